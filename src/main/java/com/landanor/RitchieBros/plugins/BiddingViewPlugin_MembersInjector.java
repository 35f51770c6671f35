package com.landanor.RitchieBros.plugins;

import Fb.b_2;

import Gb.i_2;
import Gb.j_2;

import app.auth.UserSessionManager;

import com.google.android.gms.analytics.Tracker;

import javax.inject.Provider;

import app.push.SecureStorage;

/**
 * Sets the four injected fields on a BiddingViewPlugin, reading each one from its own provider.
 */
public final class BiddingViewPlugin_MembersInjector implements b_2<BiddingViewPlugin> {
  private final i_2<SecureStorage> secureStoreProvider;

  private final i_2<UserSessionManager> loginManagerProvider;

  private final i_2<Tracker> eCommerceTrackerProvider;

  private final i_2<if_.c_2> biddingBusProvider;

  public BiddingViewPlugin_MembersInjector(
      i_2<SecureStorage> secureStoreProvider,
      i_2<UserSessionManager> loginManagerProvider,
      i_2<Tracker> eCommerceTrackerProvider,
      i_2<if_.c_2> biddingBusProvider) {
    this.secureStoreProvider = secureStoreProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.eCommerceTrackerProvider = eCommerceTrackerProvider;
    this.biddingBusProvider = biddingBusProvider;
  }

  public static b_2<BiddingViewPlugin> create(
      i_2<SecureStorage> secureStoreProvider,
      i_2<UserSessionManager> loginManagerProvider,
      i_2<Tracker> eCommerceTrackerProvider,
      i_2<if_.c_2> biddingBusProvider) {
    return new BiddingViewPlugin_MembersInjector(
        secureStoreProvider, loginManagerProvider, eCommerceTrackerProvider, biddingBusProvider);
  }

  /**
   * These static setters assign a field without going through a provider, and they overwrite any
   * value already set.
   */
  public static void injectBiddingBus(BiddingViewPlugin instance, if_.c_2 biddingBus) {
    instance.biddingBus = biddingBus;
  }

  public static void injectECommerceTracker(BiddingViewPlugin instance, Tracker eCommerceTracker) {
    instance.eCommerceTracker = eCommerceTracker;
  }

  public static void injectLoginManager(BiddingViewPlugin instance, UserSessionManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectSecureStore(BiddingViewPlugin instance, SecureStorage secureStore) {
    instance.secureStore = secureStore;
  }

  @Override
  public void injectMembers(BiddingViewPlugin instance) {
    // Each provider's get() is called once per injectMembers call, in this order, so every call
    // replaces all four fields.
    injectSecureStore(instance, secureStoreProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectECommerceTracker(instance, eCommerceTrackerProvider.get());
    injectBiddingBus(instance, biddingBusProvider.get());
  }

  /**
   * This overload is for javax.inject providers. Each one is wrapped with j_2.a and passed to the
   * same constructor.
   */
  public static b_2<BiddingViewPlugin> create(
      Provider<SecureStorage> secureStoreProvider,
      Provider<UserSessionManager> loginManagerProvider,
      Provider<Tracker> eCommerceTrackerProvider,
      Provider<if_.c_2> biddingBusProvider) {
    return new BiddingViewPlugin_MembersInjector(
        j_2.a(secureStoreProvider),
        j_2.a(loginManagerProvider),
        j_2.a(eCommerceTrackerProvider),
        j_2.a(biddingBusProvider));
  }
}
