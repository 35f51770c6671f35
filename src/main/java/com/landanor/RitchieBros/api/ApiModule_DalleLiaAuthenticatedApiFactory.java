package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Providers;

import com.landanor.RitchieBros.norrovo.api.DalleLiaAuthenticatedApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies a DalleLiaAuthenticatedApi through module.dalleLiaAuthenticatedApi. It keeps a
 * client provider separate from ApiModule_DalleLiaApiFactory's, so each API can be bound to its
 * own OkHttpClient.
 */
public final class ApiModule_DalleLiaAuthenticatedApiFactory implements Factory<DalleLiaAuthenticatedApi> {
  private final ApiModule module;

  private final dagger.internal.Provider<OkHttpClient> clientProvider;

  public ApiModule_DalleLiaAuthenticatedApiFactory(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public DalleLiaAuthenticatedApi get() {
    return dalleLiaAuthenticatedApi(module, clientProvider.get());
  }

  public static ApiModule_DalleLiaAuthenticatedApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_DalleLiaAuthenticatedApiFactory(module, Providers.asDaggerProvider(clientProvider));
  }

  public static ApiModule_DalleLiaAuthenticatedApiFactory create(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    return new ApiModule_DalleLiaAuthenticatedApiFactory(module, clientProvider);
  }

  /**
   * Static entry for callers holding a client. The module result passes through Preconditions.checkNotNullFromProvides before it is
   * returned.
   */
  public static DalleLiaAuthenticatedApi dalleLiaAuthenticatedApi(ApiModule instance,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.dalleLiaAuthenticatedApi(client));
  }
}
