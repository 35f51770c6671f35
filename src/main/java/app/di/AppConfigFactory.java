/*
 * Exposes AppModule.provideAppConfig as a Dagger Factory for AnalyticsTracker2. get goes through
 * the static provider, which returns the application's getAppSession result and throws if that is
 * null.
 */
package app.di;

import analytics3.AnalyticsTracker2;

public final class AppConfigFactory implements dagger.internal.Factory<AnalyticsTracker2> {
  private final AppModule module;

  public AppConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsTracker2 get() {
    return provideAppConfig(module);
  }

  public static AppConfigFactory create(AppModule module) {
    return new AppConfigFactory(module);
  }

  public static AnalyticsTracker2 provideAppConfig(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppConfig());
  }
}
