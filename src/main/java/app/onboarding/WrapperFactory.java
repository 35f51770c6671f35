/*
 * Creates a new OnboardingPresenterImpl around the view from the given provider on every get(),
 * with no caching of its own.
 */
package app.onboarding;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WrapperFactory implements Factory<OnboardingPresenterImpl> {

  private final Provider<OnboardingView> sourceProvider;

  public WrapperFactory(Provider<OnboardingView> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public OnboardingPresenterImpl get() {
    return provideWrapper(sourceProvider.get());
  }

  public static WrapperFactory create(Provider<OnboardingView> sourceProvider) {
    return new WrapperFactory(sourceProvider);
  }

  public static OnboardingPresenterImpl provideWrapper(OnboardingView source) {
    // No null check: the view goes to the constructor as received.
    return new OnboardingPresenterImpl(source);
  }
}
