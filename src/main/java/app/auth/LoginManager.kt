/*
 * Extends CredentialStore with the write side: it saves client credentials and Auth0 tokens,
 * clears them, and records the login flag. Token refresh goes to a TokenRefreshHandler, which must
 * be assigned before refreshToken is called, since reading the unassigned lateinit throws.
 */
package app.auth

import android.content.SharedPreferences
import app.push.SecureStorage
import java.io.IOException

class LoginManager(secureStore: SecureStorage, preferences: SharedPreferences) : CredentialStore(secureStore, preferences) {


    companion object;


    interface TokenRefreshHandler {

        @Throws(IOException::class)
        fun refresh(manager: LoginManager): Boolean
    }


    lateinit var tokenRefreshHandler: TokenRefreshHandler

    /**
     * Removes the client credentials, both tokens and the stored email, and leaves the
     * installation id and the login flag unchanged.
     */
    fun clearCredentials() {

        // clear tokens
        secureStore.remove("client_secret_login")
        secureStore.remove("client_id_login")
        secureStore.remove("auth0_access_token")
        secureStore.remove("auth0_refresh_token")
        secureStore.remove("email_for_userinfo")
    }

    fun saveClientCredentials(clientId: String?, clientSecret: String?) {
        secureStore.put("client_id_login", clientId)
        secureStore.put("client_secret_login", clientSecret)
    }


    fun saveUserCredentials(id: String?, secret: String?) {
        secureStore.put(SecureStorage.clientIdKey, id)
        secureStore.put(SecureStorage.clientSecretKey, secret)
    }


    fun setLoginState(loggedIn: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // isLoggedIn sees the new value right away.
        preferences.edit().putBoolean("login_state", loggedIn).apply()
    }

    fun saveAuth0Tokens(refreshToken: String?, accessToken: String?) {
        secureStore.put("auth0_refresh_token", refreshToken)
        secureStore.put("auth0_access_token", accessToken)
    }

    @Throws(IOException::class)
    fun refreshToken(): Boolean {

        // Passes this manager so the handler can save the new tokens; any IOException from the
        // handler propagates.
        return tokenRefreshHandler.refresh(manager = this)

    }
}
