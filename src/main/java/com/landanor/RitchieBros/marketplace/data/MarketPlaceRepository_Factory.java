package com.landanor.RitchieBros.marketplace.data;

import Gb.e_2;
import Gb.i_2;
import Gb.j_2;

import app.auth.UserSessionManager;

import com.landanor.RitchieBros.api.MarketplaceApi;
import com.landanor.RitchieBros.api.MarketplaceOAuthApi;

import javax.inject.Provider;

/**
 * Builds a MarketPlaceRepository from three providers.
 */
public final class MarketPlaceRepository_Factory implements e_2<MarketPlaceRepository> {
  private final i_2<UserSessionManager> loginManagerProvider;

  private final i_2<MarketplaceApi> marketplaceApiProvider;

  private final i_2<MarketplaceOAuthApi> marketplaceOAuthApiProvider;

  public MarketPlaceRepository_Factory(i_2<UserSessionManager> loginManagerProvider,
      i_2<MarketplaceApi> marketplaceApiProvider,
      i_2<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.marketplaceApiProvider = marketplaceApiProvider;
    this.marketplaceOAuthApiProvider = marketplaceOAuthApiProvider;
  }

  @Override
  public MarketPlaceRepository get() {
    // Each call resolves all three providers and returns a new repository; nothing is cached here.
    return newInstance(loginManagerProvider.get(), marketplaceApiProvider.get(), marketplaceOAuthApiProvider.get());
  }

  /**
   * Overload for javax.inject providers; each is converted before being stored.
   */
  public static MarketPlaceRepository_Factory create(Provider<UserSessionManager> loginManagerProvider, Provider<MarketplaceApi> marketplaceApiProvider, Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    return new MarketPlaceRepository_Factory(j_2.a(loginManagerProvider), j_2.a(marketplaceApiProvider), j_2.a(marketplaceOAuthApiProvider));
  }

  /**
   * Direct construction without providers, with arguments passed in the same order.
   */
  public static MarketPlaceRepository newInstance(UserSessionManager loginManager,
      MarketplaceApi marketplaceApi, MarketplaceOAuthApi marketplaceOAuthApi) {
    return new MarketPlaceRepository(loginManager, marketplaceApi, marketplaceOAuthApi);
  }

  /**
   * Overload for providers already of the stored type; they are stored as given.
   */
  public static MarketPlaceRepository_Factory create(
      i_2<UserSessionManager> loginManagerProvider, i_2<MarketplaceApi> marketplaceApiProvider,
      i_2<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    return new MarketPlaceRepository_Factory(loginManagerProvider, marketplaceApiProvider, marketplaceOAuthApiProvider);
  }
}
