// Stand-in for Auth0's WebAuthProvider (com.auth0.android:auth0): the real one signs in through a
// browser at Auth0. Here there is no browser: login answers the callback directly as the replacement
// server's test user, and logout answers success (the app clears its own stored tokens).
package com.auth0.android.provider;

import android.content.Context;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.Callback;
import com.auth0.android.result.Credentials;

import java.util.HashMap;
import java.util.Map;

public class WebAuthProvider {

  public static Builder login(Auth0 account) {
    return new Builder(account);
  }

  public static LogoutBuilder logout(Auth0 account) {
    return new LogoutBuilder(account);
  }

  public static class Builder {
    private final Auth0 account;
    private final Map<String, String> parameters = new HashMap<>();
    private String scheme = "https";
    private String audience;
    private String scope = "openid profile email";

    Builder(Auth0 account) {
      this.account = account;
    }

    public Builder withScheme(String scheme) { this.scheme = scheme; return this; }
    public Builder withAudience(String audience) { this.audience = audience; return this; }
    public Builder withScope(String scope) { this.scope = scope; return this; }

    public Builder withParameters(Map<String, ?> parameters) {
      for (Map.Entry<String, ?> e : parameters.entrySet()) this.parameters.put(e.getKey(), String.valueOf(e.getValue()));
      return this;
    }

    public void start(Context context, Callback<Credentials, AuthenticationException> callback) {
      callback.onSuccess(LocalTestUser.credentials(scope));
    }
  }

  public static class LogoutBuilder {
    private final Auth0 account;
    private String scheme = "https";

    LogoutBuilder(Auth0 account) {
      this.account = account;
    }

    public LogoutBuilder withScheme(String scheme) { this.scheme = scheme; return this; }

    public void start(Context context, Callback<Void, AuthenticationException> callback) {
      callback.onSuccess(null);
    }
  }
}
