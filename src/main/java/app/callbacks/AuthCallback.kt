/*
 * Narrows the library Callback so its error type must extend Auth0Exception.
 */
package app.callbacks

import com.auth0.android.Auth0Exception
import com.auth0.android.callback.Callback

interface AuthCallback<T, U : Auth0Exception> : Callback<T, U> {
    override fun onFailure(error: U)
    override fun onSuccess(payload: T)
}
