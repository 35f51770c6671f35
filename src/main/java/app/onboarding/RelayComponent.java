package app.onboarding;

import app.di.AppComponent;

import Gb.d_2;
import Gb.h_2;
import Gb.i_2;

/**
 * Wires the onboarding graph and injects OnboardingFragment; obtain an instance only through
 * builder().
 */
public final class RelayComponent {

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private OnboardingModule module;
    private AppComponent dependencies;

    private Builder() {
    }

    /**
     * Both fields are handed to h_2.a with their class before ComponentImpl receives them, so call
     * module() and dependencies() first.
     */
    public OnboardingCallback build() {
      h_2.a(module, OnboardingModule.class);
      h_2.a(dependencies, AppComponent.class);
      return new ComponentImpl(module, dependencies);
    }

    public Builder dependencies(AppComponent appComponent) {
      this.dependencies = h_2.b(appComponent);
      return this;
    }

    public Builder module(OnboardingModule onboardingModule) {
      this.module = h_2.b(onboardingModule);
      return this;
    }
  }

  private static final class ComponentImpl implements OnboardingCallback {
    private final ComponentImpl self = this;

    private i_2<OnboardingView> sourceProvider;

    private i_2<OnboardingPresenterImpl> wrapperProvider;

    private i_2<OnboardingPresenter> configProvider;

    private ComponentImpl(OnboardingModule onboardingModule, AppComponent appComponent) {

      initialize(onboardingModule, appComponent);

    }

    /**
     * Order matters: wrapperProvider is built from sourceProvider and configProvider from
     * wrapperProvider, so each field must be assigned before the next one reads it.
     */
    private void initialize(final OnboardingModule onboardingModule,
        final AppComponent appComponent) {
      this.sourceProvider = d_2.d(SourceFactory.create(onboardingModule));
      this.wrapperProvider = WrapperFactory.create(sourceProvider);
      this.configProvider = d_2.d(ConfigFactory.create(onboardingModule, wrapperProvider));

    }

    @Override
    public void onFragmentReady(OnboardingFragment fragment) {
      injectMembers(fragment);
    }

    /**
     * Sets only the config field and returns the same fragment instance.
     */
    private OnboardingFragment injectMembers(OnboardingFragment instance) {
      FieldInjector.setConfig(instance, configProvider.get());
      return instance;
    }
  }
}
