/*
 * Sets three dependencies on an RBDrawerPlugin: a user session manager, a user info repository,
 * and an AnalyticsTracker stored in the field named dataManager. Providers are held from
 * construction, and values are fetched only in injectMembers. Each value is written through a
 * static inject method that assigns the field directly. Two create factories accept Dagger's
 * internal providers or javax.inject providers; the javax.inject ones are wrapped before reaching
 * the constructor.
 */
package com.landanor.RitchieBros.plugins;

import dagger.MembersInjector;

import dagger.internal.Providers;

import app.auth.UserSessionManager;

import app.userinfo.UserInfoRepository;

import app.auth.AnalyticsTracker;

import javax.inject.Provider;

public final class RBDrawerPlugin_MembersInjector implements MembersInjector<RBDrawerPlugin> {
  private final dagger.internal.Provider<UserSessionManager> loginManagerProvider;

  private final dagger.internal.Provider<UserInfoRepository> userinfoRepositoryProvider;

  /**
   * Supplies the AnalyticsTracker that ends up in the plugin's dataManager field.
   */
  private final dagger.internal.Provider<AnalyticsTracker> dataManagerProvider;

  public RBDrawerPlugin_MembersInjector(
      dagger.internal.Provider<UserSessionManager> loginManagerProvider,
      dagger.internal.Provider<UserInfoRepository> userinfoRepositoryProvider,
      dagger.internal.Provider<AnalyticsTracker> dataManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.userinfoRepositoryProvider = userinfoRepositoryProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<RBDrawerPlugin> create(
      dagger.internal.Provider<UserSessionManager> loginManagerProvider,
      dagger.internal.Provider<UserInfoRepository> userinfoRepositoryProvider,
      dagger.internal.Provider<AnalyticsTracker> dataManagerProvider) {
    return new RBDrawerPlugin_MembersInjector(
        loginManagerProvider, userinfoRepositoryProvider, dataManagerProvider);
  }

  /**
   * Plain field write with no null check; it can be called alone to replace just this dependency.
   */
  public static void injectDataManager(RBDrawerPlugin instance, AnalyticsTracker dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectLoginManager(RBDrawerPlugin instance, UserSessionManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectUserinfoRepository(RBDrawerPlugin instance, UserInfoRepository userinfoRepository) {
    instance.userinfoRepository = userinfoRepository;
  }

  /**
   * The order is login manager, user info repository, then tracker; each provider's get() is
   * called once per invocation.
   */
  @Override
  public void injectMembers(RBDrawerPlugin instance) {
    injectLoginManager(instance, loginManagerProvider.get());
    injectUserinfoRepository(instance, userinfoRepositoryProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * This overload is for javax.inject providers. Each one is wrapped with Providers.asDaggerProvider and passed to the
   * same constructor.
   */
  public static MembersInjector<RBDrawerPlugin> create(
      Provider<UserSessionManager> loginManagerProvider,
      Provider<UserInfoRepository> userinfoRepositoryProvider,
      Provider<AnalyticsTracker> dataManagerProvider) {
    return new RBDrawerPlugin_MembersInjector(
        Providers.asDaggerProvider(loginManagerProvider),
        Providers.asDaggerProvider(userinfoRepositoryProvider),
        Providers.asDaggerProvider(dataManagerProvider));
  }
}
