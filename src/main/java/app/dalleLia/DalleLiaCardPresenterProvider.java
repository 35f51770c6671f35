/*
 * Turns a SelectAccountPresenter into the BidStateBase binding through the module, and throws if
 * the result is null.
 */
package app.dalleLia;

import dagger.internal.Preconditions;

public final class DalleLiaCardPresenterProvider {
  public static BidStateBase a(BidViewProvider module, SelectAccountPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(module.toSelectPresenter(presenter));
  }
}
