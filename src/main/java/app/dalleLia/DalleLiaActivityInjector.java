package app.dalleLia;

import com.landanor.RitchieBros.norrovo.DalleLiaTermsFragment;

public final class DalleLiaActivityInjector {
  public static void a(DalleLiaTermsFragment instance, ActivatableBidComponent presenter) {
    instance.setPresenter(presenter);
  }
}
