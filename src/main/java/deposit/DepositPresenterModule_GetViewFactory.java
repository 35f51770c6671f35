package deposit;

/**
 * Provides the deposit view through DepositPresenterModule.provideView.
 */
public final class DepositPresenterModule_GetViewFactory {
  public static DepositView proxyGetView(DepositPresenterModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
