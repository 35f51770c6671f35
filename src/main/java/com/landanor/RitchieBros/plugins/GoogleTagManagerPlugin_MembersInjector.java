/*
 * Sets the analytics Tracker on a GoogleTagManagerPlugin. The injector keeps a provider, and
 * injectMembers fetches one Tracker from it and assigns the plugin's ecommerceTracker field
 * through the static inject method, which can also be called alone.
 */
package com.landanor.RitchieBros.plugins;

import dagger.MembersInjector;

import dagger.internal.Providers;

import com.google.android.gms.analytics.Tracker;

import javax.inject.Provider;

public final class GoogleTagManagerPlugin_MembersInjector implements MembersInjector<GoogleTagManagerPlugin> {
  private final dagger.internal.Provider<Tracker> ecommerceTrackerProvider;

  public GoogleTagManagerPlugin_MembersInjector(dagger.internal.Provider<Tracker> ecommerceTrackerProvider) {
    this.ecommerceTrackerProvider = ecommerceTrackerProvider;
  }

  public static MembersInjector<GoogleTagManagerPlugin> create(
      dagger.internal.Provider<Tracker> ecommerceTrackerProvider) {
    return new GoogleTagManagerPlugin_MembersInjector(ecommerceTrackerProvider);
  }

  public static void injectEcommerceTracker(
      GoogleTagManagerPlugin instance, Tracker ecommerceTracker) {
    instance.ecommerceTracker = ecommerceTracker;
  }

  @Override
  public void injectMembers(GoogleTagManagerPlugin instance) {
    // get() runs on every injection call, not at construction, so the injector can be built before
    // a Tracker is obtained.
    injectEcommerceTracker(instance, ecommerceTrackerProvider.get());
  }

  /**
   * This overload is for javax.inject providers, wrapped with Providers.asDaggerProvider before reaching the
   * constructor.
   */
  public static MembersInjector<GoogleTagManagerPlugin> create(
      Provider<Tracker> ecommerceTrackerProvider) {
    return new GoogleTagManagerPlugin_MembersInjector(Providers.asDaggerProvider(ecommerceTrackerProvider));
  }
}
