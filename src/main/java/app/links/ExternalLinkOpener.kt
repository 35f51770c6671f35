package app.links

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.LinkOpener
import app.push.MessageNotifier

class ExternalLinkOpener(
    private val fragmentActivity: Context,
    private val fallback: MessageNotifier?
) : LinkOpener {

    /**
     * Launch a fallback mechanism if available
     */
    private fun launchFallback() {
        try {
            // Exceptions thrown by the notifier are swallowed, so the fallback path of openLink
            // never throws.
            fallback?.notify(fragmentActivity, 0)
        } catch (ex: Exception) {
            // Ignore
        }
    }

    /**
     * Open the provided link
     * @param uri the link to open
     */
    override fun openLink(uri: Uri) {
        // Only schemes starting with "http" are opened as web links; any other scheme, or a null
        // one, goes to the fallback.
        if (uri.scheme?.startsWith("http") == true) {
            val lastPathSegment = uri.lastPathSegment
            val sanitizedUri = lastPathSegment?.let { lastPath ->
                Uri.parse(
                    // Encode the last path segment, leaving '+' unescaped
                    uri.toString().replace(lastPath, Uri.encode(lastPath, "+") )
                )
            } ?: uri
            // With no last path segment the link is opened as it is.
            sanitizedUri.let { target ->
                // Standard web Intent
                val intent = Intent(Intent.ACTION_VIEW, target)
                fragmentActivity.startActivity(intent)
            }
            return
        }
        launchFallback()
    }
}
