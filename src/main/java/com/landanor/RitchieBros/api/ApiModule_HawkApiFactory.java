/*
 * Supplies a HawkApi by passing an OkHttpClient from its provider to module.hawkApi. Each get()
 * fetches the client and calls the module anew, and the result is checked for null before it is
 * returned.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Providers;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_HawkApiFactory implements Factory<HawkApi> {
  private final ApiModule module;

  private final dagger.internal.Provider<OkHttpClient> clientProvider;

  public ApiModule_HawkApiFactory(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public HawkApi get() {
    // The client provider is read on every call, so the API is built from whatever client that
    // provider yields at that moment.
    return hawkApi(module, clientProvider.get());
  }

  public static ApiModule_HawkApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    // Fits the javax.inject.Provider into the dagger.internal.Provider field through Providers.asDaggerProvider.
    return new ApiModule_HawkApiFactory(module, Providers.asDaggerProvider(clientProvider));
  }

  public static ApiModule_HawkApiFactory create(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    return new ApiModule_HawkApiFactory(module, clientProvider);
  }

  /**
   * Throws NullPointerException if module.hawkApi returns null.
   */
  public static HawkApi hawkApi(ApiModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.hawkApi(client));
  }
}
