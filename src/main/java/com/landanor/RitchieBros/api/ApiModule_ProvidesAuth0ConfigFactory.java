/*
 * Supplies Auth0Properties, the type that the Auth0 client, login builder and logout builder
 * factories take, from module.providesAuth0Config, with only the module as state.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.landanor.RitchieBros.models.Auth0Properties;

/**
 * Has no dependencies. Each get() calls module.providesAuth0Config again and passes the result
 * through Preconditions.checkNotNullFromProvides.
 */
public final class ApiModule_ProvidesAuth0ConfigFactory implements Factory<Auth0Properties> {
  private final ApiModule module;

  public ApiModule_ProvidesAuth0ConfigFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Auth0Properties get() {
    return providesAuth0Config(module);
  }

  /**
   * Only the module is needed, so there is a single create overload and no provider wrapping.
   */
  public static ApiModule_ProvidesAuth0ConfigFactory create(ApiModule module) {
    return new ApiModule_ProvidesAuth0ConfigFactory(module);
  }

  public static Auth0Properties providesAuth0Config(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuth0Config());
  }
}
