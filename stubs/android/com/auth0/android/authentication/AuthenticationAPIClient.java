// Stand-in for Auth0's AuthenticationAPIClient (com.auth0.android:auth0): sign-in is not rebuilt.
// Renewal gives the replacement server's test user fresh tokens for the refresh token that login
// handed out, and fails as Auth0 does (invalid_grant) for any other.
package com.auth0.android.authentication;

import com.auth0.android.Auth0;
import com.auth0.android.provider.LocalTestUser;
import com.auth0.android.request.Request;
import com.auth0.android.result.Credentials;

public class AuthenticationAPIClient {
  private final Auth0 account;

  public AuthenticationAPIClient(Auth0 account) {
    this.account = account;
  }

  public Request<Credentials, AuthenticationException> renewAuth(String refreshToken) {
    return callback -> {
      if (LocalTestUser.REFRESH_TOKEN.equals(refreshToken)) {
        callback.onSuccess(LocalTestUser.credentials("openid profile email offline_access"));
      } else {
        callback.onFailure(new AuthenticationException("invalid_grant", "Unknown or invalid refresh token."));
      }
    };
  }
}
