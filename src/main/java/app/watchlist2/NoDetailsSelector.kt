package app.watchlist2

import com.landanor.RitchieBros.api.datamodel.WatchListNoDetailsResponse
import io.reactivex.rxjava3.core.Observable

/**
 * Extracts the no-details response from the shared watchlist source.
 */
internal object NoDetailsSelector : (WatchlistSource) -> Observable<WatchListNoDetailsResponse> {
    /**
     * Chooses the no-details call; the fetch operation supplies the source instance.
     */
    override fun invoke(source: WatchlistSource): Observable<WatchListNoDetailsResponse> =
        source.fetchWatchlistNoDetails()
}
