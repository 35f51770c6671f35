package watchlistdi;

import app.watchlist.WatchlistPresenterHolder;

import com.landanor.RitchieBros.watchlist.WatchlistView;

import dagger.internal.Preconditions;

/**
 * Supplies the screen the watchlist presenter reports to, from WatchlistPresenterHolder.
 */
public final class WatchlistPresenterContractFactory {

  private WatchlistPresenterContractFactory() {
  }

  public static WatchlistView provide(WatchlistPresenterHolder instance) {
    return Preconditions.checkNotNullFromProvides(instance.getWatchlistView());
  }
}
