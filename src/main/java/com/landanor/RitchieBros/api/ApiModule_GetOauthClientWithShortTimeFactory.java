/*
 * Builds an OkHttpClient by handing a LoginManager, a ReachabilityInterceptor and a
 * HashingInterceptor to module.getOauthClientWithShortTime. Each get() reads all three providers
 * and calls the module again, so nothing is cached in this class; whether repeated calls share one
 * client depends on the module or on how the factory is wrapped. A null result from the module is
 * rejected by Preconditions.checkNotNullFromProvides.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.auth.LoginManager;

import okhttp3.OkHttpClient;

public final class ApiModule_GetOauthClientWithShortTimeFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<LoginManager> loginCoreProvider;

  private final Provider<ReachabilityInterceptor> reachabilityInterceptorProvider;

  private final Provider<HashingInterceptor> hashingInterceptorProvider;

  /**
   * Stores the module and the providers only; no provider is read until get() is called.
   */
  public ApiModule_GetOauthClientWithShortTimeFactory(ApiModule module,
      Provider<LoginManager> loginCoreProvider,
      Provider<ReachabilityInterceptor> reachabilityInterceptorProvider,
      Provider<HashingInterceptor> hashingInterceptorProvider) {
    this.module = module;
    this.loginCoreProvider = loginCoreProvider;
    this.reachabilityInterceptorProvider = reachabilityInterceptorProvider;
    this.hashingInterceptorProvider = hashingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are read left to right, so if the LoginManager provider throws, neither
    // interceptor provider is called.
    return getOauthClientWithShortTime(module, loginCoreProvider.get(), reachabilityInterceptorProvider.get(), hashingInterceptorProvider.get());
  }

  public static ApiModule_GetOauthClientWithShortTimeFactory create(ApiModule module,
      javax.inject.Provider<LoginManager> loginCoreProvider,
      javax.inject.Provider<ReachabilityInterceptor> reachabilityInterceptorProvider,
      javax.inject.Provider<HashingInterceptor> hashingInterceptorProvider) {
    // This overload passes each javax.inject.Provider through Providers.asDaggerProvider so it fits the Provider fields. The
    // other overload stores its providers as given.
    return new ApiModule_GetOauthClientWithShortTimeFactory(module, Providers.asDaggerProvider(loginCoreProvider), Providers.asDaggerProvider(reachabilityInterceptorProvider), Providers.asDaggerProvider(hashingInterceptorProvider));
  }

  /**
   * Used when the providers already have the dagger.internal.Provider type; they are stored
   * without wrapping.
   */
  public static ApiModule_GetOauthClientWithShortTimeFactory create(ApiModule module,
      Provider<LoginManager> loginCoreProvider,
      Provider<ReachabilityInterceptor> reachabilityInterceptorProvider,
      Provider<HashingInterceptor> hashingInterceptorProvider) {
    return new ApiModule_GetOauthClientWithShortTimeFactory(module, loginCoreProvider, reachabilityInterceptorProvider, hashingInterceptorProvider);
  }

  /**
   * Static form for callers that already hold the three dependencies. The module result passes
   * through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static OkHttpClient getOauthClientWithShortTime(ApiModule instance,
      LoginManager loginCore, ReachabilityInterceptor reachabilityInterceptor,
      HashingInterceptor hashingInterceptor) {
    // Throws NullPointerException when the module returns null, instead of passing null on to
    // callers.
    return Preconditions.checkNotNullFromProvides(instance.getOauthClientWithShortTime(loginCore, reachabilityInterceptor, hashingInterceptor));
  }
}
