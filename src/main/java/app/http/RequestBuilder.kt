/*
 * Chainable builder: each with-call returns a builder, and start passes the outcome to an
 * AuthCallback typed by success T and error U.
 */
package app.http

import app.callbacks.AuthCallback
import com.auth0.android.Auth0Exception

interface RequestBuilder<T, U : Auth0Exception> {
    fun withHeaders(headers: Map<String, String>):  RequestBuilder<T, U>
    fun withParameter(name: String, value: String): RequestBuilder<T, U>
    fun start(callback: AuthCallback<T, U>)
}
