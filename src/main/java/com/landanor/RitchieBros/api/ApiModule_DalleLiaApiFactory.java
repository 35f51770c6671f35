package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Providers;

import com.landanor.RitchieBros.norrovo.api.DalleLiaApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies the DalleLiaApi from the norrovo package through module.dalleLiaApi. The
 * client provider is read afresh on each get().
 */
public final class ApiModule_DalleLiaApiFactory implements Factory<DalleLiaApi> {
  private final ApiModule module;

  private final dagger.internal.Provider<OkHttpClient> clientProvider;

  public ApiModule_DalleLiaApiFactory(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public DalleLiaApi get() {
    return dalleLiaApi(module, clientProvider.get());
  }

  public static ApiModule_DalleLiaApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_DalleLiaApiFactory(module, Providers.asDaggerProvider(clientProvider));
  }

  public static ApiModule_DalleLiaApiFactory create(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    return new ApiModule_DalleLiaApiFactory(module, clientProvider);
  }

  /**
   * Static entry for callers that already have a client. The module result passes through Preconditions.checkNotNullFromProvides
   * before it is returned.
   */
  public static DalleLiaApi dalleLiaApi(ApiModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.dalleLiaApi(client));
  }
}
