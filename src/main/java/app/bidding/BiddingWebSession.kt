/*
 * Runs one attend link in its own WebView. connect() checks reachability off the main thread; on
 * success, setUpWebView adds the WebView to the root layout, loads the https form of the link and
 * starts a 30-second timeout. When a page whose URL contains 'liveauction' finishes, the bridge is
 * injected and one end of a new channel is posted to the page. The other end becomes port, used by
 * sendEvent to send and by BridgeMessageCallback to receive. The closed flag, set by pause,
 * errors, timeout and teardown, stops further reloads and late timeout reports; tearDown drops the
 * WebView for good.
 */
package app.bidding

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebMessage
import android.webkit.WebMessagePort
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.landanor.RitchieBros.MainActivity
import com.landanor.RitchieBros.amplify.models.AttendLink
import com.landanor.RitchieBros.api.UnreachableHostURLException
import com.landanor.RitchieBros.api.datamodel.DataWrapper
import com.landanor.RitchieBros.plugins.BiddingViewPlugin
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.NetworkReachability
import com.landanor.RitchieBros.views.ViewUtils
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Represents a single WebView session for one attend link.
 *
 * Each session manages its own WebView instance, connection timeout,
 * and MessagePort communication channel for its attend link.
 */
class BiddingWebSession(
    private val clearCookies: Boolean,
    fragment: Fragment,
    private val attendLink: AttendLink,
    private val connectivityManager: ConnectivityManager

) {
    companion object {
        /**
         * Shared instances: reachabilityError replaces any error or timeout of the check, and
         * unknownError a failed result that carries no exception.
         */
        private val reachabilityError = IllegalStateException("Reachability test has failed to complete")
        private val unknownError = IllegalStateException("Unknown Exception for reachability")

    }

    /**
     * Needs the fragment's activity to be MainActivity, otherwise this cast throws during
     * construction.
     */
    private val container: ViewGroup = (fragment.requireActivity() as MainActivity).rootLayout
    /**
     * Set to null by tearDown, after which every WebView call in this class is skipped.
     */
    private var webView: WebView? = WebView(fragment.requireContext())
    private var handler: Handler? = null
    /**
     * The app's end of the current channel; it stays null until a mobility page finishes, so
     * earlier posts are silently dropped.
     */
    private var port: WebMessagePort? = null
    private var closed: Boolean = false
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    private val timeoutTask = Runnable { onTimeout() }

    private val attendUrl: String
        get() {
            val base = attendLink.attendLink ?: return ""
            return if (base.startsWith("http:", ignoreCase = true)) {
                "https:" + base.substring("http:".length)
            } else base
        }

    /** Checks that the attend link is reachable, then sets up the WebView. Returns immediately. */
    fun connect() {
        // The check gets 11 seconds. onErrorReturnItem turns that timeout or any other error into
        // a failed result, so the consumer on the main thread always gets a value. The
        // subscription is disposed on teardown.
        disposables.add(
            NetworkReachability.checkConnectivity(attendUrl, connectivityManager)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .timeout(11000, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorReturnItem(
                    DataWrapper(
                        false,
                        reachabilityError
                    )
                )
                .subscribe(object : io.reactivex.rxjava3.functions.Consumer<DataWrapper<Boolean>> {
                    override fun accept(result: DataWrapper<Boolean>) {
                        // Only a successful check reporting true opens the WebView; success with
                        // false or null counts as an unreachable host.
                        if (result.isSuccess && result.data == true) {
                            setUpWebView()
                        } else if (result.isSuccess) {
                            onError(UnreachableHostURLException())
                        } else if (result.exception != null) {
                            onError(result.exception!!)
                        } else {
                            onError(unknownError)
                        }
                    }
                }))
    }

    /**
     * Cancels the connection timeout and marks the session closed.
     */
    fun pause() {
        // The WebView and port stay open, so sendEvent still reaches the page; only reloads on
        // error and the timeout report stop.
        handler?.removeCallbacks(timeoutTask)
        closed = true
    }

    /** Permanently tears down the session and releases all resources. */
    fun disconnect() {
        tearDown()
    }

    /** Sends a named event to this session's WebView via WebMessagePort. */
    fun sendEvent(eventName: String, body: JSONObject?) {
        // This name ends the session instead of reaching the page, though tearDown still sends
        // webviewSessionCleanup first.
        if (eventName == "disconnectAuction") {
            tearDown()
        } else {
            postToPage(eventName, body ?: JSONObject())
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "CutPasteId", "ClickableViewAccessibility")
    private fun setUpWebView() {
        // Scheduled on the main looper when setup starts. pause and onError cancel it, and once
        // closed is set it does nothing.
        handler = Handler(Looper.getMainLooper()).also { it.postDelayed(timeoutTask, 30_000L) }

        webView?.let { webView ->
            webView.clearCache(true)

            // CookieManager is process-wide, so this clears cookies for every WebView, not only
            // this one.
            if (clearCookies) {
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
            }

            webView.settings.javaScriptEnabled = true
            ViewUtils.prepareWebView(webView)
            container.addView(webView)

            webView.loadUrl(attendUrl)

            webView.webViewClient = object : WebViewClient() {
                // Returning true keeps the WebView from loading the URL, so only http and https
                // pass. For https the first test is true but the second is false, so false is
                // returned; a tel: link returns true and is blocked.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val url = request?.url
                    val scheme = url?.scheme
                    return request == null || url == null || scheme == null || scheme != "http" &&
                            (request.url == null || request.url.scheme == null || request.url.scheme != "https")
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?,
                ) {

                    // Only errors for the current page URL trigger a reload, and only until the
                    // session is closed (all rings loaded, failed or timed out); other resource
                    // errors are just passed on.
                    if (!closed && (request?.url).toString() == webView.url) {
                        reload()
                    }
                    super.onReceivedError(view, request, error)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    if (url != null && isMobilityPage(url)) {
                        webView.installBridge()
                        // Runs on every finished mobility page, reloads included, so each load
                        // gets a new channel; the old port is closed before it is replaced.
                        val ports = webView.createWebMessageChannel()
                        port?.close()
                        port = ports[0]
                        port?.let {
                            it.setWebMessageCallback(BridgeMessageCallback())
                            try {
                                // Empty data carries the port. The target origin limits delivery
                                // to the attend link's origin.
                                webView.postWebMessage(WebMessage("", arrayOf(ports[1])), attendOrigin())
                            } catch (ex: IllegalStateException) {
                                ErrorReporter.report(ex)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun tearDown() {
        // The cleanup message goes out first, while the port is still open, so the page can react
        // before the port closes and the WebView is destroyed.
        postToPage("webviewSessionCleanup", JSONObject())
        disposables.dispose()
        closed = true
        container.removeView(webView)
        port?.close()
        webView?.loadUrl("about:blank")
        webView?.destroy()
        webView = null
        handler = null
    }

    /**
     * Builds the {name, body} JSON text that the injected script parses; an IllegalStateException
     * from posting is reported rather than thrown.
     */
    private fun postToPage(name: String, body: JSONObject) {
        val message = JSONObject().apply {
            put("name", name)
            put("body", body)
        }
        try {
            port?.postMessage(WebMessage(message.toString()))
        } catch (e : IllegalStateException) {
            ErrorReporter.report(e)
        }
    }

    private fun isMobilityPage(url : String) = url.indexOf("liveauction") > -1

    private fun attendOrigin(): Uri {
        val uri = Uri.parse(attendUrl)
        return Uri.Builder().scheme(uri.scheme).encodedAuthority(uri.encodedAuthority).build()
    }

    /**
     * Reports the error and tells the plugin with false as the second argument, where onTimeout
     * passes true; closing stops later reloads.
     */
    private fun onError(e: Exception) {
        ErrorReporter.report(e)
        BiddingViewPlugin.instance.connectionError(JSONObject(), false)
        handler?.removeCallbacks(timeoutTask)
        closed = true
    }

    /**
     * Reports at most once, and never after pause, an error or teardown has set closed.
     */
    private fun onTimeout() {
        if (!closed) {
            closed = true
            BiddingViewPlugin.instance.connectionError(JSONObject(), true)
        }
    }

    private fun reload() {
        webView?.loadUrl(attendUrl)
    }
}
