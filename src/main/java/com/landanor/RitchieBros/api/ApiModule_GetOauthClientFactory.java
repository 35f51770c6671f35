/*
 * Dagger factory for the authenticated OkHttpClient built by ApiModule.getOauthClient. It keeps
 * the LoginManager and both interceptors as Lazy values and resolves them only in get(), so none
 * is fetched until a client is requested.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.Lazy;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import app.auth.LoginManager;

import okhttp3.OkHttpClient;

public final class ApiModule_GetOauthClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  /**
   * The LoginManager that the built client hands to its AuthHeaderInterceptor and
   * ReauthInterceptor.
   */
  private final Lazy<LoginManager> loginCoreProvider;

  private final Lazy<ReachabilityInterceptor> reachabilityInterceptorProvider;

  private final Lazy<HashingInterceptor> hashingInterceptorProvider;

  public ApiModule_GetOauthClientFactory(ApiModule module,
      Lazy<LoginManager> loginCoreProvider,
      Lazy<ReachabilityInterceptor> reachabilityInterceptorProvider,
      Lazy<HashingInterceptor> hashingInterceptorProvider) {
    this.module = module;
    this.loginCoreProvider = loginCoreProvider;
    this.reachabilityInterceptorProvider = reachabilityInterceptorProvider;
    this.hashingInterceptorProvider = hashingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get() builds a new client with new AuthHeader, MarketplaceHeader and Reauth
    // interceptors, while the LoginManager, reachability and hashing objects come from the Lazy
    // values, and through the Provider overload those are the same objects every time.
    return getOauthClient(module, loginCoreProvider.get(), reachabilityInterceptorProvider.get(), hashingInterceptorProvider.get());
  }

  public static ApiModule_GetOauthClientFactory create(ApiModule module,
      javax.inject.Provider<LoginManager> loginCoreProvider,
      javax.inject.Provider<ReachabilityInterceptor> reachabilityInterceptorProvider,
      javax.inject.Provider<HashingInterceptor> hashingInterceptorProvider) {
    // DoubleCheck.lazy memoizes each provider, so each dependency is fetched once no matter how
    // many clients get() builds.
    return new ApiModule_GetOauthClientFactory(module, DoubleCheck.lazy(loginCoreProvider), DoubleCheck.lazy(reachabilityInterceptorProvider), DoubleCheck.lazy(hashingInterceptorProvider));
  }

  public static ApiModule_GetOauthClientFactory create(ApiModule module,
      Lazy<LoginManager> loginCoreProvider,
      Lazy<ReachabilityInterceptor> reachabilityInterceptorProvider,
      Lazy<HashingInterceptor> hashingInterceptorProvider) {
    // The Lazy overload keeps the given Lazy values, so whether they are memoized depends on the
    // caller.
    return new ApiModule_GetOauthClientFactory(module, loginCoreProvider, reachabilityInterceptorProvider, hashingInterceptorProvider);
  }

  public static OkHttpClient getOauthClient(ApiModule instance, LoginManager core,
      ReachabilityInterceptor reachabilityInterceptor, HashingInterceptor hashingInterceptor) {
    // checkNotNull throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.getOauthClient(core, reachabilityInterceptor, hashingInterceptor));
  }
}
