/*
 * Dagger factory for the bidding OkHttpClient. It keeps the reachability interceptor and the
 * Context as Lazy values, resolves them in get() and passes them to ApiModule.getBiddingClient.
 * That method keeps nothing, so every get() on this factory returns a different client, even when
 * its inputs are the same objects.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.Lazy;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import android.content.Context;

import okhttp3.OkHttpClient;

public final class ApiModule_GetBiddingClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Lazy<ReachabilityInterceptor> reachabilityInterceptorProvider;

  private final Lazy<Context> contextProvider;

  public ApiModule_GetBiddingClientFactory(ApiModule module,
      Lazy<ReachabilityInterceptor> reachabilityInterceptorProvider,
      Lazy<Context> contextProvider) {
    this.module = module;
    this.reachabilityInterceptorProvider = reachabilityInterceptorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are resolved in parameter order, the interceptor first and then the context, on
    // every get().
    return getBiddingClient(module, reachabilityInterceptorProvider.get(), contextProvider.get());
  }

  public static ApiModule_GetBiddingClientFactory create(ApiModule module,
      javax.inject.Provider<ReachabilityInterceptor> reachabilityInterceptorProvider,
      javax.inject.Provider<Context> contextProvider) {
    // DoubleCheck.lazy memoizes each provider, so the interceptor and Context are fetched once and
    // reused by every later get(); the Lazy overload below keeps the given values as they are.
    return new ApiModule_GetBiddingClientFactory(module, DoubleCheck.lazy(reachabilityInterceptorProvider), DoubleCheck.lazy(contextProvider));
  }

  public static ApiModule_GetBiddingClientFactory create(ApiModule module,
      Lazy<ReachabilityInterceptor> reachabilityInterceptorProvider,
      Lazy<Context> contextProvider) {
    return new ApiModule_GetBiddingClientFactory(module, reachabilityInterceptorProvider, contextProvider);
  }

  public static OkHttpClient getBiddingClient(ApiModule instance,
      ReachabilityInterceptor reachabilityInterceptor, Context context) {
    // A null from the module becomes a NullPointerException here rather than later in the caller.
    return Preconditions.checkNotNull(instance.getBiddingClient(reachabilityInterceptor, context));
  }
}
