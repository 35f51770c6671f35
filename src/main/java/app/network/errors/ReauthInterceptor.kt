/*
 * Turns each unsuccessful response into a thrown exception, but first retries once after a token
 * refresh when the failure looks like an authorization problem.
 */
package app.network.errors

import app.auth.LoginManager
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.network.ExtendedHttpException
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.HttpException

class ReauthInterceptor(private val loginCore: LoginManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) return response

        var exception = ExtendedHttpException(HttpException(retrofit2.Response.error<Any>(response.body!!, response)))
        val apiException = ApiException(exception)
        // A 401 status, or an OAUTH-category error whose code passes isCode206, leads to the
        // refresh attempt.
        if (isCode401(response.code) ||
            apiException.category === ErrorCategory.OAUTH && isCode206(apiException.errorCode)) {

            if (loginCore.isLoggedIn() && loginCore.refreshToken()) {
                // The failed response is closed before the retry; the retried response is returned
                // as is, even if it fails again.
                response.close()
                return chain.proceed(chain.request())
            }
            throw exception
        }
        throw exception
    }
}
