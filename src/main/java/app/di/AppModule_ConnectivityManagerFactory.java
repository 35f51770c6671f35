/*
 * Hands out the module's ConnectivityManager; get() defers to the static
 * provideConnectivityManager and asks the module again on each call.
 */
package app.di;

import android.net.ConnectivityManager;

/**
 * Supplies the system ConnectivityManager from module.provideConnectivityManager.
 */
public final class AppModule_ConnectivityManagerFactory implements dagger.internal.Factory<ConnectivityManager> {
  private final AppModule module;

  public AppModule_ConnectivityManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(module);
  }

  public static AppModule_ConnectivityManagerFactory create(AppModule module) {
    return new AppModule_ConnectivityManagerFactory(module);
  }

  /**
   * The module's result goes through checkNotNullFromProvides, which throws NullPointerException
   * on null instead of returning it.
   */
  public static ConnectivityManager provideConnectivityManager(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideConnectivityManager());
  }
}
