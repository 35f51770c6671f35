package app.network.errors

import app.auth.LoginManager
import com.landanor.RitchieBros.api.MarketplaceOAuthApi
import com.landanor.RitchieBros.api.createRequestId
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.hasText
import okhttp3.Request

/**
 * Returns a builder so callers can still change headers. Throws IllegalStateException when the
 * credentials a path needs are missing.
 */
fun Request.withAuthHeaders(loginCore: LoginManager): Request.Builder {
    val newRequest = this.newBuilder()

    // A new ID per call. The same value is logged and sent, so client and server records can be
    // matched.
    val request_id = createRequestId()
    ErrorReporter.error(ErrorReporter.TAG, request_id)
    newRequest.header("X-REQUEST-ID",request_id)

    val apiPath = this.url.encodedPath
    // Registration, and attend while logged out, go out without any Authorization header.
    if (apiPath == "/clientregistration" || (!loginCore.isLoggedIn() && apiPath == "/mobilemarketplace/v1/user-attend")) {
        // Remove the auth0 marker header if it was added before.
        if (this.headers.contains(MarketplaceOAuthApi.HDR_BEARER_AUTH0_PAIR)) {
            newRequest.removeHeader(MarketplaceOAuthApi.HDR_BEARER_AUTH0_PAIR.first)
        }
    } else if (apiPath == "/authbroker/oauth/login" ||
        apiPath == "/authbroker/oauth/refresh") {
        // Log in and refresh token API requires the basic authorization header
        if (!loginCore.hasClientCredentials()) {
            throw IllegalStateException(
                "App doesn't have the necessary information to execute " +
                        "API " + apiPath
            )
        }
        newRequest.header("Authorization", loginCore.getBasicAuthHeader())
    } else if (this.headers.contains(MarketplaceOAuthApi.HDR_BEARER_AUTH0_PAIR)) {
        // Handle Auth0 new token

        // At this point we should have a valid token. If we don't, something went wrong, so we
        // do not execute the API because it'll fail anyway.
        if (!loginCore.isLoggedIn() || !loginCore.getAccessToken().hasText()) {
            throw IllegalStateException(
                "App doesn't have the necessary information to execute " +
                        "API " + apiPath
            )
        }

        // The marker header only selects this branch. It is stripped and replaced by a bearer
        // token.
        newRequest.removeHeader(MarketplaceOAuthApi.HDR_BEARER_AUTH0_PAIR.first)
        newRequest.header("Authorization", "Bearer " + loginCore.getAccessToken())
    } else {
        // At this point we should have a valid token. If we don't, something went wrong, so we
        // do not execute the API because it'll fail anyway.
        if (!loginCore.isLoggedIn() || !loginCore.hasClientCredentials() || !loginCore.getAccessToken().hasText()) {
            throw IllegalStateException(
                "App doesn't have the necessary information to execute " +
                        "API " + apiPath
            )
        }

        // The default branch sends the client basic credentials plus the raw access token in a
        // separate header.
        newRequest.header("Authorization", loginCore.getBasicAuthHeader())
        newRequest.header("X-AUTHORIZATION", loginCore.getAccessToken())
    }
    
    return newRequest
}
