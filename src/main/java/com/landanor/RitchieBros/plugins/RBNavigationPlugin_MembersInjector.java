/*
 * Sets the single UserSessionManager dependency on an RBNavigationPlugin. It fetches the value
 * from a stored provider inside injectMembers and assigns the loginManager field through a static
 * method that can also be called alone.
 */
package com.landanor.RitchieBros.plugins;

import dagger.MembersInjector;

import dagger.internal.Providers;

import app.auth.UserSessionManager;

import javax.inject.Provider;

public final class RBNavigationPlugin_MembersInjector implements MembersInjector<RBNavigationPlugin> {
  private final dagger.internal.Provider<UserSessionManager> loginManagerProvider;

  public RBNavigationPlugin_MembersInjector(dagger.internal.Provider<UserSessionManager> loginManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
  }

  public static MembersInjector<RBNavigationPlugin> create(
      dagger.internal.Provider<UserSessionManager> loginManagerProvider) {
    return new RBNavigationPlugin_MembersInjector(loginManagerProvider);
  }

  public static void injectLoginManager(
      RBNavigationPlugin instance, UserSessionManager loginManager) {
    instance.loginManager = loginManager;
  }

  @Override
  public void injectMembers(RBNavigationPlugin instance) {
    // The provider is queried at injection time, once per call, so each injected plugin gets
    // whatever that provider returns at that moment.
    injectLoginManager(instance, loginManagerProvider.get());
  }

  /**
   * This overload is for javax.inject providers, wrapped with Providers.asDaggerProvider before reaching the
   * constructor.
   */
  public static MembersInjector<RBNavigationPlugin> create(
      Provider<UserSessionManager> loginManagerProvider) {
    return new RBNavigationPlugin_MembersInjector(Providers.asDaggerProvider(loginManagerProvider));
  }
}
