package com.landanor.RitchieBros.api;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;
import Gb.j_2;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies a MarketplaceOAuthApi from module.marketplaceOAuthApi. Its own client provider lets it
 * be wired to a different OkHttpClient than the one MarketplaceApi gets.
 */
public final class ApiModule_MarketplaceOAuthApiFactory implements e_2<MarketplaceOAuthApi> {
  private final ApiModule module;

  private final i_2<OkHttpClient> clientProvider;

  public ApiModule_MarketplaceOAuthApiFactory(ApiModule module,
      i_2<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public MarketplaceOAuthApi get() {
    return marketplaceOAuthApi(module, clientProvider.get());
  }

  public static ApiModule_MarketplaceOAuthApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_MarketplaceOAuthApiFactory(module, j_2.a(clientProvider));
  }

  public static ApiModule_MarketplaceOAuthApiFactory create(ApiModule module,
      i_2<OkHttpClient> clientProvider) {
    return new ApiModule_MarketplaceOAuthApiFactory(module, clientProvider);
  }

  /**
   * Static entry for callers holding a client. The module result passes through h_2.e before it is
   * returned.
   */
  public static MarketplaceOAuthApi marketplaceOAuthApi(ApiModule instance, OkHttpClient client) {
    return h_2.e(instance.marketplaceOAuthApi(client));
  }
}
