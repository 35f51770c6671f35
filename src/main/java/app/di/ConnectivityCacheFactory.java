/*
 * Wraps AppModule.provideConnectivityCache as a Dagger Factory, holding the module plus providers
 * for the session manager and the ConnectivityManager. Each get pulls both dependencies from their
 * providers. The static method then calls the module, whose weak-reference cache may hand back an
 * existing presenter, and throws if the result is null.
 */
package app.di;

import android.net.ConnectivityManager;

import app.auction.enter.AuctionEntryPresenter;
import app.auth.UserSessionManager;

public final class ConnectivityCacheFactory implements dagger.internal.Factory<AuctionEntryPresenter> {
  private final AppModule module;

  private final dagger.internal.Provider<UserSessionManager> authProvider;

  private final dagger.internal.Provider<ConnectivityManager> connectivityProvider;

  public ConnectivityCacheFactory(AppModule module, dagger.internal.Provider<UserSessionManager> authProvider,
      dagger.internal.Provider<ConnectivityManager> connectivityProvider) {
    this.module = module;
    this.authProvider = authProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public AuctionEntryPresenter get() {
    // Both providers are resolved on every call, even when a cache hit in the module ignores the
    // values.
    return provideConnectivityCache(module, authProvider.get(), connectivityProvider.get());
  }

  public static ConnectivityCacheFactory create(AppModule module,
      dagger.internal.Provider<UserSessionManager> authProvider, dagger.internal.Provider<ConnectivityManager> connectivityProvider) {
    return new ConnectivityCacheFactory(module, authProvider, connectivityProvider);
  }

  public static AuctionEntryPresenter provideConnectivityCache(AppModule instance,
      UserSessionManager authRepository, ConnectivityManager connectivityService) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConnectivityCache(authRepository, connectivityService));
  }
}
