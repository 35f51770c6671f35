/*
 * Hands out the module's FacetConfigProvider through provideSearchContext, with no caching between
 * get() calls.
 */
package app.di;

import app.facet.FacetConfigProvider;

/**
 * Produces the FacetConfigProvider through module.provideSearchContext.
 */
public final class AppModule_FacetConfigProviderFactory implements dagger.internal.Factory<FacetConfigProvider> {
  private final AppModule module;

  public AppModule_FacetConfigProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FacetConfigProvider get() {
    return provideSearchContext(module);
  }

  public static AppModule_FacetConfigProviderFactory create(AppModule module) {
    return new AppModule_FacetConfigProviderFactory(module);
  }

  /**
   * A static form that needs no factory instance; a null from the module throws
   * NullPointerException.
   */
  public static FacetConfigProvider provideSearchContext(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSearchContext());
  }
}
