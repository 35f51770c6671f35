/*
 * Callbacks the watchlist presenter drives for loading, offline, list display, progress and the
 * result of deleting one item.
 */
package com.landanor.RitchieBros.watchlist

import app.watchlist2.WatchlistState
import com.landanor.RitchieBros.event.WatchItemDelete

interface WatchlistView {
    fun showItems()

    fun showLoading()

    fun showWatchlist(state: WatchlistState, forceRefresh: Boolean)

    /**
     * The presenter calls this without an argument, so the default false is the value it passes.
     */
    fun showNoInternet(closeDrawerForNavigation: Boolean = false)

    fun hideNoInternet()

    fun onItemDeleted(item: WatchItemDelete)
    fun onItemDeleteFailed(item: WatchItemDelete)
    fun hideProgress()
}
