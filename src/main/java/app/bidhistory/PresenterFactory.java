/*
 * Passes a built BidHistoryPresenter to the TreeOwner module and returns its
 * BiddingViewController, rejecting a null result.
 */
package app.bidhistory;

public final class PresenterFactory {
  public static BiddingViewController providePresenter(TreeOwner viewModelModule,
      BidHistoryPresenter presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(viewModelModule.providePresenter(presenter));
  }
}
