/*
 * Holds the module and an Auth0 provider. Each get() pulls an Auth0 from the provider and passes
 * it to the module's providesRefreshTokenClient. The result is whatever the module returns for
 * that Auth0, never cached here.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;

/**
 * Supplies the AuthenticationAPIClient that module.providesRefreshTokenClient builds from the
 * Auth0 provider's client.
 */
public final class ApiModule_ProvidesRefreshTokenClientFactory implements Factory<AuthenticationAPIClient> {
  private final ApiModule module;

  private final Provider<Auth0> auth0Provider;

  public ApiModule_ProvidesRefreshTokenClientFactory(ApiModule module, Provider<Auth0> auth0Provider) {
    this.module = module;
    this.auth0Provider = auth0Provider;
  }

  @Override
  public AuthenticationAPIClient get() {
    return providesRefreshTokenClient(module, auth0Provider.get());
  }

  public static ApiModule_ProvidesRefreshTokenClientFactory create(ApiModule module,
      javax.inject.Provider<Auth0> auth0Provider) {
    // A javax.inject provider is wrapped by Providers.asDaggerProvider, so both overloads end up
    // with the same field type.
    return new ApiModule_ProvidesRefreshTokenClientFactory(module, Providers.asDaggerProvider(auth0Provider));
  }

  public static ApiModule_ProvidesRefreshTokenClientFactory create(ApiModule module,
      Provider<Auth0> auth0Provider) {
    return new ApiModule_ProvidesRefreshTokenClientFactory(module, auth0Provider);
  }

  public static AuthenticationAPIClient providesRefreshTokenClient(ApiModule instance, Auth0 auth0) {
    // A null from the module throws here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesRefreshTokenClient(auth0));
  }
}
