package app.watchlist2

import com.landanor.RitchieBros.api.datamodel.WatchlistResponse
import io.reactivex.rxjava3.core.Observable

/**
 * Extracts the watchlist response from the shared watchlist source.
 */
internal object WatchlistSelector : (WatchlistSource) -> Observable<WatchlistResponse> {
    /**
     * Chooses the full-details call; the fetch operation supplies the source instance.
     */
    override fun invoke(source: WatchlistSource): Observable<WatchlistResponse> =
        source.fetchWatchlist()
}
