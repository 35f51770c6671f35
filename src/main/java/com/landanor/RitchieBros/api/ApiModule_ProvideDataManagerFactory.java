package com.landanor.RitchieBros.api;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;
import Gb.j_2;

import app.auth.AnalyticsTracker;
import app.auth.UserSessionManager;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * The value produced is an AnalyticsTracker. module.provideDataManager builds it from an Api, an
 * OauthApi, a UserSessionManager, a Scheduler and a MarketplaceOAuthApi.
 */
public final class ApiModule_ProvideDataManagerFactory implements e_2<AnalyticsTracker> {
  private final ApiModule module;

  private final i_2<Api> apiProvider;

  private final i_2<OauthApi> oauthApiProvider;

  private final i_2<UserSessionManager> loginManagerProvider;

  private final i_2<Scheduler> schedulerProvider;

  private final i_2<MarketplaceOAuthApi> marketplaceOAuthApiProvider;

  public ApiModule_ProvideDataManagerFactory(ApiModule module, i_2<Api> apiProvider,
      i_2<OauthApi> oauthApiProvider,
      i_2<UserSessionManager> loginManagerProvider,
      i_2<Scheduler> schedulerProvider,
      i_2<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.oauthApiProvider = oauthApiProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.marketplaceOAuthApiProvider = marketplaceOAuthApiProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // All five providers are read on every call, left to right in parameter order. If one throws,
    // the later ones are not read and no tracker is built.
    return provideDataManager(module, apiProvider.get(), oauthApiProvider.get(), loginManagerProvider.get(), schedulerProvider.get(), marketplaceOAuthApiProvider.get());
  }

  public static ApiModule_ProvideDataManagerFactory create(ApiModule module,
      javax.inject.Provider<Api> apiProvider, javax.inject.Provider<OauthApi> oauthApiProvider,
      javax.inject.Provider<UserSessionManager> loginManagerProvider,
      javax.inject.Provider<Scheduler> schedulerProvider,
      javax.inject.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    // Each javax.inject.Provider goes through j_2.a separately, in the same order as the
    // constructor parameters. Swapping two of them would not compile only where their types
    // differ.
    return new ApiModule_ProvideDataManagerFactory(module, j_2.a(apiProvider), j_2.a(oauthApiProvider), j_2.a(loginManagerProvider), j_2.a(schedulerProvider), j_2.a(marketplaceOAuthApiProvider));
  }

  public static ApiModule_ProvideDataManagerFactory create(ApiModule module,
      i_2<Api> apiProvider, i_2<OauthApi> oauthApiProvider,
      i_2<UserSessionManager> loginManagerProvider,
      i_2<Scheduler> schedulerProvider,
      i_2<MarketplaceOAuthApi> marketplaceOAuthApiProvider) {
    return new ApiModule_ProvideDataManagerFactory(module, apiProvider, oauthApiProvider, loginManagerProvider, schedulerProvider, marketplaceOAuthApiProvider);
  }

  /**
   * Static form for callers that already hold all five dependencies. The module result passes
   * through h_2.e before it is returned.
   */
  public static AnalyticsTracker provideDataManager(ApiModule instance, Api api,
      OauthApi oauthApi, UserSessionManager loginManager, Scheduler scheduler,
      MarketplaceOAuthApi marketplaceOAuthApi) {
    return h_2.e(instance.provideDataManager(api, oauthApi, loginManager, scheduler, marketplaceOAuthApi));
  }
}
