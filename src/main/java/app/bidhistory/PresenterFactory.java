package app.bidhistory;

public final class PresenterFactory implements Gb.e_2<BidStatusMapper> {
  /**
   * The presenter is built by the caller and passed in; this only delegates to the module.
   */
  public static BidStatusMapper providePresenter(TreeOwner viewModelModule,
      BidHistoryPresenter presenter) {
    return Gb.h_2.e(viewModelModule.providePresenter(presenter));
  }
}
