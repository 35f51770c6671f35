/*
 * Wires the onboarding object graph and injects its presenter into fragments. The builder collects
 * a module and an AppComponent, and build() creates ComponentImpl. ComponentImpl's initialize()
 * chains the view, presenter-implementation and presenter providers, and onFragmentReady() writes
 * the presenter into the fragment. The view and presenter providers are wrapped by DoubleCheck, so
 * one component builds each at most once and every fragment it injects shares the same presenter.
 */
package app.onboarding;

import app.di.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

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
     * Both fields are handed to Preconditions.checkBuilderRequirement with their class before ComponentImpl receives them, so call
     * module() and dependencies() first.
     */
    public OnboardingCallback build() {
      Preconditions.checkBuilderRequirement(module, OnboardingModule.class);
      Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);
      return new ComponentImpl(module, dependencies);
    }

    public Builder dependencies(AppComponent appComponent) {
      // A null argument fails here with NullPointerException, not later at build().
      this.dependencies = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(OnboardingModule onboardingModule) {
      this.module = Preconditions.checkNotNull(onboardingModule);
      return this;
    }
  }

  private static final class ComponentImpl implements OnboardingCallback {
    private final ComponentImpl self = this;

    private Provider<OnboardingView> sourceProvider;

    private Provider<OnboardingPresenterImpl> wrapperProvider;

    private Provider<OnboardingPresenter> configProvider;

    private ComponentImpl(OnboardingModule onboardingModule, AppComponent appComponent) {

      initialize(onboardingModule, appComponent);

    }

    private void initialize(final OnboardingModule onboardingModule,
        final AppComponent appComponent) {
      // Must come first: WrapperFactory.create captures sourceProvider as it is at this moment, so
      // swapping these lines would store null and fail on the first get().
      this.sourceProvider = DoubleCheck.provider(SourceFactory.create(onboardingModule));
      this.wrapperProvider = WrapperFactory.create(sourceProvider);
      this.configProvider = DoubleCheck.provider(ConfigFactory.create(onboardingModule, wrapperProvider));

    }

    @Override
    public void onFragmentReady(OnboardingFragment fragment) {
      injectMembers(fragment);
    }

    private OnboardingFragment injectMembers(OnboardingFragment instance) {
      // Example: two fragments injected in turn receive the same presenter, because configProvider
      // caches its first result.
      FieldInjector.setConfig(instance, configProvider.get());
      return instance;
    }
  }
}
