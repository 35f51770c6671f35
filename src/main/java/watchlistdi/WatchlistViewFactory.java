/*
 * Hands out the presenter that WatchlistPresenterHolder.asPresenter builds, typed as
 * app.watchlist.WatchlistView, and fails rather than supplying null.
 */
package watchlistdi;

import app.watchlist.WatchlistPresenterHolder;
import app.watchlist.WatchlistView;

import com.landanor.RitchieBros.watchlist.WatchlistPresenter;

import dagger.internal.Preconditions;

/**
 * Supplies the presenter, typed as its contract, from WatchlistPresenterHolder.asPresenter.
 */
public final class WatchlistViewFactory {

  private WatchlistViewFactory() {
  }

  public static WatchlistView provide(WatchlistPresenterHolder instance, WatchlistPresenter watchlistPresenter) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if asPresenter returns null,
    // so callers never receive a null view.
    return Preconditions.checkNotNullFromProvides(instance.asPresenter(watchlistPresenter));
  }
}
