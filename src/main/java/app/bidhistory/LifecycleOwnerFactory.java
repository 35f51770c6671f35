/*
 * Takes the LifecycleOwner from the TreeOwner module and throws if the module returns null.
 */
package app.bidhistory;

public final class LifecycleOwnerFactory {
  public static androidx.lifecycle.LifecycleOwner provideLifecycle(TreeOwner viewModelModule) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(viewModelModule.provideLifecycle());
  }
}
