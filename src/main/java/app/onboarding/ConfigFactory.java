/*
 * Builds the onboarding presenter by passing an OnboardingPresenterImpl, taken from the injected
 * provider, to the module's providePresenter(). The module decides which OnboardingPresenter is
 * returned. The constructor and create() only store the two references, and nothing is built until
 * get().
 */
package app.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfigFactory implements Factory<OnboardingPresenter> {

  private final OnboardingModule module;

  private final Provider<OnboardingPresenterImpl> wrapperProvider;

  public ConfigFactory(OnboardingModule module, Provider<OnboardingPresenterImpl> wrapperProvider) {
    this.module = module;
    this.wrapperProvider = wrapperProvider;
  }

  @Override
  public OnboardingPresenter get() {
    // A wrapper is requested on every call, so whether it is shared depends on the provider passed
    // in.
    return provideConfig(module, wrapperProvider.get());
  }

  public static ConfigFactory create(OnboardingModule module,
      Provider<OnboardingPresenterImpl> wrapperProvider) {
    return new ConfigFactory(module, wrapperProvider);
  }

  /**
   * Lets callers that already hold a wrapper build the presenter without a factory instance; the
   * result passes through Preconditions.checkNotNullFromProvides.
   */
  public static OnboardingPresenter provideConfig(OnboardingModule instance,
      OnboardingPresenterImpl wrapper) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(wrapper));
  }
}
