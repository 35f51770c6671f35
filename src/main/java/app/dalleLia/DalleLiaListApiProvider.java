package app.dalleLia;

import dagger.internal.Preconditions;

/**
 * The bid screen's view, from the module.
 */
public final class DalleLiaListApiProvider {
  public static BidApplyBarView a(BidViewProvider module) {
    return Preconditions.checkNotNullFromProvides(module.getNorroVoView());
  }
}
