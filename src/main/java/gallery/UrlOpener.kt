package gallery

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.Button
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import com.landanor.RitchieBros.util.ToastNotificationBuilder.ToastAnchor
import app.push.MessageNotifier

/**
 * Opens http(s) links in a full-screen WebView dialog or an external video app. Any other link
 * runs a fallback that warns the user instead.
 */
object UrlOpener {

    fun openVideoWithError(apiErrorHelper: MessageNotifier, context: Context, url: String) {
        openVideoIntent(context, url, object : () -> Unit {
            override fun invoke() {
                apiErrorHelper.notify(context, 0)
            }
        })
    }

    fun openVideoWithToast(toastAnchor: ToastAnchor, context: Context, url: String) {
        openVideoIntent(context, url, object : () -> Unit {
            override fun invoke() {
                val builder = ToastNotificationBuilder(context)
                builder.setAnchor(toastAnchor)
                // "0" fills the format argument of the warning string.
                builder.show(context.getString(R.string.warning_could_not_connect_to_website, "0"), "warning")
            }
        })
    }

    fun openWebPageWithToast(toastAnchor: ToastAnchor, context: Context, url: String) {
        openWebPageInDialog(context, url, ToastWarningAction(context, toastAnchor))
    }

    fun openWebPageWithError(apiErrorHelper: MessageNotifier, context: Context, url: String) {
        openWebPageInDialog(context, url, ErrorDialogAction(apiErrorHelper, context))
    }

    /**
     * Open URL in dialog popup. This function must be called from UI Thread!
     *
     * @param url The URL to open
     * @param fallback Executed if the URL is not an http(s) URL
     */
    private fun openWebPageInDialog(context: Context, url: String, fallback: () -> Unit) {
        // Only a scheme starting with "http" avoids the fallback. A link like "example.com/page"
        // has no scheme and falls back.
        var useFallback = true

        val uri = Uri.parse(url)

        if (uri.scheme != null && uri.scheme!!.startsWith("http")) {
            // This is cleared before the attempt, so an exception thrown below is swallowed and
            // does not run the fallback.
            useFallback = false
            try {
                // The full-screen theme makes the dialog cover the whole screen.
                val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                dialog.setContentView(R.layout.webview_view)

                val window = dialog.window
                if (window != null) {
                    window.setGravity(Gravity.CENTER)
                }

                val webView = dialog.findViewById<View>(R.id.web_view) as WebView
                webView.settings.javaScriptEnabled = true
                // Overview mode together with a wide viewport fits the page width to the screen.
                webView.settings.loadWithOverviewMode = true
                webView.settings.useWideViewPort = true
                webView.settings.domStorageEnabled = true

                val closeButton = dialog.findViewById<View>(R.id.wvClose) as Button
                // Cancelling the dialog closes it and its WebView.
                closeButton.setOnClickListener { dialog.cancel() }

                webView.loadUrl(url);
                dialog.show()
            } catch (ex: Exception) {
            }
        }

        if (useFallback) fallback.invoke()
    }

    /**
     * Opens the URL as an mp4 video in an external app.
     *
     * @param url The URL to open
     * @param fallback Executed if the URL is not an http(s) URL or no app can open it
     */
    private fun openVideoIntent(context: Context, url: String, fallback: () -> Unit) {
        var useFallback = true
        val uri = Uri.parse(url)

        if (uri.scheme != null && uri.scheme!!.startsWith("http")) {
            // This is cleared before the attempt. If no app handles the intent, the
            // ActivityNotFoundException is caught and the fallback runs.
            useFallback = false
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // The mp4 type makes the system offer only apps that declare video/mp4 for this
                // link.
                intent.setDataAndType(Uri.parse(url), "video/mp4")
                context.startActivity(intent)
            } catch (ex: Exception) {
                useFallback = true
            }
        }


        if (useFallback) fallback.invoke()
    }

    private class ToastWarningAction(private val context: Context, private val toastAnchor: ToastAnchor) : () -> Unit {
        override fun invoke() {
            val builder = ToastNotificationBuilder(context)
            builder.setAnchor(toastAnchor)
            builder.show(context.getString(R.string.warning_could_not_connect_to_website, "0"), "warning")
        }
    }

    private class ErrorDialogAction(private val apiErrorHelper: MessageNotifier, private val context: Context) : () -> Unit {
        override fun invoke() {
            apiErrorHelper.notify(context, 0)
        }
    }
}
