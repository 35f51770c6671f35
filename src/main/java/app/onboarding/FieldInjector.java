package app.onboarding;

public final class FieldInjector {
  /**
   * Writes config straight into the fragment's presenter field; no other member is set.
   */
  public static void setConfig(OnboardingFragment instance, OnboardingPresenter config) {
    instance.presenter = config;
  }
}
