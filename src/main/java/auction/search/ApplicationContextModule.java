package auction.search;

import android.content.Context;

/**
 * Supplies the application context of the calendar's fragment.
 */
public final class ApplicationContextModule {
  public static Context provideApplicationContext(AuctionsViewModule module) {
    return module.getFragment().requireContext().getApplicationContext();
  }
}
