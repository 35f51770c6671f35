/*
 * Dagger factory for the general OkHttpClient. It keeps the reachability interceptor, hashing
 * interceptor and Cache as Lazy values, resolved only when get() runs, and passes them to
 * ApiModule.getClient, which builds a new client on every call. When built through the Provider
 * overload, the three values are memoized, so clients from repeated get() calls share one Cache
 * and the same interceptor objects.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.Lazy;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class ApiModule_GetClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Lazy<ReachabilityInterceptor> reachabilityInterceptorProvider;

  private final Lazy<HashingInterceptor> hashingInterceptorProvider;

  private final Lazy<Cache> cacheProvider;

  public ApiModule_GetClientFactory(ApiModule module,
      Lazy<ReachabilityInterceptor> reachabilityInterceptorProvider,
      Lazy<HashingInterceptor> hashingInterceptorProvider, Lazy<Cache> cacheProvider) {
    this.module = module;
    this.reachabilityInterceptorProvider = reachabilityInterceptorProvider;
    this.hashingInterceptorProvider = hashingInterceptorProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolves the three dependencies in parameter order: reachability, hashing, then cache.
    return getClient(module, reachabilityInterceptorProvider.get(), hashingInterceptorProvider.get(), cacheProvider.get());
  }

  public static ApiModule_GetClientFactory create(ApiModule module,
      javax.inject.Provider<ReachabilityInterceptor> reachabilityInterceptorProvider,
      javax.inject.Provider<HashingInterceptor> hashingInterceptorProvider,
      javax.inject.Provider<Cache> cacheProvider) {
    // Each provider is wrapped in DoubleCheck.lazy, which fetches its value once and returns the
    // same object afterwards.
    return new ApiModule_GetClientFactory(module, DoubleCheck.lazy(reachabilityInterceptorProvider), DoubleCheck.lazy(hashingInterceptorProvider), DoubleCheck.lazy(cacheProvider));
  }

  public static ApiModule_GetClientFactory create(ApiModule module,
      Lazy<ReachabilityInterceptor> reachabilityInterceptorProvider,
      Lazy<HashingInterceptor> hashingInterceptorProvider, Lazy<Cache> cacheProvider) {
    // The Lazy overload keeps the caller's Lazy values, so reuse across get() calls is whatever
    // they provide.
    return new ApiModule_GetClientFactory(module, reachabilityInterceptorProvider, hashingInterceptorProvider, cacheProvider);
  }

  public static OkHttpClient getClient(ApiModule instance,
      ReachabilityInterceptor reachabilityInterceptor, HashingInterceptor hashingInterceptor,
      Cache cache) {
    // A null client from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(instance.getClient(reachabilityInterceptor, hashingInterceptor, cache));
  }
}
