/*
 * Supplies the Locale from LocaleModule.locale() on every get(), without caching.
 */
package di.locale;

import java.util.Locale;

import dagger.internal.Factory;

public final class LocaleFactory implements Factory<Locale> {

  private final LocaleModule module;

  public LocaleFactory(LocaleModule module) {
    this.module = module;
  }

  @Override
  public Locale get() {
    return provideLocale(module);
  }

  public static LocaleFactory create(LocaleModule module) {
    return new LocaleFactory(module);
  }

  public static Locale provideLocale(LocaleModule instance) {
    // Returned as is, with no null check, so a null Locale reaches the caller.
    return instance.locale();
  }
}
