package app.callbacks

import com.auth0.android.Auth0Exception

/**
 * Callback for one result; the failure type must be an Auth0Exception subtype.
 */
interface AuthCallback<T, U : Auth0Exception> {
    fun onFailure(error: U)
    fun onSuccess(payload: T)
}
