/*
 * Hands an ActivatableBidComponent to a DalleLiaTermsFragment through the fragment's setPresenter.
 */
package app.dalleLia;

import com.landanor.RitchieBros.norrovo.DalleLiaTermsFragment;

public final class DalleLiaActivityInjector {
  public static void injectPresenter(DalleLiaTermsFragment instance, ActivatableBidComponent presenter) {
    instance.setPresenter(presenter);
  }
}
