/*
 * Turns Auth0Properties into an Auth0 value through module.providesAuth0Client. get() reads the
 * properties provider and calls the static method, which rejects a null result; the static form
 * can also be called directly with properties already in hand.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.landanor.RitchieBros.models.Auth0Properties;

import com.auth0.android.Auth0;

/**
 * Supplies the Auth0 value from module.providesAuth0Client. It is fed by the Auth0Properties
 * provider, which is the type ApiModule_ProvidesAuth0ConfigFactory produces.
 */
public final class ApiModule_ProvidesAuth0ClientFactory implements Factory<Auth0> {
  private final ApiModule module;

  private final Provider<Auth0Properties> auth0PropertiesProvider;

  /**
   * Only stores the module and the provider.
   */
  public ApiModule_ProvidesAuth0ClientFactory(ApiModule module,
      Provider<Auth0Properties> auth0PropertiesProvider) {
    this.module = module;
    this.auth0PropertiesProvider = auth0PropertiesProvider;
  }

  @Override
  public Auth0 get() {
    // No Auth0 value is kept here; each call reads the properties and asks the module again.
    return providesAuth0Client(module, auth0PropertiesProvider.get());
  }

  public static ApiModule_ProvidesAuth0ClientFactory create(ApiModule module,
      javax.inject.Provider<Auth0Properties> auth0PropertiesProvider) {
    // Wraps the javax.inject.Provider with Providers.asDaggerProvider to match the field type.
    return new ApiModule_ProvidesAuth0ClientFactory(module, Providers.asDaggerProvider(auth0PropertiesProvider));
  }

  public static ApiModule_ProvidesAuth0ClientFactory create(ApiModule module,
      Provider<Auth0Properties> auth0PropertiesProvider) {
    // Stores an already dagger-typed provider unchanged.
    return new ApiModule_ProvidesAuth0ClientFactory(module, auth0PropertiesProvider);
  }

  /**
   * Static entry for callers holding the properties. The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static Auth0 providesAuth0Client(ApiModule instance,
      Auth0Properties auth0Properties) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuth0Client(auth0Properties));
  }
}
