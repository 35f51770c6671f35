package com.landanor.RitchieBros.api;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;
import Gb.j_2;

import com.landanor.RitchieBros.norrovo.api.DalleLiaApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies the DalleLiaApi from the norrovo package through module.dalleLiaApi. The
 * client provider is read afresh on each get().
 */
public final class ApiModule_DalleLiaApiFactory implements e_2<DalleLiaApi> {
  private final ApiModule module;

  private final i_2<OkHttpClient> clientProvider;

  public ApiModule_DalleLiaApiFactory(ApiModule module,
      i_2<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public DalleLiaApi get() {
    return dalleLiaApi(module, clientProvider.get());
  }

  public static ApiModule_DalleLiaApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_DalleLiaApiFactory(module, j_2.a(clientProvider));
  }

  public static ApiModule_DalleLiaApiFactory create(ApiModule module,
      i_2<OkHttpClient> clientProvider) {
    return new ApiModule_DalleLiaApiFactory(module, clientProvider);
  }

  /**
   * Static entry for callers that already have a client. The module result passes through h_2.e
   * before it is returned.
   */
  public static DalleLiaApi dalleLiaApi(ApiModule instance, OkHttpClient client) {
    return h_2.e(instance.dalleLiaApi(client));
  }
}
