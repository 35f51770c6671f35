package about

import android.content.Context

/**
 * tabletLandscape rounds the cards; mldEnabled is the my_account_mld_enabled setting.
 */
data class AboutConfig(val tabletLandscape: Boolean, val mldEnabled: String)

interface AboutView {
    fun showAboutList(config: AboutConfig, listOfAboutDataModel: List<AboutDataModel>)
}

interface AboutPresenterContract {
    fun loadAboutData(context: Context)
}
