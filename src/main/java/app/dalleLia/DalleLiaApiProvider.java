package app.dalleLia;

import dagger.internal.Preconditions;

/**
 * The terms screen's view, from the module.
 */
public final class DalleLiaApiProvider {
  public static BidView a(BidViewProvider module) {
    return Preconditions.checkNotNullFromProvides(module.getDalleLiaIntroView());
  }
}
