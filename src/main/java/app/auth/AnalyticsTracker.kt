package app.auth

import com.landanor.RitchieBros.api.Api
import com.landanor.RitchieBros.api.MarketplaceOAuthApi
import com.landanor.RitchieBros.api.OauthApi
import com.landanor.RitchieBros.watchlist.model.AddOrRemoveWatchItemRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import retrofit2.Response

/**
 * The signed-in user's REST data manager (the graph's "dataManager"): calls that act on the
 * user's own data.
 */
class AnalyticsTracker(
    private val api: Api,
    private val oauthApi: OauthApi,
    private val userSessionManager: UserSessionManager,
    private val scheduler: Scheduler,
    private val marketplaceOAuthApi: MarketplaceOAuthApi
) {
    /**
     * Removes the assets from the watchlist, on the data manager's scheduler.
     */
    fun deleteWatchItems(assetIds: Array<String?>): Observable<Response<Void>> =
        marketplaceOAuthApi.deleteWatchList(AddOrRemoveWatchItemRequest(assetIds)).subscribeOn(scheduler)
}
