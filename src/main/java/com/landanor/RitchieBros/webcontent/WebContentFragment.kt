/*
 * Shows one URL in a WebView with a loading timeout, and decides where tapped links go. The
 * presenter is started on the first onStart and stopped on every onStop; setupWebView, showLoading
 * and showError are this fragment's WebContentView side. showLoading arms a 30-second timer that
 * ends in showError, while onPageFinished cancels it and reveals the page. The loaded flag lets
 * whichever outcome comes first win until the next showLoading. Web links go to the deeplink
 * router, reload in place, or open outside; other schemes go to a system intent.
 */
package com.landanor.RitchieBros.webcontent

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.push.BaseFragment

import di.WebContentModule
import presenter.WebContentPresenter
import presenter.WebContentView

import butterknife.BindView
import butterknife.ButterKnife

import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.util.setDefaultBrowserPackage
import com.landanor.RitchieBros.util.DeeplinkRouter
import com.landanor.RitchieBros.util.UrlOpener
import com.landanor.RitchieBros.views.StatusViewHandler
import com.landanor.RitchieBros.views.hide
import com.landanor.RitchieBros.views.show

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import host.WebContentHost

class WebContentFragment : BaseFragment(), WebContentView, WebContentHost, BaseDialogFragment.CloseGuard {

    @Inject
    lateinit var webContentPresenter: WebContentPresenter
    @Inject
    lateinit var statusViewHandler: StatusViewHandler
    @Inject
    override lateinit var connectivityManager: ConnectivityManager
    /**
     * True once the page or the error state has been shown, and cleared by showLoading. The
     * callbacks check it, so a late page finish or main-page error after the other outcome is
     * ignored.
     */
    private var loaded = false
    /**
     * Makes onStart start the presenter only once for each fragment instance.
     */
    private var started = false
    /**
     * Set from the url argument in onCreateView. shouldOverrideUrlLoading compares taps against it
     * to decide on an in-place reload.
     */
    override var currentUrl: String = ""
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * 30 seconds, or 30000 ms.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(30)
    // Shows the error state when the page does not finish loading in time
    private val timeoutRunnable = Runnable { showError() }

    @BindView(R.id.modal_layout_progress)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.modal_layout_webview)
    lateinit var webview: WebView

    override fun shouldTrackScreen(): Boolean = true

    override fun getScreenName() = arguments?.getString(ARG_SCREEN_NAME) ?: DEFAULT_SCREEN_NAME

    override fun onForceClose(parent: Fragment) = true

    override fun onAcceptanceClose(parent: Fragment) = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // base class's onCreate executes.
        WebContentComponent.builder()
            .setAppComponent((requireContext().applicationContext as RBApp).component)
            .setModule(WebContentModule(this))
            .build()
            .injectMembers(this)
        statusViewHandler.setIcon(StatusViewHandler.StatusIcon().setIconRes(R.drawable.ic_launcher))
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.modal_layout, container, false) as ViewGroup
        ButterKnife.bind(this, view)
        // Empty when no url argument was set.
        currentUrl = arguments?.getString(ARG_URL) ?: ""
        return view
    }

    override fun onStart() {
        super.onStart()
        if (!started) {
            started = true
            webContentPresenter.start()
        }
    }

    override fun onStop() {
        super.onStop()
        webContentPresenter.stop()
        // Drops any pending timeout so showError cannot fire while the fragment is stopped.
        handler.removeCallbacks(timeoutRunnable)
    }

    override fun setupWebView() {
        with(webview) {
            with(getSettings()) {
                javaScriptEnabled = true
                databaseEnabled = true
                setDomStorageEnabled(true)
                loadUrl(currentUrl)
            }
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Every finished page cancels the timeout. Only the first finish after
                    // showLoading reveals the WebView, because showWebContent sets loaded.
                    handler.removeCallbacks(timeoutRunnable)
                    if (!loaded) {
                        showWebContent()
                    }
                    super.onPageFinished(view, url)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // Here url is the WebView's own current URL. So only an error for the main
                    // page shows the error state, and only before loading has completed; errors
                    // for resources at other addresses are ignored.
                    if (request?.url.toString() == url && !loaded) {
                        showError()
                    }
                    super.onReceivedError(view, request, error)
                }

                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        val uri = Uri.parse(url)
                        val activity = activity
                        when {
                            DeeplinkRouter.isSupportedDeeplink(uri) -> {
                                // True consumes the tap. If dispatch throws, including a failed
                                // cast when the host is not an AppCompatActivity, false lets the
                                // WebView load the link itself.
                                return try {
                                    DeeplinkRouter.dispatchDeeplink(
                                        DeeplinkRouter.run { (activity as AppCompatActivity).createDeeplinkContext() }, uri, false
                                    )
                                    // Closes only the standalone wrapper activity; any other
                                    // hosting activity stays open.
                                    if (activity is WebContentActivity) {
                                        activity.finish()
                                    }
                                    true
                                } catch (e: Exception) {
                                    false
                                }
                            }
                            // A tap on currentUrl rearms the timeout through showLoading, and
                            // false lets the WebView navigate itself.
                            url == currentUrl -> {
                                showLoading()
                                return false
                            }
                            else -> {
                                UrlOpener.openUrl(context, uri)
                            }
                        }
                    } else {
                        // Non-web schemes, such as tel:, are handed to the system. If no app
                        // resolves the intent, the tap is dropped and still consumed by the final
                        // true.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.setDefaultBrowserPackage(context, url)
                        if (intent.resolveActivity(context.packageManager) != null) {
                            startActivity(intent)
                        }
                    }
                    return true
                }
            }
        }
    }

    override fun isPullToRefreshEnabled(): Boolean = false

    /**
     * Reads the url argument on each call and ignores the Context.
     */
    override fun getUrlProvider(): ((Context) -> String)? = { arguments?.getString(ARG_URL) ?: "" }

    override fun showLoading() {
        // Each call posts the same Runnable, and removeCallbacks clears every pending copy of it.
        // If no page finishes within 30000 ms, showError runs.
        handler.postDelayed(timeoutRunnable, timeoutMillis)
        loaded = false
        progressBar.show()
        statusViewHandler.hide()
    }

    override fun showError() {
        // Setting loaded stops a later onPageFinished from revealing the page and keeps further
        // main-page errors from re-showing the error.
        loaded = true
        progressBar.hide()
        webview.hide()
        webview.stopLoading()
        // The status view attaches to the grandparent of this fragment's view. Retry restarts the
        // presenter instead of reloading the WebView directly.
        statusViewHandler.show(
            view?.parent?.parent as ViewGroup?,
            StatusViewHandler.StatusAction(R.string.action_retry, R.string.button_retry_sign_in) {
                webContentPresenter.start()
            }
        )
    }

    private fun showWebContent() {
        loaded = true
        webview.show()
        progressBar.hide()
    }

    /**
     * WebContentActivity calls this before adding the fragment. A null screenName leaves its key
     * out, so getScreenName falls back to DEFAULT_SCREEN_NAME.
     */
    fun setArgs(screenName: String?, url: String) {
        val bundle = Bundle()
        screenName?.let {
            bundle.putString(ARG_SCREEN_NAME, it)
        }
        bundle.putString(ARG_URL, url)
        arguments = bundle
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_SCREEN_NAME = "screenName"
        private const val DEFAULT_SCREEN_NAME = "WebContent"
    }
}
