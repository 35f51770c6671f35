package com.landanor.RitchieBros.api;

import Gb.e_2;
import Gb.h_2;

import com.landanor.RitchieBros.models.Auth0Properties;

/**
 * Has no dependencies. Each get() calls module.providesAuth0Config again and passes the result
 * through h_2.e.
 */
public final class ApiModule_ProvidesAuth0ConfigFactory implements e_2<Auth0Properties> {
  private final ApiModule module;

  public ApiModule_ProvidesAuth0ConfigFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Auth0Properties get() {
    return providesAuth0Config(module);
  }

  public static ApiModule_ProvidesAuth0ConfigFactory create(ApiModule module) {
    return new ApiModule_ProvidesAuth0ConfigFactory(module);
  }

  public static Auth0Properties providesAuth0Config(ApiModule instance) {
    return h_2.e(instance.providesAuth0Config());
  }
}
