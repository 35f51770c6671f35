package com.landanor.RitchieBros.api;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;
import Gb.j_2;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies a HawkApi built by module.hawkApi from the OkHttpClient that the client provider
 * returns at each get().
 */
public final class ApiModule_HawkApiFactory implements e_2<HawkApi> {
  private final ApiModule module;

  private final i_2<OkHttpClient> clientProvider;

  public ApiModule_HawkApiFactory(ApiModule module,
      i_2<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public HawkApi get() {
    return hawkApi(module, clientProvider.get());
  }

  public static ApiModule_HawkApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    // Fits the javax.inject.Provider into the i_2 field through j_2.a.
    return new ApiModule_HawkApiFactory(module, j_2.a(clientProvider));
  }

  public static ApiModule_HawkApiFactory create(ApiModule module,
      i_2<OkHttpClient> clientProvider) {
    return new ApiModule_HawkApiFactory(module, clientProvider);
  }

  public static HawkApi hawkApi(ApiModule instance, OkHttpClient client) {
    return h_2.e(instance.hawkApi(client));
  }
}
