package com.landanor.RitchieBros.api;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;
import Gb.j_2;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies a MarketplaceApi from module.marketplaceApi. The OkHttpClient is fetched from its
 * provider on every get() and is not held by the factory.
 */
public final class ApiModule_MarketplaceApiFactory implements e_2<MarketplaceApi> {
  private final ApiModule module;

  private final i_2<OkHttpClient> clientProvider;

  public ApiModule_MarketplaceApiFactory(ApiModule module,
      i_2<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public MarketplaceApi get() {
    return marketplaceApi(module, clientProvider.get());
  }

  public static ApiModule_MarketplaceApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_MarketplaceApiFactory(module, j_2.a(clientProvider));
  }

  public static ApiModule_MarketplaceApiFactory create(ApiModule module,
      i_2<OkHttpClient> clientProvider) {
    return new ApiModule_MarketplaceApiFactory(module, clientProvider);
  }

  /**
   * Static entry for callers that already have a client. The result passes through h_2.e.
   */
  public static MarketplaceApi marketplaceApi(ApiModule instance, OkHttpClient client) {
    return h_2.e(instance.marketplaceApi(client));
  }
}
