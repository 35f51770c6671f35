package com.landanor.RitchieBros.plugins;

import Fb.b_2;

import Gb.i_2;
import Gb.j_2;

import com.google.android.gms.analytics.Tracker;

import javax.inject.Provider;

/**
 * Assigns ecommerceTracker on a GoogleTagManagerPlugin, calling the provider's get() once per
 * injectMembers call.
 */
public final class GoogleTagManagerPlugin_MembersInjector implements b_2<GoogleTagManagerPlugin> {
  private final i_2<Tracker> ecommerceTrackerProvider;

  public GoogleTagManagerPlugin_MembersInjector(i_2<Tracker> ecommerceTrackerProvider) {
    this.ecommerceTrackerProvider = ecommerceTrackerProvider;
  }

  public static b_2<GoogleTagManagerPlugin> create(
      i_2<Tracker> ecommerceTrackerProvider) {
    return new GoogleTagManagerPlugin_MembersInjector(ecommerceTrackerProvider);
  }

  public static void injectEcommerceTracker(
      GoogleTagManagerPlugin instance, Tracker ecommerceTracker) {
    instance.ecommerceTracker = ecommerceTracker;
  }

  @Override
  public void injectMembers(GoogleTagManagerPlugin instance) {
    injectEcommerceTracker(instance, ecommerceTrackerProvider.get());
  }

  /**
   * This overload is for javax.inject providers, wrapped with j_2.a before reaching the
   * constructor.
   */
  public static b_2<GoogleTagManagerPlugin> create(
      Provider<Tracker> ecommerceTrackerProvider) {
    return new GoogleTagManagerPlugin_MembersInjector(j_2.a(ecommerceTrackerProvider));
  }
}
