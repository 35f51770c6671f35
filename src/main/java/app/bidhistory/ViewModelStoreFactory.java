package app.bidhistory;

public final class ViewModelStoreFactory implements dagger.internal.Factory<BidNavigation> {
  /**
   * Delegates to the module on every call; nothing is cached here.
   */
  public static BidNavigation provideViewModelStore(TreeOwner viewModelModule) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(viewModelModule.provideViewModelStore());
  }
}
