// Part of the Auth0 stand-in (com.auth0.android:auth0): sign-in is not rebuilt, so every login is the
// replacement server's test user, with the tokens that server accepts.
package com.auth0.android.provider;

import android.util.Base64;

import com.auth0.android.result.Credentials;

import java.nio.charset.StandardCharsets;
import java.util.Date;

public final class LocalTestUser {
  public static final String EMAIL = "test.user@example.com";
  public static final String ACCESS_TOKEN = "local-access-token-for-test-user";
  public static final String REFRESH_TOKEN = "local-refresh-token";

  private LocalTestUser() {
  }

  private static String part(String json) {
    return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
  }

  /** A JWT-shaped id token (unsigned) whose payload names the test user. */
  public static Credentials credentials(String scope) {
    long now = System.currentTimeMillis();
    String idToken = part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "."
        + part("{\"sub\":\"auth0|test-user\",\"email\":\"" + EMAIL + "\",\"iat\":" + now / 1000 + ",\"exp\":" + (now / 1000 + 86400) + "}") + ".local";
    return new Credentials(idToken, ACCESS_TOKEN, "Bearer", REFRESH_TOKEN, new Date(now + 86400_000L), scope);
  }
}
