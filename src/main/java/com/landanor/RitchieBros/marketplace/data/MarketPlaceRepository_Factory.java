/*
 * Creates MarketPlaceRepository instances from three providers: a session manager, the marketplace
 * API and the OAuth API. get reads each provider again and passes the results to newInstance, so
 * each call yields a new repository. The two create overloads differ only in the provider type
 * they accept. The javax one first wraps each argument with Providers.asDaggerProvider.
 */
package com.landanor.RitchieBros.marketplace.data;

import dagger.internal.Factory;
import dagger.internal.Providers;

import app.auth.UserSessionManager;

import com.landanor.RitchieBros.api.MarketplaceApi;
import com.landanor.RitchieBros.api.MarketplaceOAuthApi;

import javax.inject.Provider;

public final class MarketPlaceRepository_Factory implements Factory<MarketPlaceRepository> {
  private final dagger.internal.Provider<UserSessionManager> loginManagerProvider;

  private final dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider;

  private final dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider;

  public MarketPlaceRepository_Factory(dagger.internal.Provider<UserSessionManager> loginManagerProvider,
      dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider,
      dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.marketplaceApiProvider = marketplaceApiProvider;
    this.marketplaceOAuthApiProvider = marketplaceOAuthApiProvider;
  }

  @Override
  public MarketPlaceRepository get() {
    // Providers are read in the same order as newInstance's parameters and the repository
    // constructor's parameters.
    return newInstance(loginManagerProvider.get(), marketplaceApiProvider.get(), marketplaceOAuthApiProvider.get());
  }

  public static MarketPlaceRepository_Factory create(Provider<UserSessionManager> loginManagerProvider, Provider<MarketplaceApi> marketplaceApiProvider, Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    // Wrapping lets callers holding plain javax providers reach the same constructor as the dagger
    // overload below.
    return new MarketPlaceRepository_Factory(Providers.asDaggerProvider(loginManagerProvider), Providers.asDaggerProvider(marketplaceApiProvider), Providers.asDaggerProvider(marketplaceOAuthApiProvider));
  }

  /**
   * Lets code that already holds the three objects build a repository directly, without any
   * provider.
   */
  public static MarketPlaceRepository newInstance(UserSessionManager loginManager,
      MarketplaceApi marketplaceApi, MarketplaceOAuthApi marketplaceOAuthApi) {
    return new MarketPlaceRepository(loginManager, marketplaceApi, marketplaceOAuthApi);
  }

  public static MarketPlaceRepository_Factory create(
      dagger.internal.Provider<UserSessionManager> loginManagerProvider, dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider,
      dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    return new MarketPlaceRepository_Factory(loginManagerProvider, marketplaceApiProvider, marketplaceOAuthApiProvider);
  }
}
