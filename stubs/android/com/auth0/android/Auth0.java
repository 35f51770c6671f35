// Stand-in for Auth0's account holder (com.auth0.android:auth0): sign-in is not rebuilt here; this
// only keeps the client id and domain that the app configures.
package com.auth0.android;

public class Auth0 {
  private final String clientId;
  private final String domain;

  private Auth0(String clientId, String domain) {
    this.clientId = clientId;
    this.domain = domain;
  }

  public static Auth0 getInstance(String clientId, String domain) {
    return new Auth0(clientId, domain);
  }
}
