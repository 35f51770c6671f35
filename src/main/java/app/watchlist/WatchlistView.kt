/*
 * Screen contract for the watchlist: toggles progress and list visibility, reacts to deleted
 * items.
 */
package app.watchlist

import app.push.Startable
import com.landanor.RitchieBros.event.WatchItemDelete

interface WatchlistView : Startable {
    fun showProgress(isProgressVisible: Boolean, isWatchListVisible: Boolean)
    fun onItemDeleted(event: WatchItemDelete)
}
