package app.onboarding;

import Fb.b_2;

public final class FieldInjector implements b_2<OnboardingFragment> {
  /**
   * Writes config straight into the fragment's field; no other member is set.
   */
  public static void setConfig(OnboardingFragment instance, OnboardingPresenter config) {
    instance.config = config;
  }
}
