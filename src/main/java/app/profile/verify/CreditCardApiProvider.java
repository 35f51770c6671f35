package app.profile.verify;

/**
 * Provides the presenter's view through ProcessingPresenterFactory.provideView.
 */
public final class CreditCardApiProvider {
  public static ProcessingView a(ProcessingPresenterFactory instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
