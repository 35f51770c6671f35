package app.bidhistory;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory<Context> {
  /**
   * Called each time a BidHistoryPresenter is built, so the module is asked again every time.
   */
  public static Context provideContext(TreeOwner viewModelModule) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(viewModelModule.provideContext());
  }
}
