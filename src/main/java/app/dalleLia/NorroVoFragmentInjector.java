package app.dalleLia;

import com.landanor.RitchieBros.norrovo.NorroVoFragment;

public final class NorroVoFragmentInjector {
  public static void a(NorroVoFragment instance, BidPresenterBase presenter) {
    instance.setPresenter(presenter);
  }
}
