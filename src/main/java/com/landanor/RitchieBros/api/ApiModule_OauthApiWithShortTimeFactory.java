/*
 * Supplies an OauthApi through module.oauthApiWithShortTime rather than module.oauthApi, so this
 * factory and ApiModule_OauthApiFactory yield the same type from different module methods. Which
 * client each one receives depends on the provider passed to create.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Providers;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_OauthApiWithShortTimeFactory implements Factory<OauthApi> {
  private final ApiModule module;

  private final dagger.internal.Provider<OkHttpClient> clientProvider;

  public ApiModule_OauthApiWithShortTimeFactory(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public OauthApi get() {
    // Each call reads the client afresh and asks the module again; nothing is held between calls.
    return oauthApiWithShortTime(module, clientProvider.get());
  }

  public static ApiModule_OauthApiWithShortTimeFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    // Wraps the javax.inject.Provider through Providers.asDaggerProvider to fit the field.
    return new ApiModule_OauthApiWithShortTimeFactory(module, Providers.asDaggerProvider(clientProvider));
  }

  public static ApiModule_OauthApiWithShortTimeFactory create(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    // Stores the provider unchanged.
    return new ApiModule_OauthApiWithShortTimeFactory(module, clientProvider);
  }

  /**
   * Static entry for callers that already hold a client. The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static OauthApi oauthApiWithShortTime(ApiModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.oauthApiWithShortTime(client));
  }
}
