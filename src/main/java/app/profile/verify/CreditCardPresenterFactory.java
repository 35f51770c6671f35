/*
 * Dagger provider helper: it asks the module's createPresenter for the presenter and throws
 * NullPointerException if that returns null.
 */
package app.profile.verify;

/**
 * Provides the verification presenter through ProcessingPresenterFactory.createPresenter.
 */
public final class CreditCardPresenterFactory {
  public static ProcessingPresenter a(ProcessingPresenterFactory instance, ProcessingPresenterImpl presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPresenter(presenter));
  }
}
