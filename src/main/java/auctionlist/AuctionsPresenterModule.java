package auctionlist;

import auction.search.AuctionInteractor;
import auction.search.AuctionsPresenter;
import auction.search.AuctionsViewModule;

/**
 * Supplies the calendar's presenter, bound to the module's view and fragment.
 */
public final class AuctionsPresenterModule {
  public static AuctionsPresenter providePresenter(AuctionsViewModule module,
      AuctionInteractor interactor) {
    return new AuctionsPresenter(module.getView(), module.getFragment(), interactor);
  }
}
