/*
 * Builds a RegionTreeApi from the module each time get() is called, using the OkHttpClient the
 * client provider yields at that moment. Nothing is cached.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Providers;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies the RegionTreeApi that module.regionTreeApi builds from the client provider's
 * OkHttpClient.
 */
public final class ApiModule_RegionTreeApiFactory implements Factory<RegionTreeApi> {
  private final ApiModule module;

  private final dagger.internal.Provider<OkHttpClient> clientProvider;

  public ApiModule_RegionTreeApiFactory(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public RegionTreeApi get() {
    return regionTreeApi(module, clientProvider.get());
  }

  public static ApiModule_RegionTreeApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    // Wraps the javax.inject provider so that it fits the dagger.internal.Provider field.
    return new ApiModule_RegionTreeApiFactory(module, Providers.asDaggerProvider(clientProvider));
  }

  public static ApiModule_RegionTreeApiFactory create(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    return new ApiModule_RegionTreeApiFactory(module, clientProvider);
  }

  public static RegionTreeApi regionTreeApi(ApiModule instance, OkHttpClient client) {
    // Fails right away if the module's regionTreeApi returns null.
    return Preconditions.checkNotNullFromProvides(instance.regionTreeApi(client));
  }
}
