/*
 * Hands the given presenter to the NorroVoFragment through its setPresenter method.
 */
package app.dalleLia;

import com.landanor.RitchieBros.norrovo.NorroVoFragment;

public final class NorroVoFragmentInjector {
  public static void injectPresenter(NorroVoFragment instance, BidPresenterBase presenter) {
    instance.setPresenter(presenter);
  }
}
