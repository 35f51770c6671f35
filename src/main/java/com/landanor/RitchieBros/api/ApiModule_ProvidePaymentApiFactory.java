/*
 * Supplies a PaymentApi by passing the OkHttpClient from its provider to module.providePaymentApi.
 * The dagger-typed create overload stores the provider directly and the javax.inject one wraps it
 * first; either way, get() reads the client and calls the module on every invocation.
 */
package com.landanor.RitchieBros.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Providers;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidePaymentApiFactory implements Factory<PaymentApi> {
  private final ApiModule module;

  private final dagger.internal.Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvidePaymentApiFactory(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public PaymentApi get() {
    // A provider that throws makes get() throw before the module is reached.
    return providePaymentApi(module, clientProvider.get());
  }

  public static ApiModule_ProvidePaymentApiFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider) {
    // Providers.asDaggerProvider adapts the javax.inject.Provider to the field type.
    return new ApiModule_ProvidePaymentApiFactory(module, Providers.asDaggerProvider(clientProvider));
  }

  public static ApiModule_ProvidePaymentApiFactory create(ApiModule module,
      dagger.internal.Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvidePaymentApiFactory(module, clientProvider);
  }

  /**
   * Static entry for callers that already have a client. The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static PaymentApi providePaymentApi(ApiModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentApi(client));
  }
}
