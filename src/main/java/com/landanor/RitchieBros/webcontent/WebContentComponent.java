/*
 * Injects WebContentFragment's dependencies. The Builder collects a WebContentModule and an
 * AppComponent, and build() creates the implementation from them. injectMembers then sets three
 * fields: the status view handler and connectivity manager come from the app component, and a
 * WebContentPresenter is built by FragmentFactory from the module. Nothing is cached between
 * injections.
 */
package com.landanor.RitchieBros.webcontent;

import dagger.internal.Preconditions;

import di.FragmentFactory;
import di.FragmentMembersInjector;
import di.ModuleProvider;
import di.ViewModelProviderWrapper;
import di.WebContentComponentContract;
import di.WebContentModule;

import app.di.AppComponent;

import presenter.WebContentPresenter;

public final class WebContentComponent {
  public static Builder builder() {
    return new Builder();
  }

  private static final class WebContentComponentImpl implements WebContentComponentContract {
    private final WebContentModule module;

    private final WebContentComponentImpl self = this;

    private final AppComponent appComponent;

    private WebContentComponentImpl(WebContentModule moduleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.module = moduleParam;
    }

    private WebContentPresenter fragmentInjector() {
      // Each call builds a new presenter around a new view-model provider wrapper, so two
      // fragments injected by one component never share a presenter.
      return FragmentFactory.create(module, viewModelProvider());
    }

    private ViewModelProviderWrapper viewModelProvider() {
      return new ViewModelProviderWrapper(ModuleProvider.provideViewModelFactory(module));
    }

    @Override
    public void injectMembers(WebContentFragment fragment) {
      injectFragment(fragment);
    }

    private WebContentFragment injectFragment(WebContentFragment instance) {
      // checkNotNullFromComponent fails at injection if the app component returns null, so the
      // fragment never receives a null handler or connectivity manager.
      FragmentMembersInjector.injectStatusViewHandler(instance, Preconditions.checkNotNullFromComponent(appComponent.statusViewHandler()));
      FragmentMembersInjector.injectConnectivityManager(instance, Preconditions.checkNotNullFromComponent(appComponent.connectivityManager()));
      FragmentMembersInjector.injectFragmentInjector(instance, fragmentInjector());
      return instance;
    }
  }

  public static final class Builder {
    private WebContentModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setModule(WebContentModule module) {
      // Null is rejected at once here, so a requirement failure in build() can only mean the
      // setter was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Set both module and app component before build(). Each is passed to Preconditions.checkBuilderRequirement with its class
     * before the component is created.
     */
    public WebContentComponentContract build() {
      Preconditions.checkBuilderRequirement(module, WebContentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new WebContentComponentImpl(module, appComponent);
    }
  }
}
