/*
 * Dagger module that hands the view and config supplied by the fragment to the graph and binds
 * AboutPresenter, built through its injectable constructor, as the presenter contract.
 */
package about

import dagger.Module
import dagger.Provides

@Module
class AboutModule(
    private val aboutView: AboutView,
    private val aboutConfig: AboutConfig
) {

    @Provides
    fun provideAboutConfig(): AboutConfig = aboutConfig

    @Provides
    fun provideAboutView(): AboutView = aboutView

    @Provides
    fun providePresenter(aboutPresenter: AboutPresenter): AboutPresenterContract =
        aboutPresenter

}
