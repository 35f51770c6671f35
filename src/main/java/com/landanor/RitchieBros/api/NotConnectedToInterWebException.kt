/*
 * An IOException whose message is a fixed no-connection prefix followed by the URL, or followed by
 * nothing when no URL is given.
 */
package com.landanor.RitchieBros.api

import java.io.IOException

class NotConnectedToInterWebException(url: String = "") : IOException(MESSAGE + url) {
    companion object {
        private const val MESSAGE = "NO WIFI OR MOBILE CONNECTION AVAILABLE: "
    }
}
