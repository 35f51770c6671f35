/*
 * Supplies a ReachabilityInterceptor from module.provideReachabilityInterceptor, given an Android
 * Context from its provider. Here Provider means dagger.internal.Provider, so the overload that
 * takes javax.inject.Provider is the one that wraps.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import android.content.Context;

public final class ApiModule_ProvideReachabilityInterceptorFactory implements Factory<ReachabilityInterceptor> {
  private final ApiModule module;

  /**
   * Typed as dagger.internal.Provider, per the imports.
   */
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideReachabilityInterceptorFactory(ApiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReachabilityInterceptor get() {
    // The Context is fetched on each get(), and the module is asked for a new value from it every
    // time.
    return provideReachabilityInterceptor(module, contextProvider.get());
  }

  public static ApiModule_ProvideReachabilityInterceptorFactory create(ApiModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new ApiModule_ProvideReachabilityInterceptorFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static ApiModule_ProvideReachabilityInterceptorFactory create(ApiModule module,
      Provider<Context> contextProvider) {
    return new ApiModule_ProvideReachabilityInterceptorFactory(module, contextProvider);
  }

  public static ReachabilityInterceptor provideReachabilityInterceptor(ApiModule instance,
      Context context) {
    // Static entry for callers holding a Context; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideReachabilityInterceptor(context));
  }
}
