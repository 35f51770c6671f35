/*
 * Supplies a WebAuthProvider.LogoutBuilder from module.providesAuth0LogoutBuilder, given an Auth0
 * value and Auth0Properties from two providers. get() reads both and calls the static method,
 * which rejects a null builder; the class keeps only the module and the two providers. The Auth0
 * value may itself come from ApiModule_ProvidesAuth0ClientFactory, which also needs
 * Auth0Properties, but how the providers are wired is set by whoever calls create.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.auth0.android.provider.WebAuthProvider;
import com.landanor.RitchieBros.models.Auth0Properties;

import com.auth0.android.Auth0;

public final class ApiModule_ProvidesAuth0LogoutBuilderFactory implements Factory<WebAuthProvider.LogoutBuilder> {
  private final ApiModule module;

  /**
   * Supplies the Auth0 value passed to the module as its first argument.
   */
  private final Provider<Auth0> clientProvider;

  private final Provider<Auth0Properties> auth0PropertiesProvider;

  /**
   * Stores references only; neither provider is read until get() is called.
   */
  public ApiModule_ProvidesAuth0LogoutBuilderFactory(ApiModule module,
      Provider<Auth0> clientProvider,
      Provider<Auth0Properties> auth0PropertiesProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.auth0PropertiesProvider = auth0PropertiesProvider;
  }

  @Override
  public WebAuthProvider.LogoutBuilder get() {
    // The Auth0 provider is read first, then Auth0Properties. A provider that throws stops the
    // builder from being made.
    return providesAuth0LogoutBuilder(module, clientProvider.get(), auth0PropertiesProvider.get());
  }

  public static ApiModule_ProvidesAuth0LogoutBuilderFactory create(ApiModule module,
      javax.inject.Provider<Auth0> clientProvider,
      javax.inject.Provider<Auth0Properties> auth0PropertiesProvider) {
    // Both javax.inject.Provider arguments are wrapped with Providers.asDaggerProvider, in
    // parameter order.
    return new ApiModule_ProvidesAuth0LogoutBuilderFactory(module, Providers.asDaggerProvider(clientProvider), Providers.asDaggerProvider(auth0PropertiesProvider));
  }

  public static ApiModule_ProvidesAuth0LogoutBuilderFactory create(ApiModule module,
      Provider<Auth0> clientProvider,
      Provider<Auth0Properties> auth0PropertiesProvider) {
    // Stores dagger-typed providers unchanged.
    return new ApiModule_ProvidesAuth0LogoutBuilderFactory(module, clientProvider, auth0PropertiesProvider);
  }

  /**
   * Static form for callers that already hold both values. The module result passes through Preconditions.checkNotNullFromProvides
   * before it is returned.
   */
  public static WebAuthProvider.LogoutBuilder providesAuth0LogoutBuilder(ApiModule instance,
      Auth0 client, Auth0Properties auth0Properties) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuth0LogoutBuilder(client, auth0Properties));
  }
}
