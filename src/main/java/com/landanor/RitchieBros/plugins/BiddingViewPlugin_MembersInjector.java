/*
 * Sets four dependencies on a BiddingViewPlugin: a secure store, a user session manager, an
 * analytics Tracker and an EventBus. The constructor only keeps providers, and nothing is fetched
 * until injectMembers. That method calls get() on each provider and passes the value to a static
 * inject method, which assigns the plugin's field directly. The static inject methods can also be
 * called alone to set a single field. Two create factories accept either Dagger's internal
 * providers or javax.inject providers.
 */
package com.landanor.RitchieBros.plugins;

import dagger.MembersInjector;

import dagger.internal.Providers;

import app.auth.UserSessionManager;

import com.google.android.gms.analytics.Tracker;

import javax.inject.Provider;

import app.push.SecureStorage;

public final class BiddingViewPlugin_MembersInjector implements MembersInjector<BiddingViewPlugin> {
  private final dagger.internal.Provider<SecureStorage> secureStoreProvider;

  private final dagger.internal.Provider<UserSessionManager> loginManagerProvider;

  private final dagger.internal.Provider<Tracker> eCommerceTrackerProvider;

  private final dagger.internal.Provider<org.greenrobot.eventbus.EventBus> biddingBusProvider;

  /**
   * Providers are stored, not invoked, so building the injector creates no dependency.
   */
  public BiddingViewPlugin_MembersInjector(
      dagger.internal.Provider<SecureStorage> secureStoreProvider,
      dagger.internal.Provider<UserSessionManager> loginManagerProvider,
      dagger.internal.Provider<Tracker> eCommerceTrackerProvider,
      dagger.internal.Provider<org.greenrobot.eventbus.EventBus> biddingBusProvider) {
    this.secureStoreProvider = secureStoreProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.eCommerceTrackerProvider = eCommerceTrackerProvider;
    this.biddingBusProvider = biddingBusProvider;
  }

  public static MembersInjector<BiddingViewPlugin> create(
      dagger.internal.Provider<SecureStorage> secureStoreProvider,
      dagger.internal.Provider<UserSessionManager> loginManagerProvider,
      dagger.internal.Provider<Tracker> eCommerceTrackerProvider,
      dagger.internal.Provider<org.greenrobot.eventbus.EventBus> biddingBusProvider) {
    return new BiddingViewPlugin_MembersInjector(
        secureStoreProvider, loginManagerProvider, eCommerceTrackerProvider, biddingBusProvider);
  }

  /**
   * Writes the field without checks, so a null bus is stored as given; the field must be reachable
   * from this package.
   */
  public static void injectBiddingBus(BiddingViewPlugin instance, org.greenrobot.eventbus.EventBus biddingBus) {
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

  /**
   * Fields are filled in the fixed order secure store, login manager, tracker, bus, with one get()
   * call per field on every invocation.
   */
  @Override
  public void injectMembers(BiddingViewPlugin instance) {
    injectSecureStore(instance, secureStoreProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectECommerceTracker(instance, eCommerceTrackerProvider.get());
    injectBiddingBus(instance, biddingBusProvider.get());
  }

  /**
   * This overload is for javax.inject providers. Each one is wrapped with Providers.asDaggerProvider and passed to the
   * same constructor.
   */
  public static MembersInjector<BiddingViewPlugin> create(
      Provider<SecureStorage> secureStoreProvider,
      Provider<UserSessionManager> loginManagerProvider,
      Provider<Tracker> eCommerceTrackerProvider,
      Provider<org.greenrobot.eventbus.EventBus> biddingBusProvider) {
    return new BiddingViewPlugin_MembersInjector(
        Providers.asDaggerProvider(secureStoreProvider),
        Providers.asDaggerProvider(loginManagerProvider),
        Providers.asDaggerProvider(eCommerceTrackerProvider),
        Providers.asDaggerProvider(biddingBusProvider));
  }
}
