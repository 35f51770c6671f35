package com.landanor.RitchieBros.api;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;
import Gb.j_2;

import com.landanor.RitchieBros.models.Auth0Properties;

import s4.a_2;

/**
 * Supplies the a_2 value from module.providesAuth0Client. It is fed by the Auth0Properties
 * provider, which is the type ApiModule_ProvidesAuth0ConfigFactory produces.
 */
public final class ApiModule_ProvidesAuth0ClientFactory implements e_2<a_2> {
  private final ApiModule module;

  private final i_2<Auth0Properties> auth0PropertiesProvider;

  public ApiModule_ProvidesAuth0ClientFactory(ApiModule module,
      i_2<Auth0Properties> auth0PropertiesProvider) {
    this.module = module;
    this.auth0PropertiesProvider = auth0PropertiesProvider;
  }

  @Override
  public a_2 get() {
    return providesAuth0Client(module, auth0PropertiesProvider.get());
  }

  public static ApiModule_ProvidesAuth0ClientFactory create(ApiModule module,
      javax.inject.Provider<Auth0Properties> auth0PropertiesProvider) {
    return new ApiModule_ProvidesAuth0ClientFactory(module, j_2.a(auth0PropertiesProvider));
  }

  public static ApiModule_ProvidesAuth0ClientFactory create(ApiModule module,
      i_2<Auth0Properties> auth0PropertiesProvider) {
    return new ApiModule_ProvidesAuth0ClientFactory(module, auth0PropertiesProvider);
  }

  /**
   * Static entry for callers holding the properties. The result passes through h_2.e.
   */
  public static a_2 providesAuth0Client(ApiModule instance,
      Auth0Properties auth0Properties) {
    return h_2.e(instance.providesAuth0Client(auth0Properties));
  }
}
