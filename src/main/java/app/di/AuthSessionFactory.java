package app.di;

import app.auth.LoginManager;
import app.userinfo.UserInfoRepository;
import com.landanor.RitchieBros.api.MarketplaceOAuthApi;

/**
 * Produces UserInfoRepository via module.provideTokenRepository. userSettingsProvider supplies the
 * LoginManager, which is passed after the OAuth API.
 */
public final class AuthSessionFactory implements Gb.e_2<UserInfoRepository> {
  private final AppModule module;

  private final Gb.i_2<MarketplaceOAuthApi> marketplaceOAuthApiProvider;

  private final Gb.i_2<LoginManager> userSettingsProvider;

  public AuthSessionFactory(AppModule module,
      Gb.i_2<MarketplaceOAuthApi> marketplaceOAuthApiProvider,
      Gb.i_2<LoginManager> userSettingsProvider) {
    this.module = module;
    this.marketplaceOAuthApiProvider = marketplaceOAuthApiProvider;
    this.userSettingsProvider = userSettingsProvider;
  }

  public static AuthSessionFactory create(AppModule module,
      Gb.i_2<MarketplaceOAuthApi> marketplaceOAuthApiProvider,
      Gb.i_2<LoginManager> userSettingsProvider) {
    return new AuthSessionFactory(module, marketplaceOAuthApiProvider, userSettingsProvider);
  }

  public static UserInfoRepository provideAuthSession(AppModule module,
      MarketplaceOAuthApi marketplaceOAuthApi, LoginManager userSettings) {
    return Gb.h_2.e(module.provideTokenRepository(marketplaceOAuthApi, userSettings));
  }

  @Override
  public UserInfoRepository get() {
    // Both providers are resolved on every call, so no repository is cached by this factory.
    return provideAuthSession(module, marketplaceOAuthApiProvider.get(), userSettingsProvider.get());
  }
}
