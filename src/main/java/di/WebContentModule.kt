package di

import dagger.Module
import dagger.Provides
import presenter.WebContentPresenter
import presenter.WebContentView

/**
 * Dagger module of a web content screen: the screen itself and its presenter.
 */
@Module
class WebContentModule(private val view: WebContentView) {

    @Provides
    fun provideView(): WebContentView = view

    @Provides
    fun providePresenter(presenter: ViewModelProviderWrapper): WebContentPresenter = presenter
}
