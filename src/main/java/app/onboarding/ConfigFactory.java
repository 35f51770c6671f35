package app.onboarding;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;

/**
 * Supplies OnboardingPresenter from the module, using a wrapper fetched from wrapperProvider on
 * each get().
 */
public final class ConfigFactory implements e_2<OnboardingPresenter> {

  private final OnboardingModule module;

  private final i_2<OnboardingPresenterImpl> wrapperProvider;

  public ConfigFactory(OnboardingModule module, i_2<OnboardingPresenterImpl> wrapperProvider) {
    this.module = module;
    this.wrapperProvider = wrapperProvider;
  }

  @Override
  public OnboardingPresenter get() {
    return provideConfig(module, wrapperProvider.get());
  }

  public static ConfigFactory create(OnboardingModule module,
      i_2<OnboardingPresenterImpl> wrapperProvider) {
    return new ConfigFactory(module, wrapperProvider);
  }

  /**
   * Lets callers that already hold a wrapper build the presenter without a factory instance; the
   * result passes through h_2.e.
   */
  public static OnboardingPresenter provideConfig(OnboardingModule instance,
      OnboardingPresenterImpl wrapper) {
    return h_2.e(instance.providePresenter(wrapper));
  }
}
