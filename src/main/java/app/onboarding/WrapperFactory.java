package app.onboarding;

import Gb.e_2;
import Gb.i_2;

/**
 * Builds OnboardingPresenterImpl around the view taken from sourceProvider.
 */
public final class WrapperFactory implements e_2<OnboardingPresenterImpl> {

  private final i_2<OnboardingView> sourceProvider;

  public WrapperFactory(i_2<OnboardingView> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public OnboardingPresenterImpl get() {
    return provideWrapper(sourceProvider.get());
  }

  public static WrapperFactory create(i_2<OnboardingView> sourceProvider) {
    return new WrapperFactory(sourceProvider);
  }

  /**
   * Always constructs a new OnboardingPresenterImpl; no instance is kept between calls.
   */
  public static OnboardingPresenterImpl provideWrapper(OnboardingView source) {
    return new OnboardingPresenterImpl(source);
  }
}
