/*
 * Builds the FcmRegistrar by passing seven dependencies to module.provideUserRepository, among
 * them the Context, UserInfoRepository, AnalyticsTracker, LoginManager and SecureStorage. Each
 * dependency sits behind its own provider field. get() resolves all of them and calls the static
 * provideUserRepository, which callers can also use directly. No instance is kept, so each get()
 * resolves every provider again and reaches the module again.
 */
package app.di;

import android.content.Context;
import app.auth.AnalyticsTracker;
import app.auth.LoginManager;
import app.auth.UserSessionManager;
import app.push.FcmRegistrar;
import app.push.SecureStorage;
import app.userinfo.UserInfoRepository;
import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository;

/**
 * Produces the FcmRegistrar through module.provideUserRepository; the seven providers are passed in
 * the module's parameter order.
 */
public final class AppModule_SettingsManagerFactory implements dagger.internal.Factory<FcmRegistrar> {
  /**
   * The module that builds the FcmRegistrar; every other field is a provider that is read only
   * inside get().
   */
  private final AppModule module;

  private final dagger.internal.Provider<Context> contextProvider;

  private final dagger.internal.Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final dagger.internal.Provider<MarketPlaceRepository> marketPlaceRepositoryProvider;

  private final dagger.internal.Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final dagger.internal.Provider<UserSessionManager> userSessionManagerProvider;

  private final dagger.internal.Provider<LoginManager> loginManagerProvider;

  private final dagger.internal.Provider<SecureStorage> secureStorageProvider;

  /**
   * Assigns the eight arguments to fields without resolving any provider, so constructing the
   * factory creates no dependency.
   */
  public AppModule_SettingsManagerFactory(AppModule module, dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<UserInfoRepository> userInfoRepositoryProvider, dagger.internal.Provider<MarketPlaceRepository> marketPlaceRepositoryProvider, dagger.internal.Provider<AnalyticsTracker> analyticsTrackerProvider, dagger.internal.Provider<UserSessionManager> userSessionManagerProvider, dagger.internal.Provider<LoginManager> loginManagerProvider, dagger.internal.Provider<SecureStorage> secureStorageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.marketPlaceRepositoryProvider = marketPlaceRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.secureStorageProvider = secureStorageProvider;
  }

  @Override
  public FcmRegistrar get() {
    // Arguments are evaluated left to right, so the Context provider is read first and
    // SecureStorage last. If a provider throws, the call stops before the module is reached.
    return provideUserRepository(module, contextProvider.get(), userInfoRepositoryProvider.get(), marketPlaceRepositoryProvider.get(), analyticsTrackerProvider.get(), userSessionManagerProvider.get(), loginManagerProvider.get(), secureStorageProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same eight arguments in the same order.
   */
  public static AppModule_SettingsManagerFactory create(AppModule module, dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<UserInfoRepository> userInfoRepositoryProvider, dagger.internal.Provider<MarketPlaceRepository> marketPlaceRepositoryProvider, dagger.internal.Provider<AnalyticsTracker> analyticsTrackerProvider, dagger.internal.Provider<UserSessionManager> userSessionManagerProvider, dagger.internal.Provider<LoginManager> loginManagerProvider, dagger.internal.Provider<SecureStorage> secureStorageProvider) {
    return new AppModule_SettingsManagerFactory(module, contextProvider, userInfoRepositoryProvider, marketPlaceRepositoryProvider, analyticsTrackerProvider, userSessionManagerProvider, loginManagerProvider, secureStorageProvider);
  }

  /**
   * The module's result goes through checkNotNullFromProvides, so a null FcmRegistrar raises a
   * NullPointerException here and never reaches the injection site.
   */
  public static FcmRegistrar provideUserRepository(AppModule module, Context context, UserInfoRepository userInfoRepository, MarketPlaceRepository marketPlaceRepository, AnalyticsTracker analyticsTracker, UserSessionManager userSessionManager, LoginManager loginManager, SecureStorage secureStorage) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserRepository(context, userInfoRepository, marketPlaceRepository, analyticsTracker, userSessionManager, loginManager, secureStorage));
  }
}
