/*
 * Adds marketplace headers only when the request's scheme and host match the marketplace API URL;
 * other requests pass through rebuilt but unchanged. Every matching request gets Accept-Language,
 * and two specific paths also get a clock offset or the user email.
 */
package app.network.errors

import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.UrlProvider
import okhttp3.Interceptor
import okhttp3.Response
import java.util.TimeZone

class MarketplaceHeaderInterceptor(private val urlProvider: UrlProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        val requestBaseUrl = chain.request().url.scheme + "://" + chain.request().url.host
        if (requestBaseUrl == urlProvider.marketplaceApiUrl) {
            val prefString = RBApp.instance.getString(R.string.pref_language)
            requestBuilder.header("Accept-Language", prefString)

            if (chain.request().url.encodedPath == "/marketplace-listings-service/v1/api/events-v2") {
                // Raw offset in minutes with the sign flipped, ignoring daylight saving: UTC+2 is
                // 7200000 ms / 60000 = 120, sent as -120.
                val offset: Int = TimeZone.getDefault().rawOffset / 
                           (60 * 1000) * -1
                requestBuilder.header("x-clock-offset", offset.toString())
            }

            if (chain.request().url.encodedPath == "/mobilemarketplace/v1/user-currency") {
                // If no user info is available, the header is left out.
                RBApp.instance?.component?.appSettings()?.userInfo?.let {
                    requestBuilder.header("User-Email", it.email)
                }
            }
        }
        return chain.proceed(requestBuilder.build())
    }
}
