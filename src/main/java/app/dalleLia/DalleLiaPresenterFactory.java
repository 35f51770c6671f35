/*
 * Turns a DalleLiaPresenterImpl into the ActivatableBidComponent binding through
 * module.toPresenter, and throws if the result is null.
 */
package app.dalleLia;

import dagger.internal.Preconditions;

public final class DalleLiaPresenterFactory {
  public static ActivatableBidComponent a(BidViewProvider module, DalleLiaPresenterImpl presenter) {
    return Preconditions.checkNotNullFromProvides(module.toPresenter(presenter));
  }
}
