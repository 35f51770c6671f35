package com.landanor.RitchieBros.api;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;
import Gb.j_2;

import com.auth0.android.provider.WebAuthProvider;
import com.landanor.RitchieBros.models.Auth0Properties;

import s4.a_2;

/**
 * Supplies a WebAuthProvider.LogoutBuilder through module.providesAuth0LogoutBuilder. Its inputs
 * match the login builder factory's, so both builders draw from the same two providers when wired
 * alike.
 */
public final class ApiModule_ProvidesAuth0LogoutBuilderFactory implements e_2<WebAuthProvider.LogoutBuilder> {
  private final ApiModule module;

  private final i_2<a_2> clientProvider;

  private final i_2<Auth0Properties> auth0PropertiesProvider;

  public ApiModule_ProvidesAuth0LogoutBuilderFactory(ApiModule module,
      i_2<a_2> clientProvider,
      i_2<Auth0Properties> auth0PropertiesProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.auth0PropertiesProvider = auth0PropertiesProvider;
  }

  @Override
  public WebAuthProvider.LogoutBuilder get() {
    // The a_2 provider is read first, then Auth0Properties. A provider that throws stops the
    // builder from being made.
    return providesAuth0LogoutBuilder(module, clientProvider.get(), auth0PropertiesProvider.get());
  }

  public static ApiModule_ProvidesAuth0LogoutBuilderFactory create(ApiModule module,
      javax.inject.Provider<a_2> clientProvider,
      javax.inject.Provider<Auth0Properties> auth0PropertiesProvider) {
    return new ApiModule_ProvidesAuth0LogoutBuilderFactory(module, j_2.a(clientProvider), j_2.a(auth0PropertiesProvider));
  }

  public static ApiModule_ProvidesAuth0LogoutBuilderFactory create(ApiModule module,
      i_2<a_2> clientProvider,
      i_2<Auth0Properties> auth0PropertiesProvider) {
    return new ApiModule_ProvidesAuth0LogoutBuilderFactory(module, clientProvider, auth0PropertiesProvider);
  }

  /**
   * Static form for callers that already hold both values. The module result passes through h_2.e
   * before it is returned.
   */
  public static WebAuthProvider.LogoutBuilder providesAuth0LogoutBuilder(ApiModule instance,
      a_2 client, Auth0Properties auth0Properties) {
    return h_2.e(instance.providesAuth0LogoutBuilder(client, auth0Properties));
  }
}
