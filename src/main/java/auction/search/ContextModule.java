package auction.search;

import android.content.Context;

/**
 * Supplies the context of the calendar's fragment.
 */
public final class ContextModule {
  public static Context provideContext(AuctionsViewModule module) {
    return module.getFragment().requireContext();
  }
}
