/*
 * Holds a SharedPreferences provider and builds a fresh HashingInterceptor on each get(). The
 * preferences are fetched again every time.
 */
package com.landanor.RitchieBros.api;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Providers;

import javax.inject.Provider;

/**
 * Builds a new HashingInterceptor from the preferences provider on each get().
 */
public final class HashingInterceptor_Factory implements Factory<HashingInterceptor> {
  private final dagger.internal.Provider<SharedPreferences> preferencesProvider;

  public HashingInterceptor_Factory(dagger.internal.Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HashingInterceptor get() {
    return newInstance(preferencesProvider.get());
  }

  /**
   * A javax.inject provider is wrapped with asDaggerProvider to fit the field.
   */
  public static HashingInterceptor_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new HashingInterceptor_Factory(Providers.asDaggerProvider(preferencesProvider));
  }

  public static HashingInterceptor_Factory create(
      dagger.internal.Provider<SharedPreferences> preferencesProvider) {
    return new HashingInterceptor_Factory(preferencesProvider);
  }

  /**
   * Builds an interceptor directly from preferences, bypassing any provider.
   */
  public static HashingInterceptor newInstance(SharedPreferences preferences) {
    return new HashingInterceptor(preferences);
  }
}
