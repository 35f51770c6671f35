package com.landanor.RitchieBros.plugins;

import Fb.b_2;

import Gb.i_2;
import Gb.j_2;

import app.auth.UserSessionManager;

import app.userinfo.UserInfoRepository;

import app.auth.AnalyticsTracker;

import javax.inject.Provider;

/**
 * Sets loginManager, userinfoRepository and dataManager on an RBDrawerPlugin from their providers.
 * The field named dataManager holds an AnalyticsTracker.
 */
public final class RBDrawerPlugin_MembersInjector implements b_2<RBDrawerPlugin> {
  private final i_2<UserSessionManager> loginManagerProvider;

  private final i_2<UserInfoRepository> userinfoRepositoryProvider;

  private final i_2<AnalyticsTracker> dataManagerProvider;

  public RBDrawerPlugin_MembersInjector(
      i_2<UserSessionManager> loginManagerProvider,
      i_2<UserInfoRepository> userinfoRepositoryProvider,
      i_2<AnalyticsTracker> dataManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.userinfoRepositoryProvider = userinfoRepositoryProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static b_2<RBDrawerPlugin> create(
      i_2<UserSessionManager> loginManagerProvider,
      i_2<UserInfoRepository> userinfoRepositoryProvider,
      i_2<AnalyticsTracker> dataManagerProvider) {
    return new RBDrawerPlugin_MembersInjector(
        loginManagerProvider, userinfoRepositoryProvider, dataManagerProvider);
  }

  public static void injectDataManager(RBDrawerPlugin instance, AnalyticsTracker dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectLoginManager(RBDrawerPlugin instance, UserSessionManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectUserinfoRepository(RBDrawerPlugin instance, UserInfoRepository userinfoRepository) {
    instance.userinfoRepository = userinfoRepository;
  }

  @Override
  public void injectMembers(RBDrawerPlugin instance) {
    // The providers are read in this order with one get() each, so every call replaces all three
    // fields.
    injectLoginManager(instance, loginManagerProvider.get());
    injectUserinfoRepository(instance, userinfoRepositoryProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * This overload is for javax.inject providers. Each one is wrapped with j_2.a and passed to the
   * same constructor.
   */
  public static b_2<RBDrawerPlugin> create(
      Provider<UserSessionManager> loginManagerProvider,
      Provider<UserInfoRepository> userinfoRepositoryProvider,
      Provider<AnalyticsTracker> dataManagerProvider) {
    return new RBDrawerPlugin_MembersInjector(
        j_2.a(loginManagerProvider),
        j_2.a(userinfoRepositoryProvider),
        j_2.a(dataManagerProvider));
  }
}
