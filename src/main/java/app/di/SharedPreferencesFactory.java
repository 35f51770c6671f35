/*
 * Exposes AppModule.provideSharedPreferences as a factory. It needs only the module, and each get
 * asks the module again.
 */
package app.di;

import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements dagger.internal.Factory<SharedPreferences> {
  private final AppModule module;

  public SharedPreferencesFactory(AppModule module) {
    this.module = module;
  }

  public static SharedPreferencesFactory create(AppModule module) {
    return new SharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(AppModule module) {
    // A null from the module throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSharedPreferences());
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }
}
