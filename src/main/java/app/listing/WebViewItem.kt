/*
 * Renders an HTML fragment in a WebView row that ignores touches. render wraps the item's content
 * in a page whose body text takes the theme's primary text color and loads it against the asset
 * folder. It also installs a client that posts WebViewModelFinishedEvent on the default EventBus
 * when loading ends. The item keeps a weak reference to the holder that last rendered it, so
 * destroy can release that WebView.
 */
package app.listing

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.event.WebViewModelFinishedEvent
import com.landanor.RitchieBros.views.inflate as inflate2
import java.lang.ref.WeakReference

class WebViewItem(private val content: String) : ListItem2 {
    /**
     * This is null until the first render and is weak so the item does not keep the row alive;
     * destroy does nothing if it is null or cleared.
     */
    private var viewHolderRef: WeakReference<WebViewHolder>? = null

    override val type: Int get() = ItemType.WebView.ordinal

    fun destroy() {
        viewHolderRef?.get()?.destroyWebView()
    }

    override fun createView(context: Context, parent: ViewGroup): ItemViewHolder {
        return WebViewHolder.create(context, parent)
    }

    class WebViewHolder(itemView: View) : ItemViewHolder(itemView) {
        companion object {
            fun create(context: Context, parent: ViewGroup): WebViewHolder {
                val view = context.inflate2(R.layout.payment_options_list_view_web_cell, parent)
                return WebViewHolder(view)
            }
        }

        private val webView: WebView = itemView.findViewById(R.id.payment_options_list_view_web_cell_web_view)

        override fun render(metadata: Any, viewModel: ListItem2) {
            val m = viewModel as WebViewItem

            m.viewHolderRef = WeakReference(this)

            // Use the correct text color variable depending on theme
            val textColor = itemView.resources.getColor(R.color.pb_text_primary, itemView.context.theme)

            // Only red, green and blue are used, so alpha is dropped; a color of 0xFF202124 yields
            // rgb(32, 33, 36). The content is appended as raw HTML.
            val data = """
                        <!DOCTYPE html>
                        <html>
                            <head>
                                <link type="text/css" rel="stylesheet" href="app.min.css" />
                                <style>
                                    p:first-child{
                                        text-align:center;
                                    }
                                    li {
                                        padding: 8px 0;
                                        font-size: 13px;
                                    }
                                    body {
                                        color: rgb(${Color.red(textColor)}, ${Color.green(textColor)}, ${Color.blue(textColor)});
                                    }
                                </style>
                            </head>
                            <body>
                    """.trimIndent() + m.content + "</body></html>"

            with(webView) {
                webViewClient = FinishAwareWebViewClient()
                // Consume all touch events so the web view does not react to them
                setOnTouchListener { _, _ -> true }
                // The asset base URL lets the relative app.min.css link load from the app's
                // assets.
                loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null)
            }
        }

        /**
         * The WebView cannot be used after this call.
         */
        fun destroyWebView() {
            webView.destroy()
        }

        class FinishAwareWebViewClient : WebViewClient() {
            override fun onPageFinished(webView: WebView?, url: String?) {
                // The event carries no data, so subscribers cannot tell which row finished
                // loading.
                org.greenrobot.eventbus.EventBus.getDefault().post(WebViewModelFinishedEvent())
                super.onPageFinished(webView, url)
            }
        }
    }
}
