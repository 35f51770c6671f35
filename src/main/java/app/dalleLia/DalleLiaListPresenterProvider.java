/*
 * Turns a DalleLiaPresenter into the BidPresenterBase binding through the module, and throws if
 * the result is null.
 */
package app.dalleLia;

import dagger.internal.Preconditions;

public final class DalleLiaListPresenterProvider {
  public static BidPresenterBase a(BidViewProvider module, DalleLiaPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(module.toBiddingPresenter(presenter));
  }
}
