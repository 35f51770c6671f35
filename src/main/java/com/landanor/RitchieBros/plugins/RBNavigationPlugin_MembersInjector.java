package com.landanor.RitchieBros.plugins;

import Fb.b_2;

import Gb.i_2;
import Gb.j_2;

import app.auth.UserSessionManager;

import javax.inject.Provider;

/**
 * Sets loginManager on an RBNavigationPlugin, calling the provider's get() once per injectMembers
 * call.
 */
public final class RBNavigationPlugin_MembersInjector implements b_2<RBNavigationPlugin> {
  private final i_2<UserSessionManager> loginManagerProvider;

  public RBNavigationPlugin_MembersInjector(i_2<UserSessionManager> loginManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
  }

  public static b_2<RBNavigationPlugin> create(
      i_2<UserSessionManager> loginManagerProvider) {
    return new RBNavigationPlugin_MembersInjector(loginManagerProvider);
  }

  public static void injectLoginManager(
      RBNavigationPlugin instance, UserSessionManager loginManager) {
    instance.loginManager = loginManager;
  }

  @Override
  public void injectMembers(RBNavigationPlugin instance) {
    injectLoginManager(instance, loginManagerProvider.get());
  }

  /**
   * This overload is for javax.inject providers, wrapped with j_2.a before reaching the
   * constructor.
   */
  public static b_2<RBNavigationPlugin> create(
      Provider<UserSessionManager> loginManagerProvider) {
    return new RBNavigationPlugin_MembersInjector(j_2.a(loginManagerProvider));
  }
}
