package app.watchlist

import com.landanor.RitchieBros.watchlist.WatchlistPresenter
import com.landanor.RitchieBros.watchlist.WatchlistView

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
