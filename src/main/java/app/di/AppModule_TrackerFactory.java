package app.di;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

/**
 * Produces the GA Tracker through module.provideTracker from the Context. The component calls the
 * static form directly, so no instance is cached here.
 */
public final class AppModule_TrackerFactory implements dagger.internal.Factory<Tracker> {
  private final AppModule module;

  private final dagger.internal.Provider<Context> contextProvider;

  public AppModule_TrackerFactory(AppModule module, dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Tracker get() {
    return tracker(module, contextProvider.get());
  }

  public static AppModule_TrackerFactory create(AppModule module, dagger.internal.Provider<Context> contextProvider) {
    return new AppModule_TrackerFactory(module, contextProvider);
  }

  public static Tracker tracker(AppModule module, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTracker(context));
  }
}
