package auction.search;

import androidx.fragment.app.Fragment;

/**
 * Supplies the calendar's view and the fragment that shows it (lifecycle owner and context).
 */
public class AuctionsViewModule {
  private final AuctionsView view;

  private final Fragment fragment;

  public AuctionsViewModule(AuctionsView view, Fragment fragment) {
    this.view = view;
    this.fragment = fragment;
  }

  public AuctionsView getView() {
    return view;
  }

  public Fragment getFragment() {
    return fragment;
  }
}
