package com.landanor.RitchieBros.views.taldialog;

import dagger.internal.Preconditions;

import entertaldi.EnterTalSubcomponent;

import app.calvelix.CalveLixArgs;
import app.calvelix.CalveLixPresenter;
import app.calvelix.CalveLixPresenterContract;

import app.di.AppComponent;

/**
 * Entry point for building the injector behind EnterTalSubcomponent.
 */
public final class EnterTalComponent {
  public static EnterTalComponentBuilder builder() {
    return new EnterTalComponentBuilder();
  }

  public static final class EnterTalComponentBuilder {
    private CalveLixArgs module;

    private AppComponent appComponent;

    private EnterTalComponentBuilder() {
    }

    public EnterTalComponentBuilder setModule(CalveLixArgs module) {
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
      Preconditions.checkBuilderRequirement(module, CalveLixArgs.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new EnterTalComponentImpl(module, appComponent);
    }
  }

  // Wires the module and the app-level dependencies into the fragment.
  private static final class EnterTalComponentImpl implements EnterTalSubcomponent {
    private final EnterTalComponentImpl enterTalComponentImpl = this;

    private final CalveLixArgs module;

    private final AppComponent appComponent;

    private EnterTalComponentImpl(CalveLixArgs module, AppComponent appComponent) {
      this.module = module;
      this.appComponent = appComponent;
    }

    @Override
    public void inject(EnterTalFragment fragment) {
      injectEnterTalFragment(fragment);
    }

    /**
     * Nothing is cached here. Every inject call builds a new presenter and helper, and reads
     * appSettings, amplifyRepository and notificationManager from appComponent again.
     */
    private EnterTalFragment injectEnterTalFragment(EnterTalFragment instance) {
      // The helper, and the presenter inside it, is built before the app settings and amplify
      // repository are set on the fragment.
      instance.enterTalPresenter = enterTalHelper();
      instance.loginManager = Preconditions.checkNotNullFromComponent(appComponent.appSettings());
      instance.amplifyRepository = Preconditions.checkNotNullFromComponent(appComponent.amplifyRepository());
      return instance;
    }

    private CalveLixPresenterContract enterTalHelper() {
      return module.providePresenter(enterTalPresenter());
    }

    private CalveLixPresenter enterTalPresenter() {
      // The presenter is created from the module's view, TAL prompt flag and sale data, and only
      // then receives notificationManager.
      return injectEnterTalPresenter(new CalveLixPresenter(module.getCalveLixView(), module.isShowTalPrompt(), module.getSaleEvent(), module.getSaleEventDetails()));
    }

    /**
     * notificationManager is set after construction, so the presenter's constructor cannot use it.
     */
    private CalveLixPresenter injectEnterTalPresenter(CalveLixPresenter instance) {
      instance.calveLixManager = Preconditions.checkNotNullFromComponent(appComponent.notificationManager());
      return instance;
    }
  }
}
