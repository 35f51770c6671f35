/*
 * Receives a selected Uri, which may be null, through one callback.
 */
package app.listeners

import android.net.Uri

interface UriListener {

    fun onUriSelected(uri: Uri?)

}
