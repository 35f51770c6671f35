package com.landanor.RitchieBros.api;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;
import Gb.j_2;

import com.auth0.android.provider.WebAuthProvider;
import com.landanor.RitchieBros.models.Auth0Properties;

import s4.a_2;

/**
 * Supplies a WebAuthProvider.Builder through module.providesAuth0LoginBuilder. It needs both the
 * a_2 value and the Auth0Properties, the same pair the logout factory takes.
 */
public final class ApiModule_ProvidesAuth0LoginBuilderFactory implements e_2<WebAuthProvider.Builder> {
  private final ApiModule module;

  private final i_2<a_2> clientProvider;

  private final i_2<Auth0Properties> auth0PropertiesProvider;

  public ApiModule_ProvidesAuth0LoginBuilderFactory(ApiModule module,
      i_2<a_2> clientProvider,
      i_2<Auth0Properties> auth0PropertiesProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.auth0PropertiesProvider = auth0PropertiesProvider;
  }

  @Override
  public WebAuthProvider.Builder get() {
    // The a_2 provider is read before the Auth0Properties provider. If the first throws, the
    // properties are not read.
    return providesAuth0LoginBuilder(module, clientProvider.get(), auth0PropertiesProvider.get());
  }

  public static ApiModule_ProvidesAuth0LoginBuilderFactory create(ApiModule module,
      javax.inject.Provider<a_2> clientProvider,
      javax.inject.Provider<Auth0Properties> auth0PropertiesProvider) {
    // Each javax.inject.Provider is fitted to its i_2 field through j_2.a.
    return new ApiModule_ProvidesAuth0LoginBuilderFactory(module, j_2.a(clientProvider), j_2.a(auth0PropertiesProvider));
  }

  public static ApiModule_ProvidesAuth0LoginBuilderFactory create(ApiModule module,
      i_2<a_2> clientProvider,
      i_2<Auth0Properties> auth0PropertiesProvider) {
    return new ApiModule_ProvidesAuth0LoginBuilderFactory(module, clientProvider, auth0PropertiesProvider);
  }

  public static WebAuthProvider.Builder providesAuth0LoginBuilder(ApiModule instance,
      a_2 client, Auth0Properties auth0Properties) {
    return h_2.e(instance.providesAuth0LoginBuilder(client, auth0Properties));
  }
}
