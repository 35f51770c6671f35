/*
 * Takes the BiddingInterface from the TreeOwner module and throws if the module returns null.
 */
package app.bidhistory;

public final class ViewModelStoreFactory {
  public static BiddingInterface provideViewModelStore(TreeOwner viewModelModule) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(viewModelModule.provideViewModelStore());
  }
}
