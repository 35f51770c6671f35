/*
 * Builds the CredentialStore from a SecureStorage and a SharedPreferences, which
 * module.provideAuthStore combines. The factory resolves both providers and calls the module on
 * each get(), and nothing is cached here.
 */
package app.di;

import android.content.SharedPreferences;
import app.auth.CredentialStore;
import app.push.SecureStorage;

/**
 * Produces the CredentialStore through module.provideAuthStore.
 */
public final class AppModule_CredentialStoreFactory implements dagger.internal.Factory<CredentialStore> {
  private final AppModule module;

  private final dagger.internal.Provider<SecureStorage> secureStorageProvider;

  private final dagger.internal.Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Stores the providers without calling them; they are first resolved in get().
   */
  public AppModule_CredentialStoreFactory(AppModule module, dagger.internal.Provider<SecureStorage> secureStorageProvider, dagger.internal.Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.secureStorageProvider = secureStorageProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CredentialStore get() {
    // Secure storage is resolved before the preferences, which matches the argument order of
    // provideAuthStore.
    return provideAuthStore(module, secureStorageProvider.get(), sharedPreferencesProvider.get());
  }

  public static AppModule_CredentialStoreFactory create(AppModule module, dagger.internal.Provider<SecureStorage> secureStorageProvider, dagger.internal.Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_CredentialStoreFactory(module, secureStorageProvider, sharedPreferencesProvider);
  }

  /**
   * Throws NullPointerException through checkNotNullFromProvides if the module returns null.
   */
  public static CredentialStore provideAuthStore(AppModule module, SecureStorage secureStorage, SharedPreferences sharedPreferences) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAuthStore(secureStorage, sharedPreferences));
  }
}
