/*
 * Declares how a WatchlistFragment receives its dependencies through injection.
 */
package app.watchlist

import com.landanor.RitchieBros.watchlist.WatchlistFragment

interface WatchlistFragmentCallback {
    fun inject(fragment: WatchlistFragment)
}
