/*
 * Adapts the module's provideView() to the Provider interface so a component can wrap and cache
 * the view.
 */
package app.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies OnboardingView from OnboardingModule.provideView(); each get() asks the module again.
 */
public final class SourceFactory implements Factory<OnboardingView> {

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
    // A null from provideView() becomes a NullPointerException here and never reaches the
    // presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
