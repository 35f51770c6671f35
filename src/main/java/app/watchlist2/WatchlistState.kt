/*
 * Holds the watchlist items in two lists. Because of its private setter, initialized starts false
 * and can change only inside this class.
 */
package app.watchlist2

import com.landanor.RitchieBros.api.datamodel.WatchItem

class WatchlistState {
    var initialized: Boolean = false
        private set
    var watchItems: MutableList<WatchItem> = mutableListOf()
    var displayItems: List<WatchItem> = mutableListOf()

    companion object {
        fun empty(): WatchlistState {
            return WatchlistState()
        }
    }
}
