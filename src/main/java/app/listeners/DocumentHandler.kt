/*
 * Callback that opens a document given by its Uri.
 */
package app.listeners

import android.net.Uri

interface DocumentHandler {

    fun openDocument(uri: Uri)

}
