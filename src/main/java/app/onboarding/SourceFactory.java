package app.onboarding;

import Gb.e_2;
import Gb.h_2;

/**
 * Supplies OnboardingView from OnboardingModule.getView(); each get() asks the module again.
 */
public final class SourceFactory implements e_2<OnboardingView> {

  private final OnboardingModule module;

  public SourceFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public OnboardingView get() {
    return provideSource(module);
  }

  public static SourceFactory create(OnboardingModule module) {
    return new SourceFactory(module);
  }

  public static OnboardingView provideSource(OnboardingModule instance) {
    return h_2.e(instance.getView());
  }
}
