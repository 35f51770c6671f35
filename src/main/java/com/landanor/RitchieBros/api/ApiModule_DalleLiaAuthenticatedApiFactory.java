package com.landanor.RitchieBros.api;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;
import Gb.j_2;

import com.landanor.RitchieBros.norrovo.api.DalleLiaAuthenticatedApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies a DalleLiaAuthenticatedApi through module.dalleLiaAuthenticatedApi. It keeps a
 * client provider separate from ApiModule_DalleLiaApiFactory's, so each API can be bound to its
 * own OkHttpClient.
 */
public final class ApiModule_DalleLiaAuthenticatedApiFactory implements e_2<DalleLiaAuthenticatedApi> {
  private final ApiModule module;

  private final i_2<OkHttpClient> clientProvider;

  public ApiModule_DalleLiaAuthenticatedApiFactory(ApiModule module,
      i_2<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public DalleLiaAuthenticatedApi get() {
    return dalleLiaAuthenticatedApi(module, clientProvider.get());
  }

  public static ApiModule_DalleLiaAuthenticatedApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_DalleLiaAuthenticatedApiFactory(module, j_2.a(clientProvider));
  }

  public static ApiModule_DalleLiaAuthenticatedApiFactory create(ApiModule module,
      i_2<OkHttpClient> clientProvider) {
    return new ApiModule_DalleLiaAuthenticatedApiFactory(module, clientProvider);
  }

  /**
   * Static entry for callers holding a client. The module result passes through h_2.e before it is
   * returned.
   */
  public static DalleLiaAuthenticatedApi dalleLiaAuthenticatedApi(ApiModule instance,
      OkHttpClient client) {
    return h_2.e(instance.dalleLiaAuthenticatedApi(client));
  }
}
