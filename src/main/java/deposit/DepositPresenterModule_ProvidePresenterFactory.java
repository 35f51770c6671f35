/*
 * Hands the implementation to the module's providePresenter and throws NullPointerException if
 * that returns null.
 */
package deposit;

/**
 * Provides the deposit presenter through DepositPresenterModule.providePresenter.
 */
public final class DepositPresenterModule_ProvidePresenterFactory {
  public static DepositPresenter proxyProvidePresenter(DepositPresenterModule instance, DepositPresenterImpl presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }
}
