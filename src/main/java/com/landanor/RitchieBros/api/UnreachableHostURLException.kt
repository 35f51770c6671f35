/*
 * An IOException whose message is a fixed prefix followed by the host; it defaults to the
 * interceptor's default host.
 */
package com.landanor.RitchieBros.api

import java.io.IOException

class UnreachableHostURLException(hostURL: String = ReachabilityInterceptor.DEFAULT_HOST_URL) : IOException(MESSAGE + hostURL) {
    companion object {
        private const val MESSAGE = "CANNOT REACH HOST URL: "
    }
}
