package app.auth

import com.landanor.RitchieBros.api.Api
import com.landanor.RitchieBros.api.MarketplaceOAuthApi
import com.landanor.RitchieBros.api.OauthApi
import com.landanor.RitchieBros.api.datamodel.WatchItem
import com.landanor.RitchieBros.api.datamodel.DeviceRegistrationRequest
import com.landanor.RitchieBros.api.datamodel.RegistrationResponse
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

    /**
     * Adds the assets to the watchlist, on the data manager's scheduler.
     */
    fun addWatchItems(assetIds: Array<String?>): Observable<Response<Void>> =
        marketplaceOAuthApi.addWatchList(AddOrRemoveWatchItemRequest(assetIds)).subscribeOn(scheduler)

    /**
     * The watchlist entry of one asset; an asset not on the watchlist fails with 404.
     */
    fun getWatchItem(assetId: String): Observable<WatchItem> =
        marketplaceOAuthApi.getWatchItemByAssetID(assetId).subscribeOn(scheduler)

    /**
     * Registers this device's push token for the signed-in user, on the data manager's scheduler.
     */
    fun registerDevice(locale: String, token: String, timeZone: String): Observable<RegistrationResponse> =
        marketplaceOAuthApi.registerDevice(DeviceRegistrationRequest(token, "Android", locale, timeZone))
            .map { RegistrationResponse() }.subscribeOn(scheduler)
}
