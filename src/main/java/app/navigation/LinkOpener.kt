package app.navigation

import android.net.Uri

/**
 * Opens a link.
 */
interface LinkOpener {
    fun openLink(uri: Uri)
}
