/*
 * Builds an AuctionRepository2 by passing its dependencies to module.provideOauthFlow. An instance
 * holds the module and one provider per dependency. get() resolves the providers and calls the
 * static provideOauthFlow, which callers that already hold the values can also call directly.
 * Nothing is cached, so each get() asks the module for a repository again.
 */
package app.di;

import app.auction.AuctionRepository2;
import app.auth.UserSessionManager;
import app.userinfo.UserInfoRepository;
import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.api.Api;
import com.landanor.RitchieBros.api.MarketplaceOAuthApi;
import com.landanor.RitchieBros.api.OauthApi;
import search.LocaleProvider;

/**
 * Produces the AuctionRepository2 through module.provideOauthFlow; the seven providers are passed
 * in the module's parameter order.
 */
public final class AppModule_CartRepositoryFactory implements dagger.internal.Factory<AuctionRepository2> {
  /**
   * The module whose provideOauthFlow builds the repository; it is held for the life of the
   * factory.
   */
  private final AppModule module;

  /**
   * Each provider field is read only inside get(), once per call.
   */
  private final dagger.internal.Provider<UserSessionManager> userSessionManagerProvider;

  private final dagger.internal.Provider<OauthApi> oauthApiProvider;

  private final dagger.internal.Provider<Api> apiProvider;

  private final dagger.internal.Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final dagger.internal.Provider<LocaleProvider> localeProviderProvider;

  private final dagger.internal.Provider<AmplifyRepository> amplifyRepositoryProvider;

  private final dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory resolves no
   * dependency.
   */
  public AppModule_CartRepositoryFactory(AppModule module, dagger.internal.Provider<UserSessionManager> userSessionManagerProvider, dagger.internal.Provider<OauthApi> oauthApiProvider, dagger.internal.Provider<Api> apiProvider, dagger.internal.Provider<UserInfoRepository> userInfoRepositoryProvider, dagger.internal.Provider<LocaleProvider> localeProviderProvider, dagger.internal.Provider<AmplifyRepository> amplifyRepositoryProvider, dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    this.module = module;
    this.userSessionManagerProvider = userSessionManagerProvider;
    this.oauthApiProvider = oauthApiProvider;
    this.apiProvider = apiProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.localeProviderProvider = localeProviderProvider;
    this.amplifyRepositoryProvider = amplifyRepositoryProvider;
    this.marketplaceOAuthApiProvider = marketplaceOAuthApiProvider;
  }

  @Override
  public AuctionRepository2 get() {
    // Java evaluates arguments left to right, so on every call the providers are resolved in field
    // order, from the user session manager first to the marketplace OAuth API last.
    return provideOauthFlow(module, userSessionManagerProvider.get(), oauthApiProvider.get(), apiProvider.get(), userInfoRepositoryProvider.get(), localeProviderProvider.get(), amplifyRepositoryProvider.get(), marketplaceOAuthApiProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same arguments in the same order.
   */
  public static AppModule_CartRepositoryFactory create(AppModule module, dagger.internal.Provider<UserSessionManager> userSessionManagerProvider, dagger.internal.Provider<OauthApi> oauthApiProvider, dagger.internal.Provider<Api> apiProvider, dagger.internal.Provider<UserInfoRepository> userInfoRepositoryProvider, dagger.internal.Provider<LocaleProvider> localeProviderProvider, dagger.internal.Provider<AmplifyRepository> amplifyRepositoryProvider, dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    return new AppModule_CartRepositoryFactory(module, userSessionManagerProvider, oauthApiProvider, apiProvider, userInfoRepositoryProvider, localeProviderProvider, amplifyRepositoryProvider, marketplaceOAuthApiProvider);
  }

  public static AuctionRepository2 provideOauthFlow(AppModule module, UserSessionManager userSessionManager, OauthApi oauthApi, Api api, UserInfoRepository userInfoRepository, LocaleProvider localeProvider, AmplifyRepository amplifyRepository, MarketplaceOAuthApi marketplaceOAuthApi) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // repository never reaches the caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideOauthFlow(userSessionManager, oauthApi, api, userInfoRepository, localeProvider, amplifyRepository, marketplaceOAuthApi));
  }
}
