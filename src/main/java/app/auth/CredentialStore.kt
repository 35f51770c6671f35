/*
 * Reads login credentials, tokens and the installation id from secure storage, and the login flag
 * from shared preferences, under the fixed keys that LoginManager writes.
 */
package app.auth

import android.content.SharedPreferences
import app.push.SecureStorage
import com.landanor.RitchieBros.util.hasText

open class CredentialStore(
    val secureStore: SecureStorage,
    val preferences: SharedPreferences
) {

    /**
     * Joins id and secret with a colon, Base64-encodes the UTF-8 bytes without line breaks and
     * prefixes "Basic ", so "a" and "b" give "Basic YTpi"; a null argument becomes the text
     * "null".
     */
    private fun basicAuthHeader(clientId: String?, clientSecret: String?): String {
        val creds = "$clientId:$clientSecret"
        val base64 = android.util.Base64.encodeToString(
            creds.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP
        )
        return "Basic $base64"
    }

    /**
     * Returns the literal "invalid_access_token" instead of null when nothing is stored.
     */
    fun getAccessToken() = secureStore.get("auth0_access_token") ?: "invalid_access_token"

    fun getBasicAuthHeader() =
        basicAuthHeader(
            secureStore.get("client_id_login"),
            secureStore.get("client_secret_login")
        )

    fun getClientSecret(): String? = secureStore.get("client_secret_login")
    /**
     * With no stored email the safe call yields null, and toString then gives "null".
     */
    fun getEmailHashCode(): String =
        secureStore.get("email_for_userinfo")?.hashCode().toString()

    fun hasClientCredentials(): Boolean {
        return hasText(secureStore.get("client_id_login"))
                && hasText(secureStore.get("client_secret_login"))
    }

    fun getInstallationId(): String? = secureStore.get("installation_id")

    fun getRefreshToken(): String? = secureStore.get("auth0_refresh_token")

    fun isLoggedIn(): Boolean = preferences.getBoolean("login_state", false)

    fun setInstallationId(installationId: String?) {
        secureStore.put("installation_id", installationId)
    }


}
