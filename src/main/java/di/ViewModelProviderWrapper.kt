package di

import presenter.WebContentPresenter
import presenter.WebContentView
import javax.inject.Inject

/**
 * The web content presenter: each start shows the loading state and loads the page.
 */
class ViewModelProviderWrapper @Inject constructor(private val view: WebContentView) : WebContentPresenter {

    override fun start() {
        view.showLoading()
        view.setupWebView()
    }

    override fun stop() {}
}
