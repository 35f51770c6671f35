package com.landanor.RitchieBros.views.taldialog;

import dagger.internal.Preconditions;

import entertaldi.EnterTalFragmentMembersInjector;
import entertaldi.EnterTalHelper;
import entertaldi.EnterTalHelperFactory;
import entertaldi.EnterTalModule;
import entertaldi.EnterTalPresenter;
import entertaldi.EnterTalPresenterFactory;
import entertaldi.EnterTalPresenterInjector;
import entertaldi.EnterTalSubcomponent;
import entertaldi.LoginManagerProvider;
import entertaldi.SaleEventDetailsProvider;
import entertaldi.SaleEventProvider;

import app.di.AppComponent;

/**
 * Entry point for building the injector behind EnterTalSubcomponent.
 */
public final class EnterTalComponent {
  public static EnterTalComponentBuilder builder() {
    return new EnterTalComponentBuilder();
  }

  public static final class EnterTalComponentBuilder {
    private EnterTalModule module;

    private AppComponent appComponent;

    private EnterTalComponentBuilder() {
    }

    public EnterTalComponentBuilder setModule(EnterTalModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public EnterTalComponentBuilder setDependencies(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Both setModule and setDependencies must be called before this. The setters themselves
     * already reject null.
     */
    public EnterTalSubcomponent build() {
      Preconditions.checkBuilderRequirement(module, EnterTalModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new EnterTalComponentImpl(module, appComponent);
    }
  }

  // Wires the module and the app-level dependencies into the fragment.
  private static final class EnterTalComponentImpl implements EnterTalSubcomponent {
    private final EnterTalComponentImpl enterTalComponentImpl = this;

    private final EnterTalModule module;

    private final AppComponent appComponent;

    private EnterTalComponentImpl(EnterTalModule module, AppComponent appComponent) {
      this.module = module;
      this.appComponent = appComponent;
    }

    @Override
    public void inject(EnterTalFragment fragment) {
      injectEnterTalFragment(fragment);
    }

    /**
     * Nothing is cached here. Every inject call builds a new presenter and helper, and reads
     * appSettings, analyticsManager and notificationManager from appComponent again.
     */
    private EnterTalFragment injectEnterTalFragment(EnterTalFragment instance) {
      // The helper, and the presenter inside it, is built before the app settings and analytics
      // manager are set on the fragment.
      EnterTalFragmentMembersInjector.injectHelper(instance, enterTalHelper());
      EnterTalFragmentMembersInjector.injectAppSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.appSettings()));
      EnterTalFragmentMembersInjector.injectAnalyticsManager(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsManager()));
      return instance;
    }

    private EnterTalHelper enterTalHelper() {
      return EnterTalHelperFactory.provide(module, enterTalPresenter());
    }

    private EnterTalPresenter enterTalPresenter() {
      // The presenter is created from three module providers plus module.provideEnterTalState(),
      // and only then receives notificationManager.
      return injectEnterTalPresenter(EnterTalPresenterFactory.create(SaleEventProvider.provide(module), module.provideEnterTalState(), LoginManagerProvider.provide(module), SaleEventDetailsProvider.provide(module)));
    }

    /**
     * notificationManager is set after construction, so the presenter's constructor cannot use it.
     */
    private EnterTalPresenter injectEnterTalPresenter(EnterTalPresenter instance) {
      EnterTalPresenterInjector.inject(instance, Preconditions.checkNotNullFromComponent(appComponent.notificationManager()));
      return instance;
    }
  }
}
