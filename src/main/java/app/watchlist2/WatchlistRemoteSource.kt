/*
 * Fetches the watchlist from the marketplace API in two forms, with and without item details. Both
 * calls subscribe on the session manager's scheduler, so the upstream request starts on that
 * scheduler rather than on the subscriber's thread.
 */
package app.watchlist2

import app.auth.UserSessionManager
import com.landanor.RitchieBros.api.MarketplaceOAuthApi
import com.landanor.RitchieBros.api.datamodel.WatchListNoDetailsResponse
import com.landanor.RitchieBros.api.datamodel.WatchlistResponse
import io.reactivex.rxjava3.core.Observable

class WatchlistRemoteSource(
    private val loginManager: UserSessionManager,
    private val marketplaceOAuthApi: MarketplaceOAuthApi
) : WatchlistSource {

    override fun fetchWatchlistNoDetails(): Observable<WatchListNoDetailsResponse> {
        return marketplaceOAuthApi.getWatchlistWithoutDetails()
            .subscribeOn(loginManager.scheduler)
    }

    override fun fetchWatchlist(): Observable<WatchlistResponse> {
        return marketplaceOAuthApi.getWatchItems()
            .subscribeOn(loginManager.scheduler)
    }
}
