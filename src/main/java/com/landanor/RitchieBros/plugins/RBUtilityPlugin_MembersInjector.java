/*
 * Fills the five package-private fields of RBUtilityPlugin from providers, implementing Dagger's
 * MembersInjector. Both create overloads build the same injector: one takes Dagger providers and
 * the other adapts javax.inject providers first. injectMembers pulls one value from each provider
 * and hands it to a static setter that assigns the matching field. The static setters can also be
 * called on their own.
 */
package com.landanor.RitchieBros.plugins;

import app.auth.AnalyticsTracker;
import app.auth.UserSessionManager;
import app.userinfo.UserInfoRepository;

import dagger.MembersInjector;

import dagger.internal.Provider;
import dagger.internal.Providers;

import android.net.ConnectivityManager;

import com.google.gson.Gson;

public final class RBUtilityPlugin_MembersInjector implements MembersInjector<RBUtilityPlugin> {
  /**
   * Each provider is asked for a value on every injectMembers call, so whether instances are
   * shared depends on how the providers are scoped.
   */
  private final Provider<UserSessionManager> loginManagerProvider;

  private final Provider<UserInfoRepository> userinfoRepositoryProvider;

  private final Provider<AnalyticsTracker> dataManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public RBUtilityPlugin_MembersInjector(Provider<UserSessionManager> loginManagerProvider,
      Provider<UserInfoRepository> userinfoRepositoryProvider,
      Provider<AnalyticsTracker> dataManagerProvider, Provider<Gson> gsonProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.userinfoRepositoryProvider = userinfoRepositoryProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.gsonProvider = gsonProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  public static MembersInjector<RBUtilityPlugin> create(
      Provider<UserSessionManager> loginManagerProvider,
      Provider<UserInfoRepository> userinfoRepositoryProvider,
      Provider<AnalyticsTracker> dataManagerProvider, Provider<Gson> gsonProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new RBUtilityPlugin_MembersInjector(loginManagerProvider, userinfoRepositoryProvider, dataManagerProvider, gsonProvider, connectivityManagerProvider);
  }

  /**
   * Wraps each javax.inject.Provider with Providers.asDaggerProvider and then builds the same
   * injector as the other overload.
   */
  public static MembersInjector<RBUtilityPlugin> create(
      javax.inject.Provider<UserSessionManager> loginManagerProvider,
      javax.inject.Provider<UserInfoRepository> userinfoRepositoryProvider,
      javax.inject.Provider<AnalyticsTracker> dataManagerProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<ConnectivityManager> connectivityManagerProvider) {
    return new RBUtilityPlugin_MembersInjector(Providers.asDaggerProvider(loginManagerProvider),
        Providers.asDaggerProvider(userinfoRepositoryProvider),
        Providers.asDaggerProvider(dataManagerProvider),
        Providers.asDaggerProvider(gsonProvider),
        Providers.asDaggerProvider(connectivityManagerProvider));
  }

  /**
   * Sets the fields in this order: login manager, user info repository, data manager, Gson,
   * connectivity manager; each one calls get() on its provider once.
   */
  @Override
  public void injectMembers(RBUtilityPlugin instance) {
    injectLoginManager(instance, loginManagerProvider.get());
    injectUserinfoRepository(instance, userinfoRepositoryProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectGson(instance, gsonProvider.get());
    injectConnectivityManager(instance, connectivityManagerProvider.get());
  }

  /**
   * Assigns the field directly, with no null check, and replaces any previous value.
   */
  public static void injectLoginManager(RBUtilityPlugin instance, UserSessionManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectUserinfoRepository(RBUtilityPlugin instance,
      UserInfoRepository userinfoRepository) {
    instance.userinfoRepository = userinfoRepository;
  }

  /**
   * RBUtilityPlugin.setDataManager assigns this same field, so whichever runs last determines the
   * value.
   */
  public static void injectDataManager(RBUtilityPlugin instance,
      AnalyticsTracker dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectGson(RBUtilityPlugin instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectConnectivityManager(RBUtilityPlugin instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }
}
