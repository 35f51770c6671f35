package app.onboarding;

import dagger.MembersInjector;

public final class FieldInjector implements MembersInjector<OnboardingFragment> {
  /**
   * Writes config straight into the fragment's field; no other member is set.
   */
  public static void setConfig(OnboardingFragment instance, OnboardingPresenter config) {
    instance.config = config;
  }
}
