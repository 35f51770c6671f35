/*
 * Produces a UserInfoRepository from a MarketplaceOAuthApi and a LoginManager through
 * AppModule.provideTokenRepository. get resolves both providers on each call and routes them
 * through the static provideAuthSession. Callers that already hold the objects can call
 * provideAuthSession directly.
 */
package app.di;

import app.auth.LoginManager;
import app.userinfo.UserInfoRepository;
import com.landanor.RitchieBros.api.MarketplaceOAuthApi;

public final class AuthSessionFactory implements dagger.internal.Factory<UserInfoRepository> {
  private final AppModule module;

  private final dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider;

  /**
   * Despite its name, this provider yields the LoginManager that is passed on as userSettings.
   */
  private final dagger.internal.Provider<LoginManager> userSettingsProvider;

  public AuthSessionFactory(AppModule module,
      dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider,
      dagger.internal.Provider<LoginManager> userSettingsProvider) {
    this.module = module;
    this.marketplaceOAuthApiProvider = marketplaceOAuthApiProvider;
    this.userSettingsProvider = userSettingsProvider;
  }

  public static AuthSessionFactory create(AppModule module,
      dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider,
      dagger.internal.Provider<LoginManager> userSettingsProvider) {
    return new AuthSessionFactory(module, marketplaceOAuthApiProvider, userSettingsProvider);
  }

  public static UserInfoRepository provideAuthSession(AppModule module,
      MarketplaceOAuthApi marketplaceOAuthApi, LoginManager userSettings) {
    // A null return from the module raises a NullPointerException here instead of reaching
    // callers.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTokenRepository(marketplaceOAuthApi, userSettings));
  }

  @Override
  public UserInfoRepository get() {
    // Both providers are asked anew on every get. Whether callers share one repository therefore
    // rests on the module and the providers, not on this class.
    return provideAuthSession(module, marketplaceOAuthApiProvider.get(), userSettingsProvider.get());
  }
}
