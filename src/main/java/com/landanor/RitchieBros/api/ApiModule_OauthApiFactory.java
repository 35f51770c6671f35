package com.landanor.RitchieBros.api;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;
import Gb.j_2;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies an OauthApi through module.oauthApi. ApiModule_OauthApiWithShortTimeFactory yields the
 * same type through a different module method.
 */
public final class ApiModule_OauthApiFactory implements e_2<OauthApi> {
  private final ApiModule module;

  private final i_2<OkHttpClient> clientProvider;

  public ApiModule_OauthApiFactory(ApiModule module, i_2<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public OauthApi get() {
    return oauthApi(module, clientProvider.get());
  }

  public static ApiModule_OauthApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    // Fits the javax.inject.Provider into the i_2 field through j_2.a.
    return new ApiModule_OauthApiFactory(module, j_2.a(clientProvider));
  }

  public static ApiModule_OauthApiFactory create(ApiModule module,
      i_2<OkHttpClient> clientProvider) {
    return new ApiModule_OauthApiFactory(module, clientProvider);
  }

  public static OauthApi oauthApi(ApiModule instance, OkHttpClient client) {
    return h_2.e(instance.oauthApi(client));
  }
}
