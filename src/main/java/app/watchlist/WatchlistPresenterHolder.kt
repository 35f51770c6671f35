package app.watchlist

import com.landanor.RitchieBros.watchlist.WatchlistPresenter
import com.landanor.RitchieBros.watchlist.WatchlistView
import app.watchlist.WatchlistView as WatchlistPresenterContract

/**
 * Holds the watchlist view and exposes a [WatchlistPresenter] through its contract type.
 */
class WatchlistPresenterHolder(val watchlistView: WatchlistView) {
    /**
     * Returns the same instance typed as the contract, so WatchlistPresenter must implement
     * WatchlistPresenterContract.
     */
    fun asPresenter(watchlistPresenter: WatchlistPresenter): WatchlistPresenterContract {
        return watchlistPresenter
    }
}
