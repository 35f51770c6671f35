/*
 * Supplies a WatchlistRepository by passing a UserSessionManager, a LoginManager, an
 * AnalyticsTracker and a MarketplaceOAuthApi to AppModule.provideAuctionRepository. Providers are
 * stored at construction and read only when get runs, once each per call. The static
 * provideOAuthRepository then makes the module call and the null check.
 */
package app.di;

import app.auth.AnalyticsTracker;
import app.auth.LoginManager;
import app.auth.UserSessionManager;
import app.watchlist2.WatchlistRepository;
import com.landanor.RitchieBros.api.MarketplaceOAuthApi;

public final class OAuthRepositoryFactory implements dagger.internal.Factory<WatchlistRepository> {
  private final AppModule module;

  private final dagger.internal.Provider<UserSessionManager> appSettingsProvider;

  private final dagger.internal.Provider<LoginManager> sessionProvider;

  /**
   * Although named for user settings, this provider yields an AnalyticsTracker.
   */
  private final dagger.internal.Provider<AnalyticsTracker> userSettingsProvider;

  private final dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider;

  public OAuthRepositoryFactory(AppModule module, dagger.internal.Provider<UserSessionManager> appSettingsProvider,
      dagger.internal.Provider<LoginManager> sessionProvider, dagger.internal.Provider<AnalyticsTracker> userSettingsProvider,
      dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    this.module = module;
    this.appSettingsProvider = appSettingsProvider;
    this.sessionProvider = sessionProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.marketplaceOAuthApiProvider = marketplaceOAuthApiProvider;
  }

  public static OAuthRepositoryFactory create(AppModule module,
      dagger.internal.Provider<UserSessionManager> appSettingsProvider, dagger.internal.Provider<LoginManager> sessionProvider,
      dagger.internal.Provider<AnalyticsTracker> userSettingsProvider,
      dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    // Argument order matches the constructor. All four provider types differ, so a misplaced
    // argument is a compile error.
    return new OAuthRepositoryFactory(module, appSettingsProvider, sessionProvider, userSettingsProvider, marketplaceOAuthApiProvider);
  }

  public static WatchlistRepository provideOAuthRepository(AppModule module,
      UserSessionManager appSettings, LoginManager session, AnalyticsTracker userSettings,
      MarketplaceOAuthApi marketplaceOAuthApi) {
    // The module method provideAuctionRepository is what yields the WatchlistRepository here; a
    // null result from it raises a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAuctionRepository(appSettings, session, userSettings, marketplaceOAuthApi));
  }

  @Override
  public WatchlistRepository get() {
    // Each call makes four provider lookups, in order: session manager, login manager, tracker,
    // OAuth API.
    return provideOAuthRepository(module, appSettingsProvider.get(), sessionProvider.get(), userSettingsProvider.get(), marketplaceOAuthApiProvider.get());
  }
}
