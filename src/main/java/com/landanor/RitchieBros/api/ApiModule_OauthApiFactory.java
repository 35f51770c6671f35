/*
 * Supplies an OauthApi by handing the client from its OkHttpClient provider to module.oauthApi.
 * Each get() repeats the provider read and the module call, so this class holds no result of its
 * own.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Providers;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_OauthApiFactory implements Factory<OauthApi> {
  private final ApiModule module;

  private final dagger.internal.Provider<OkHttpClient> clientProvider;

  public ApiModule_OauthApiFactory(ApiModule module, dagger.internal.Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public OauthApi get() {
    return oauthApi(module, clientProvider.get());
  }

  public static ApiModule_OauthApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    // Fits the javax.inject.Provider into the dagger.internal.Provider field through Providers.asDaggerProvider.
    return new ApiModule_OauthApiFactory(module, Providers.asDaggerProvider(clientProvider));
  }

  public static ApiModule_OauthApiFactory create(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    // The provider is stored as given, with no wrapping.
    return new ApiModule_OauthApiFactory(module, clientProvider);
  }

  /**
   * Static entry for callers holding a client; a null from module.oauthApi raises
   * NullPointerException through Preconditions.checkNotNullFromProvides.
   */
  public static OauthApi oauthApi(ApiModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.oauthApi(client));
  }
}
