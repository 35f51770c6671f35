/*
 * Rebuilds each outgoing OkHttp request with the headers from withAuthHeaders before proceeding;
 * that helper may throw, which aborts the call.
 */
package app.network.errors

import app.auth.LoginManager
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(private val loginCore: LoginManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val authRequest = chain.request().withAuthHeaders(loginCore)
        return chain.proceed(authRequest.build())
    }
}
