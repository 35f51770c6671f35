/*
 * Dagger factory for the Api service. It holds the OkHttpClient as a Lazy value, and get() asks
 * ApiModule.api for the service, which the module caches after the first build.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.Lazy;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import okhttp3.OkHttpClient;

public final class ApiModule_ApiFactory implements Factory<Api> {
  private final ApiModule module;

  private final Lazy<OkHttpClient> clientProvider;

  public ApiModule_ApiFactory(ApiModule module, Lazy<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Api get() {
    return api(module, clientProvider.get());
  }

  public static ApiModule_ApiFactory create(ApiModule module,
      javax.inject.Provider<OkHttpClient> clientProvider) {
    // DoubleCheck.lazy memoizes the provider, so this factory fetches the client at most once.
    return new ApiModule_ApiFactory(module, DoubleCheck.lazy(clientProvider));
  }

  public static ApiModule_ApiFactory create(ApiModule module,
      Lazy<OkHttpClient> clientProvider) {
    return new ApiModule_ApiFactory(module, clientProvider);
  }

  public static Api api(ApiModule instance, OkHttpClient client) {
    // Preconditions.checkNotNull throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.api(client));
  }
}
