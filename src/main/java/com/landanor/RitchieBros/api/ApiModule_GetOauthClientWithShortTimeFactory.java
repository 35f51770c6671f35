package com.landanor.RitchieBros.api;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;
import Gb.j_2;

import app.auth.LoginManager;

import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient built by module.getOauthClientWithShortTime from a LoginManager, a
 * ReachabilityInterceptor and a HashingInterceptor. Each get() reads all three providers again and
 * does not keep the client between calls.
 */
public final class ApiModule_GetOauthClientWithShortTimeFactory implements e_2<OkHttpClient> {
  private final ApiModule module;

  private final i_2<LoginManager> loginCoreProvider;

  private final i_2<ReachabilityInterceptor> reachabilityInterceptorProvider;

  private final i_2<HashingInterceptor> hashingInterceptorProvider;

  public ApiModule_GetOauthClientWithShortTimeFactory(ApiModule module,
      i_2<LoginManager> loginCoreProvider,
      i_2<ReachabilityInterceptor> reachabilityInterceptorProvider,
      i_2<HashingInterceptor> hashingInterceptorProvider) {
    this.module = module;
    this.loginCoreProvider = loginCoreProvider;
    this.reachabilityInterceptorProvider = reachabilityInterceptorProvider;
    this.hashingInterceptorProvider = hashingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are read left to right: login, reachability, hashing. If one throws, the later
    // ones are not read and no client is built.
    return getOauthClientWithShortTime(module, loginCoreProvider.get(), reachabilityInterceptorProvider.get(), hashingInterceptorProvider.get());
  }

  public static ApiModule_GetOauthClientWithShortTimeFactory create(ApiModule module,
      javax.inject.Provider<LoginManager> loginCoreProvider,
      javax.inject.Provider<ReachabilityInterceptor> reachabilityInterceptorProvider,
      javax.inject.Provider<HashingInterceptor> hashingInterceptorProvider) {
    // This overload passes each javax.inject.Provider through j_2.a so it fits the i_2 fields. The
    // other overload stores its providers as given.
    return new ApiModule_GetOauthClientWithShortTimeFactory(module, j_2.a(loginCoreProvider), j_2.a(reachabilityInterceptorProvider), j_2.a(hashingInterceptorProvider));
  }

  public static ApiModule_GetOauthClientWithShortTimeFactory create(ApiModule module,
      i_2<LoginManager> loginCoreProvider,
      i_2<ReachabilityInterceptor> reachabilityInterceptorProvider,
      i_2<HashingInterceptor> hashingInterceptorProvider) {
    return new ApiModule_GetOauthClientWithShortTimeFactory(module, loginCoreProvider, reachabilityInterceptorProvider, hashingInterceptorProvider);
  }

  /**
   * Static form for callers that already hold the three dependencies. The module result passes
   * through h_2.e before it is returned.
   */
  public static OkHttpClient getOauthClientWithShortTime(ApiModule instance,
      LoginManager loginCore, ReachabilityInterceptor reachabilityInterceptor,
      HashingInterceptor hashingInterceptor) {
    return h_2.e(instance.getOauthClientWithShortTime(loginCore, reachabilityInterceptor, hashingInterceptor));
  }
}
