/*
 * Gives an AccountSelectionFragment2 its BidStateBase presenter by calling the fragment's
 * setPresenter.
 */
package app.dalleLia;

import com.landanor.RitchieBros.norrovo.AccountSelectionFragment2;

public final class DalleLiaCardInjector {
  public static void injectPresenter(AccountSelectionFragment2 instance, BidStateBase presenter) {
    instance.setPresenter(presenter);
  }
}
