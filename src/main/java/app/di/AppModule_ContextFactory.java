/*
 * Hands out the module's Context and asks the module again on every get() instead of caching it.
 */
package app.di;

import android.content.Context;

/**
 * Supplies the application Context from module.provideContext.
 */
public final class AppModule_ContextFactory implements dagger.internal.Factory<Context> {
  private final AppModule module;

  public AppModule_ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static AppModule_ContextFactory create(AppModule module) {
    return new AppModule_ContextFactory(module);
  }

  /**
   * A null from the module throws NullPointerException here instead of reaching the caller.
   */
  public static Context provideContext(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideContext());
  }
}
