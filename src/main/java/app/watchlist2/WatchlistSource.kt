/*
 * Declares both watchlist fetches on one SourceModel, so a single object serves both selectors and
 * the repository's fetch operations.
 */
package app.watchlist2

import com.landanor.RitchieBros.api.datamodel.WatchListNoDetailsResponse
import com.landanor.RitchieBros.api.datamodel.WatchlistResponse
import com.landanor.RitchieBros.data.source.SourceModel
import io.reactivex.rxjava3.core.Observable

interface WatchlistSource : SourceModel {
    fun fetchWatchlistNoDetails(): Observable<WatchListNoDetailsResponse>
    fun fetchWatchlist(): Observable<WatchlistResponse>
}
