/*
 * Supplies a MarketplaceApi by passing the OkHttpClient from its provider to
 * module.marketplaceApi. get() is the path used through the factory, and the static marketplaceApi
 * makes the same call for callers that already hold a client; both end in a null check.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Providers;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_MarketplaceApiFactory implements Factory<MarketplaceApi> {
  private final ApiModule module;

  private final dagger.internal.Provider<OkHttpClient> clientProvider;

  public ApiModule_MarketplaceApiFactory(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public MarketplaceApi get() {
    // Nothing is cached: each call reads the client provider and asks the module for a new value.
    return marketplaceApi(module, clientProvider.get());
  }

  public static ApiModule_MarketplaceApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    // Wraps the javax.inject.Provider so it fits the dagger.internal.Provider field.
    return new ApiModule_MarketplaceApiFactory(module, Providers.asDaggerProvider(clientProvider));
  }

  public static ApiModule_MarketplaceApiFactory create(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    return new ApiModule_MarketplaceApiFactory(module, clientProvider);
  }

  /**
   * Static entry for callers that already have a client. The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static MarketplaceApi marketplaceApi(ApiModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.marketplaceApi(client));
  }
}
