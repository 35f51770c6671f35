package com.landanor.RitchieBros.api;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;
import Gb.j_2;

import android.content.Context;

/**
 * Supplies the ReachabilityInterceptor that ApiModule_GetOauthClientWithShortTimeFactory takes as
 * an input. It is built by module.provideReachabilityInterceptor from an Android Context.
 */
public final class ApiModule_ProvideReachabilityInterceptorFactory implements e_2<ReachabilityInterceptor> {
  private final ApiModule module;

  private final i_2<Context> contextProvider;

  public ApiModule_ProvideReachabilityInterceptorFactory(ApiModule module,
      i_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReachabilityInterceptor get() {
    // The Context is fetched from its provider on every get(), not cached here.
    return provideReachabilityInterceptor(module, contextProvider.get());
  }

  public static ApiModule_ProvideReachabilityInterceptorFactory create(ApiModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new ApiModule_ProvideReachabilityInterceptorFactory(module, j_2.a(contextProvider));
  }

  public static ApiModule_ProvideReachabilityInterceptorFactory create(ApiModule module,
      i_2<Context> contextProvider) {
    return new ApiModule_ProvideReachabilityInterceptorFactory(module, contextProvider);
  }

  public static ReachabilityInterceptor provideReachabilityInterceptor(ApiModule instance,
      Context context) {
    return h_2.e(instance.provideReachabilityInterceptor(context));
  }
}
