/*
 * Builds the SessionGuard from a Context and a SharedPreferences through the module. get()
 * resolves both providers on each call and delegates to the static provideSessionGuard. Among the
 * factories here, it is the only one that skips checkNotNullFromProvides, so callers of get() may
 * receive null.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import app.session.SessionGuard;

/**
 * Produces the SessionGuard through module.provideSessionGuard. The module returns null when the
 * guard cannot be built, so the result is not null-checked.
 */
public final class AppModule_SessionGuardFactory implements dagger.internal.Factory<SessionGuard> {
  private final AppModule module;

  private final dagger.internal.Provider<Context> contextProvider;

  private final dagger.internal.Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Leaves both providers unresolved until get() runs.
   */
  public AppModule_SessionGuardFactory(AppModule module, dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SessionGuard get() {
    // The Context is resolved before the preferences, following the parameter order of
    // provideSessionGuard.
    return provideSessionGuard(module, contextProvider.get(), sharedPreferencesProvider.get());
  }

  public static AppModule_SessionGuardFactory create(AppModule module, dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_SessionGuardFactory(module, contextProvider, sharedPreferencesProvider);
  }

  public static SessionGuard provideSessionGuard(AppModule module, Context context, SharedPreferences sharedPreferences) {
    // The value is returned as it is, so a null from the module reaches the caller instead of
    // raising NullPointerException.
    return module.provideSessionGuard(context, sharedPreferences);
  }
}
