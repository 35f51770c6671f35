package app.bidhistory;

import android.content.Context;

public final class ContextFactory implements Gb.e_2<Context> {
  /**
   * Called each time a BidHistoryPresenter is built, so the module is asked again every time.
   */
  public static Context provideContext(TreeOwner viewModelModule) {
    return Gb.h_2.e(viewModelModule.provideContext());
  }
}
