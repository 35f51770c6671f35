// Stand-in for Amplify's API auth providers (com.amplifyframework:aws-api).
package com.amplifyframework.api.aws;

import com.amplifyframework.api.aws.sigv4.FunctionAuthProvider;

/**
 * Holds only a function provider; Amplify's also takes Cognito, OIDC and credential providers.
 */
public final class ApiAuthProviders {
  private final FunctionAuthProvider functionAuthProvider;

  private ApiAuthProviders(FunctionAuthProvider functionAuthProvider) {
    this.functionAuthProvider = functionAuthProvider;
  }

  public static Builder builder() {
    return new Builder();
  }

  public FunctionAuthProvider getFunctionAuthProvider() {
    return functionAuthProvider;
  }

  public static final class Builder {
    private FunctionAuthProvider functionAuthProvider;

    public Builder functionAuthProvider(FunctionAuthProvider provider) {
      this.functionAuthProvider = provider;
      return this;
    }

    public ApiAuthProviders build() {
      return new ApiAuthProviders(functionAuthProvider);
    }
  }
}
