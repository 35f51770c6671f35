/*
 * Builds the LoginManager from a SecureStorage and a SharedPreferences. The two providers stay
 * unresolved until get(), which reads them and calls the static provideProfileStore. Every call
 * reaches the module again, so if one LoginManager is to be reused, that has to be arranged
 * outside this class.
 */
package app.di;

import android.content.SharedPreferences;
import app.auth.LoginManager;
import app.push.SecureStorage;

/**
 * Produces the LoginManager through module.provideProfileStore from the secure storage and the
 * preferences.
 */
public final class AppModule_LoginManagerFactory implements dagger.internal.Factory<LoginManager> {
  private final AppModule module;

  private final dagger.internal.Provider<SecureStorage> secureStorageProvider;

  private final dagger.internal.Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Takes the module and both providers and calls none of them.
   */
  public AppModule_LoginManagerFactory(AppModule module, dagger.internal.Provider<SecureStorage> secureStorageProvider, dagger.internal.Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.secureStorageProvider = secureStorageProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LoginManager get() {
    // Secure storage is read before the preferences, the order in which provideProfileStore takes
    // them.
    return provideProfileStore(module, secureStorageProvider.get(), sharedPreferencesProvider.get());
  }

  public static AppModule_LoginManagerFactory create(AppModule module, dagger.internal.Provider<SecureStorage> secureStorageProvider, dagger.internal.Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_LoginManagerFactory(module, secureStorageProvider, sharedPreferencesProvider);
  }

  /**
   * checkNotNullFromProvides turns a null result from the module into a NullPointerException.
   */
  public static LoginManager provideProfileStore(AppModule module, SecureStorage secureStorage, SharedPreferences sharedPreferences) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideProfileStore(secureStorage, sharedPreferences));
  }
}
