package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.auth0.android.provider.WebAuthProvider;
import com.landanor.RitchieBros.models.Auth0Properties;

import com.auth0.android.Auth0;

/**
 * Supplies a WebAuthProvider.Builder through module.providesAuth0LoginBuilder. It needs both the
 * Auth0 value and the Auth0Properties, the same pair the logout factory takes.
 */
public final class ApiModule_ProvidesAuth0LoginBuilderFactory implements Factory<WebAuthProvider.Builder> {
  private final ApiModule module;

  private final Provider<Auth0> clientProvider;

  private final Provider<Auth0Properties> auth0PropertiesProvider;

  public ApiModule_ProvidesAuth0LoginBuilderFactory(ApiModule module,
      Provider<Auth0> clientProvider,
      Provider<Auth0Properties> auth0PropertiesProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.auth0PropertiesProvider = auth0PropertiesProvider;
  }

  @Override
  public WebAuthProvider.Builder get() {
    // The Auth0 provider is read before the Auth0Properties provider. If the first throws, the
    // properties are not read.
    return providesAuth0LoginBuilder(module, clientProvider.get(), auth0PropertiesProvider.get());
  }

  public static ApiModule_ProvidesAuth0LoginBuilderFactory create(ApiModule module,
      javax.inject.Provider<Auth0> clientProvider,
      javax.inject.Provider<Auth0Properties> auth0PropertiesProvider) {
    // Each javax.inject.Provider is fitted to its Provider field through Providers.asDaggerProvider.
    return new ApiModule_ProvidesAuth0LoginBuilderFactory(module, Providers.asDaggerProvider(clientProvider), Providers.asDaggerProvider(auth0PropertiesProvider));
  }

  public static ApiModule_ProvidesAuth0LoginBuilderFactory create(ApiModule module,
      Provider<Auth0> clientProvider,
      Provider<Auth0Properties> auth0PropertiesProvider) {
    return new ApiModule_ProvidesAuth0LoginBuilderFactory(module, clientProvider, auth0PropertiesProvider);
  }

  public static WebAuthProvider.Builder providesAuth0LoginBuilder(ApiModule instance,
      Auth0 client, Auth0Properties auth0Properties) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuth0LoginBuilder(client, auth0Properties));
  }
}
