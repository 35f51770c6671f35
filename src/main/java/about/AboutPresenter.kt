/*
 * Builds the about items in one synchronous call and hands them to the view together with the
 * config.
 */
package about

import android.content.Context
import androidx.annotation.NonNull
import com.google.gson.Gson
import app.di.AppConfig
import javax.inject.Inject

class AboutPresenter @Inject constructor(
    private val aboutView: AboutView,
    private val aboutConfig: AboutConfig,
    private val gson: Gson
) : AboutPresenterContract {

    override fun loadAboutData(@NonNull context: Context) {
        // The excluded finance locales are copied into a list, or passed as null when AppConfig
        // has none; the version string is fixed here.
        aboutView.showAboutList(
            aboutConfig,
            AboutDataModel.Builder()
                .config(aboutConfig)
                .version("5.0.7185")
                .context(context)
                .build(
                    AppConfig.excludeFinanceLocales?.toList()
                )
        )
    }

}
