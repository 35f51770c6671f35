package com.landanor.RitchieBros.api;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;
import Gb.j_2;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Yields an OauthApi, as ApiModule_OauthApiFactory does, but through module.oauthApiWithShortTime
 * and from its own client provider. The two are therefore built independently.
 */
public final class ApiModule_OauthApiWithShortTimeFactory implements e_2<OauthApi> {
  private final ApiModule module;

  private final i_2<OkHttpClient> clientProvider;

  public ApiModule_OauthApiWithShortTimeFactory(ApiModule module,
      i_2<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public OauthApi get() {
    return oauthApiWithShortTime(module, clientProvider.get());
  }

  public static ApiModule_OauthApiWithShortTimeFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_OauthApiWithShortTimeFactory(module, j_2.a(clientProvider));
  }

  public static ApiModule_OauthApiWithShortTimeFactory create(ApiModule module,
      i_2<OkHttpClient> clientProvider) {
    return new ApiModule_OauthApiWithShortTimeFactory(module, clientProvider);
  }

  /**
   * Static entry for callers that already hold a client. The result passes through h_2.e.
   */
  public static OauthApi oauthApiWithShortTime(ApiModule instance, OkHttpClient client) {
    return h_2.e(instance.oauthApiWithShortTime(client));
  }
}
