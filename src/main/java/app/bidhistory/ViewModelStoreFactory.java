package app.bidhistory;

public final class ViewModelStoreFactory implements Gb.e_2<BidNavigation> {
  /**
   * Delegates to the module on every call; nothing is cached here.
   */
  public static BidNavigation provideViewModelStore(TreeOwner viewModelModule) {
    return Gb.h_2.e(viewModelModule.provideViewModelStore());
  }
}
