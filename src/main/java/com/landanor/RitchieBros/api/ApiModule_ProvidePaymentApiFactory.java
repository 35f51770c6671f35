package com.landanor.RitchieBros.api;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;
import Gb.j_2;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies a PaymentApi from module.providePaymentApi. The OkHttpClient comes from its provider on
 * every get().
 */
public final class ApiModule_ProvidePaymentApiFactory implements e_2<PaymentApi> {
  private final ApiModule module;

  private final i_2<OkHttpClient> clientProvider;

  public ApiModule_ProvidePaymentApiFactory(ApiModule module,
      i_2<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public PaymentApi get() {
    return providePaymentApi(module, clientProvider.get());
  }

  public static ApiModule_ProvidePaymentApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvidePaymentApiFactory(module, j_2.a(clientProvider));
  }

  public static ApiModule_ProvidePaymentApiFactory create(ApiModule module,
      i_2<OkHttpClient> clientProvider) {
    return new ApiModule_ProvidePaymentApiFactory(module, clientProvider);
  }

  /**
   * Static entry for callers that already have a client. The result passes through h_2.e.
   */
  public static PaymentApi providePaymentApi(ApiModule instance, OkHttpClient client) {
    return h_2.e(instance.providePaymentApi(client));
  }
}
