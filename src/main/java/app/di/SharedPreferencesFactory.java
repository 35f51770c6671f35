package app.di;

import android.content.SharedPreferences;

/**
 * Supplies SharedPreferences straight from AppModule. It needs no other dependency, so only the
 * module is held.
 */
public final class SharedPreferencesFactory implements Gb.e_2<SharedPreferences> {
  private final AppModule module;

  public SharedPreferencesFactory(AppModule module) {
    this.module = module;
  }

  public static SharedPreferencesFactory create(AppModule module) {
    return new SharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(AppModule module) {
    return Gb.h_2.e(module.provideSharedPreferences());
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }
}
