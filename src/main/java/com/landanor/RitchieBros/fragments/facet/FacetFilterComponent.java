/*
 * Builds an injector that fills a FacetFilterFragment's fields from two sources: a
 * FacetViewFactory, which supplies the view, lifecycle owner and view model, and an AppComponent,
 * which supplies app-wide objects. Callers must set both on the builder before calling build.
 * build returns the injector typed as FacetFilterFragmentListener. Its bindFragment then assigns a
 * presenter, a status handler and a settings object onto the fragment.
 */
package com.landanor.RitchieBros.fragments.facet;

import dagger.internal.Preconditions;

import app.di.AppComponent;
import app.search3.FacetFilterFragmentListener;
import app.search3.FacetPresenter;
import app.search3.FacetViewFactory;
import app.search3.SearchFacetPresenter;

public final class FacetFilterComponent {
  public static FacetFilterComponentBuilder builder() {
    return new FacetFilterComponentBuilder();
  }

  public static final class FacetFilterComponentBuilder {
    private FacetViewFactory module;

    private AppComponent dependencies;

    private FacetFilterComponentBuilder() {
    }

    public FacetFilterComponentBuilder module(FacetViewFactory module) {
      // Null is rejected here with a NullPointerException, so a bad argument fails at the setter
      // and not later at build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public FacetFilterComponentBuilder dependencies(AppComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public FacetFilterFragmentListener build() {
      // build throws if module or dependencies was never set, so both setters must be called
      // first, in either order.
      Preconditions.checkBuilderRequirement(module, FacetViewFactory.class);
      Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);
      return new FacetFilterComponentImpl(module, dependencies);
    }
  }

  private static final class FacetFilterComponentImpl implements FacetFilterFragmentListener {
    private final FacetFilterComponentImpl self = this;

    private final FacetViewFactory module;

    private final AppComponent dependencies;

    private FacetFilterComponentImpl(FacetViewFactory module, AppComponent dependencies) {
      this.module = module;
      this.dependencies = dependencies;
    }

    @Override
    public void bindFragment(FacetFilterFragment fragment) {
      injectFragment(fragment);
    }

    private SearchFacetPresenter createPresenter() {
      // A new SearchFacetPresenter is made on each call, so every fragment passed to bindFragment
      // gets its own instance.
      return new SearchFacetPresenter(module.getView(), module.getLifecycleOwner(), module.getSearchViewModel());
    }

    private FacetFilterFragment injectFragment(FacetFilterFragment instance) {
      // createHelper hands the fresh SearchFacetPresenter to the factory's createPresenter, and
      // the fragment stores whatever that returns.
      instance.facetFilterPresenter = createHelper();
      instance.statusViewHandler = Preconditions.checkNotNullFromComponent(dependencies.statusViewHandler());
      // The loginManager field is filled from appSettings. checkNotNullFromComponent throws if the
      // component returns null here or for statusViewHandler.
      instance.loginManager = Preconditions.checkNotNullFromComponent(dependencies.appSettings());
      return instance;
    }

    private FacetPresenter createHelper() {
      return module.createPresenter(createPresenter());
    }
  }
}
