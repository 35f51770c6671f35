/*
 * Creates a MarketPlaceRepository from a UserSessionManager, a MarketplaceApi and a
 * MarketplaceOAuthApi via AppModule.provideMarketPlaceRepository. The constructor and create only
 * store the module and the three providers. get resolves the providers in that order on each call
 * and passes them to the static provideMarketPlaceRepository. Callers that already hold the
 * dependencies can call that static method directly.
 */
package app.di;

import app.auth.UserSessionManager;
import com.landanor.RitchieBros.api.MarketplaceApi;
import com.landanor.RitchieBros.api.MarketplaceOAuthApi;
import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository;

public final class MarketPlaceRepositoryFactory implements dagger.internal.Factory<MarketPlaceRepository> {
  private final AppModule module;

  /**
   * Supplies the UserSessionManager that the module receives as appSettings.
   */
  private final dagger.internal.Provider<UserSessionManager> appSettingsProvider;

  private final dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider;

  private final dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider;

  public MarketPlaceRepositoryFactory(AppModule module,
      dagger.internal.Provider<UserSessionManager> appSettingsProvider, dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider,
      dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    this.module = module;
    this.appSettingsProvider = appSettingsProvider;
    this.marketplaceApiProvider = marketplaceApiProvider;
    this.marketplaceOAuthApiProvider = marketplaceOAuthApiProvider;
  }

  public static MarketPlaceRepositoryFactory create(AppModule module,
      dagger.internal.Provider<UserSessionManager> appSettingsProvider, dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider,
      dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    return new MarketPlaceRepositoryFactory(module, appSettingsProvider, marketplaceApiProvider, marketplaceOAuthApiProvider);
  }

  public static MarketPlaceRepository provideMarketPlaceRepository(AppModule module,
      UserSessionManager appSettings, MarketplaceApi marketplaceApi,
      MarketplaceOAuthApi marketplaceOAuthApi) {
    // Rejects a null module result with a NullPointerException, so callers of get never receive
    // null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMarketPlaceRepository(appSettings, marketplaceApi, marketplaceOAuthApi));
  }

  @Override
  public MarketPlaceRepository get() {
    // No caching happens here: each get reaches the module again with fresh provider results.
    return provideMarketPlaceRepository(module, appSettingsProvider.get(), marketplaceApiProvider.get(), marketplaceOAuthApiProvider.get());
  }
}
