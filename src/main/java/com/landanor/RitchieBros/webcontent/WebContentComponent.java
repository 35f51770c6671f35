package com.landanor.RitchieBros.webcontent;

import Gb.h_2;

import di.FragmentFactory;
import di.FragmentInjector;
import di.FragmentMembersInjector;
import di.ModuleProvider;
import di.ViewModelProviderWrapper;
import di.WebContentComponentContract;
import di.WebContentModule;

import app.di.AppComponent;

public final class WebContentComponent {
  public static Builder builder() {
    return new Builder();
  }

  private static final class WebContentComponentImpl implements WebContentComponentContract {
    private final WebContentModule module;

    private final WebContentComponentImpl self = this;

    private final AppComponent appComponent;

    /**
     * Holds the module and app component that every later injection reads from.
     */
    private WebContentComponentImpl(WebContentModule moduleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.module = moduleParam;
    }

    /**
     * Builds a new injector and view-model provider wrapper on every call. Nothing is cached
     * between injections.
     */
    private FragmentInjector fragmentInjector() {
      return FragmentFactory.create(module, viewModelProvider());
    }

    private ViewModelProviderWrapper viewModelProvider() {
      return new ViewModelProviderWrapper(ModuleProvider.provideViewModelFactory(module));
    }

    @Override
    public void injectMembers(WebContentFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Sets the status handler and connectivity manager from the app component, then the fragment
     * injector. Returns the same fragment instance.
     */
    private WebContentFragment injectFragment(WebContentFragment instance) {
      FragmentMembersInjector.injectStatusViewHandler(instance, h_2.d(appComponent.statusViewHandler()));
      FragmentMembersInjector.injectConnectivityManager(instance, h_2.d(appComponent.connectivityManager()));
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
      this.module = h_2.b(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = h_2.b(appComponent);
      return this;
    }

    /**
     * Set both module and app component before build(). Each is passed to h_2.a with its class
     * before the component is created.
     */
    public WebContentComponentContract build() {
      h_2.a(module, WebContentModule.class);
      h_2.a(appComponent, AppComponent.class);
      return new WebContentComponentImpl(module, appComponent);
    }
  }
}
