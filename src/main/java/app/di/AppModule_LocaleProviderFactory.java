/*
 * Supplies a LocaleProvider by asking the module on each get(), with no caching in between.
 */
package app.di;

import search.LocaleProvider;

/**
 * Produces the LocaleProvider through module.provideStringResolver. localeProvider is the static
 * form.
 */
public final class AppModule_LocaleProviderFactory implements dagger.internal.Factory<LocaleProvider> {
  private final AppModule module;

  public AppModule_LocaleProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocaleProvider get() {
    return localeProvider(module);
  }

  public static AppModule_LocaleProviderFactory create(AppModule module) {
    return new AppModule_LocaleProviderFactory(module);
  }

  /**
   * Call sites that need the binding without a factory instance can call this; a null result
   * throws NullPointerException through checkNotNullFromProvides.
   */
  public static LocaleProvider localeProvider(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideStringResolver());
  }
}
