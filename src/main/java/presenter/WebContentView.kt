package presenter

import android.content.Context

/**
 * A screen showing one web page: it sets up its WebView and shows the loading or error state.
 */
interface WebContentView {
    fun setupWebView()

    fun isPullToRefreshEnabled(): Boolean

    fun getUrlProvider(): ((Context) -> String)?

    fun showLoading()

    fun showError()
}
