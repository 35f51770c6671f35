/*
 * Dagger factory for the OkHttp response Cache: get() resolves the Context through a Lazy and
 * calls ApiModule.getCache, which creates a new Cache object on each call.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.Lazy;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import android.content.Context;

import okhttp3.Cache;

public final class ApiModule_GetCacheFactory implements Factory<Cache> {
  private final ApiModule module;

  private final Lazy<Context> contextProvider;

  public ApiModule_GetCacheFactory(ApiModule module, Lazy<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return getCache(module, contextProvider.get());
  }

  public static ApiModule_GetCacheFactory create(ApiModule module,
      javax.inject.Provider<Context> contextProvider) {
    // Memoizing the provider means the Context is obtained once, however many times get() runs.
    return new ApiModule_GetCacheFactory(module, DoubleCheck.lazy(contextProvider));
  }

  public static ApiModule_GetCacheFactory create(ApiModule module, Lazy<Context> contextProvider) {
    return new ApiModule_GetCacheFactory(module, contextProvider);
  }

  public static Cache getCache(ApiModule instance, Context context) {
    // checkNotNull throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.getCache(context));
  }
}
