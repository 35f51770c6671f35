package app.bidhistory;

public final class PresenterFactory implements dagger.internal.Factory<BidStatusMapper> {
  /**
   * The presenter is built by the caller and passed in; this only delegates to the module.
   */
  public static BidStatusMapper providePresenter(TreeOwner viewModelModule,
      BidHistoryPresenter presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(viewModelModule.providePresenter(presenter));
  }
}
