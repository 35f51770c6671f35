/*
 * Supplies the AnalyticsTracker from module.provideDataManager, which takes an Api, an OauthApi, a
 * UserSessionManager, a Scheduler and a MarketplaceOAuthApi. get() reads the five providers left
 * to right in that order and passes the values on; a provider that throws stops the later ones
 * from being read. Nothing is cached, so each get() asks every provider and the module again.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.auth.AnalyticsTracker;
import app.auth.UserSessionManager;

import io.reactivex.rxjava3.core.Scheduler;

public final class ApiModule_ProvideDataManagerFactory implements Factory<AnalyticsTracker> {
  private final ApiModule module;

  private final Provider<Api> apiProvider;

  private final Provider<OauthApi> oauthApiProvider;

  /**
   * Its value is passed third to the module, between the OauthApi and the Scheduler.
   */
  private final Provider<UserSessionManager> loginManagerProvider;

  /**
   * The Scheduler comes from its own provider, so which one is used is set by whoever builds this
   * factory.
   */
  private final Provider<Scheduler> schedulerProvider;

  /**
   * Read last in get(), after the Scheduler.
   */
  private final Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider;

  /**
   * Only stores the six references; no provider is touched until get() is called.
   */
  public ApiModule_ProvideDataManagerFactory(ApiModule module, Provider<Api> apiProvider,
      Provider<OauthApi> oauthApiProvider,
      Provider<UserSessionManager> loginManagerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.oauthApiProvider = oauthApiProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.marketplaceOAuthApiProvider = marketplaceOAuthApiProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // The arguments are evaluated in field order: api, oauthApi, loginManager, scheduler,
    // marketplaceOAuthApi.
    return provideDataManager(module, apiProvider.get(), oauthApiProvider.get(), loginManagerProvider.get(), schedulerProvider.get(), marketplaceOAuthApiProvider.get());
  }

  public static ApiModule_ProvideDataManagerFactory create(ApiModule module,
      javax.inject.Provider<Api> apiProvider, javax.inject.Provider<OauthApi> oauthApiProvider,
      javax.inject.Provider<UserSessionManager> loginManagerProvider,
      javax.inject.Provider<Scheduler> schedulerProvider,
      javax.inject.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    // Each javax.inject.Provider goes through Providers.asDaggerProvider separately, in the same order as the
    // constructor parameters. Swapping two of them would not compile only where their types
    // differ.
    return new ApiModule_ProvideDataManagerFactory(module, Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(oauthApiProvider), Providers.asDaggerProvider(loginManagerProvider), Providers.asDaggerProvider(schedulerProvider), Providers.asDaggerProvider(marketplaceOAuthApiProvider));
  }

  /**
   * Takes providers that already have the dagger.internal.Provider type and stores them without
   * wrapping.
   */
  public static ApiModule_ProvideDataManagerFactory create(ApiModule module,
      Provider<Api> apiProvider, Provider<OauthApi> oauthApiProvider,
      Provider<UserSessionManager> loginManagerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    return new ApiModule_ProvideDataManagerFactory(module, apiProvider, oauthApiProvider, loginManagerProvider, schedulerProvider, marketplaceOAuthApiProvider);
  }

  /**
   * Static form for callers that already hold all five dependencies. The module result passes
   * through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static AnalyticsTracker provideDataManager(ApiModule instance, Api api,
      OauthApi oauthApi, UserSessionManager loginManager, Scheduler scheduler,
      MarketplaceOAuthApi marketplaceOAuthApi) {
    // A null return from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDataManager(api, oauthApi, loginManager, scheduler, marketplaceOAuthApi));
  }
}
