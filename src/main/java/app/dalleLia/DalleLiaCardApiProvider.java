package app.dalleLia;

import dagger.internal.Preconditions;

/**
 * The account screen's view, from the module.
 */
public final class DalleLiaCardApiProvider {
  public static SelectAccountView a(BidViewProvider module) {
    return Preconditions.checkNotNullFromProvides(module.getSelectAccountView());
  }
}
