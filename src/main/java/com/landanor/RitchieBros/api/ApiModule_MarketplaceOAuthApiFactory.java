/*
 * Supplies a MarketplaceOAuthApi from module.marketplaceOAuthApi, fed by one OkHttpClient
 * provider. The two create overloads differ only in whether Providers.asDaggerProvider wraps the
 * provider first; get() then reads the client and calls the static method on every call.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Providers;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_MarketplaceOAuthApiFactory implements Factory<MarketplaceOAuthApi> {
  private final ApiModule module;

  private final dagger.internal.Provider<OkHttpClient> clientProvider;

  public ApiModule_MarketplaceOAuthApiFactory(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public MarketplaceOAuthApi get() {
    // Reading the provider here rather than in the constructor defers the client lookup until
    // get() is called.
    return marketplaceOAuthApi(module, clientProvider.get());
  }

  public static ApiModule_MarketplaceOAuthApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    // The javax.inject.Provider is converted with Providers.asDaggerProvider before it is stored.
    return new ApiModule_MarketplaceOAuthApiFactory(module, Providers.asDaggerProvider(clientProvider));
  }

  public static ApiModule_MarketplaceOAuthApiFactory create(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    return new ApiModule_MarketplaceOAuthApiFactory(module, clientProvider);
  }

  /**
   * Static entry for callers holding a client. The module result passes through Preconditions.checkNotNullFromProvides before it is
   * returned.
   */
  public static MarketplaceOAuthApi marketplaceOAuthApi(ApiModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.marketplaceOAuthApi(client));
  }
}
