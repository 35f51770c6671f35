/*
 * Declares the authenticated marketplace endpoints as a Retrofit interface, with each method
 * returning an RxJava Observable of the decoded response. Every method sends the static header
 * Bearer_Auth0: Auth0 and an Accept of JSON. The methods that post JSON bodies also set
 * Content-Type explicitly. All paths are companion constants that begin with a slash, so Retrofit
 * resolves them against the host root of the base URL and drops any path the base URL carries.
 */
package com.landanor.RitchieBros.api

import com.landanor.RitchieBros.api.datamodel.BidderRegistrationRequest
import com.landanor.RitchieBros.api.datamodel.BidderRegistrationResponse
import com.landanor.RitchieBros.api.datamodel.DeviceRegistrationRequest
import com.landanor.RitchieBros.api.datamodel.DeviceRegistrationResponse
import com.landanor.RitchieBros.api.datamodel.WatchItem
import com.landanor.RitchieBros.api.datamodel.WatchListNoDetailsResponse
import com.landanor.RitchieBros.api.datamodel.WatchlistResponse
import com.landanor.RitchieBros.auctions.model.XciraAttendLink
import com.landanor.RitchieBros.auctions.model.XciraAttendRequest
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositRequest
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositResponse
import com.landanor.RitchieBros.profile.verify.model.PaymentConfiguration
import com.landanor.RitchieBros.profile.verify.model.SetupIntentRequest
import com.landanor.RitchieBros.profile.verify.model.SetupIntentResponse
import com.landanor.RitchieBros.daltanor.model.DALTANORPlaceBidRequest
import com.landanor.RitchieBros.watchlist.model.AddOrRemoveWatchItemRequest
import com.landanor.database.UserInfo
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MarketplaceOAuthApi {
    /**
     * Response<Void> wraps the result, so the caller reads the HTTP status from it instead of a
     * parsed body. In Retrofit a non-2xx status arrives as a normal emission rather than as
     * onError.
     */
    @Headers(HDR_ACCEPT_JSON, HDR_BEARER_AUTH0)
    @POST(WATCH_LIST_END_POINT)
    fun addWatchList(@Body addToWatchList: AddOrRemoveWatchItemRequest): Observable<Response<Void>>

    @Headers(HDR_ACCEPT_JSON, HDR_BEARER_AUTH0)
    @HTTP(method = "DELETE", path = WATCH_LIST_END_POINT, hasBody = true)
    fun deleteWatchList(@Body deleteFromWatchlist: AddOrRemoveWatchItemRequest): Observable<Response<Void>>

    @Headers(HDR_ACCEPT_JSON, HDR_BEARER_AUTH0)
    @POST(CREDIT_CARD_DEPOSIT_END_POINT)
    fun makeCreditCardDeposit(@Body creditCardDepositRequest: CreditCardDepositRequest): Observable<CreditCardDepositResponse>

    @Headers(HDR_ACCEPT_JSON, HDR_CONTENT_TYPE_JSON, HDR_BEARER_AUTH0)
    @POST(SETUP_INTENT_END_POINT)
    fun setupIntent(@Body setupIntentRequest: SetupIntentRequest): Observable<SetupIntentResponse>

    /**
     * The query name here is account_id, while PaymentApi sends accountId to its own endpoint, so
     * the two spellings are not interchangeable.
     */
    @Headers(HDR_ACCEPT_JSON, HDR_BEARER_AUTH0)
    @GET(PAYMENT_CONFIGURATION_END_POINT)
    fun paymentConfigurations(@Query("account_id") accountID: String): Observable<PaymentConfiguration>

    @Headers(HDR_ACCEPT_JSON, HDR_BEARER_AUTH0)
    @GET(GET_WATCH_ITEMS)
    fun getWatchItems(): Observable<WatchlistResponse>

    /**
     * The source string becomes a ?source= query parameter, and the request body is posted
     * alongside it. The response is decoded as a JSON array of links.
     */
    @Headers(HDR_ACCEPT_JSON, HDR_BEARER_AUTH0)
    @POST(USER_ATTEND_ENDPOINT)
    fun getAttendURL(@Query("source") source: String,
                      @Body xciraRequest: XciraAttendRequest): Observable<List<XciraAttendLink>>

    @Headers(HDR_ACCEPT_JSON, HDR_BEARER_AUTH0)
    @GET(WATCH_LIST_END_POINT)
    fun getWatchlistWithoutDetails(): Observable<WatchListNoDetailsResponse>

    /**
     * The assetID value replaces the {asset_id} segment of the path and is URL-encoded by
     * Retrofit.
     */
    @Headers(HDR_ACCEPT_JSON, HDR_BEARER_AUTH0)
    @GET(GET_WATCH_ITEM_BY_ASSET_ID)
    fun getWatchItemByAssetID(@Path("asset_id") assetID: String): Observable<WatchItem>

    /**
     * Connection: close asks the server to drop the connection after this reply, so OkHttp does
     * not return it to the pool. The V2 call below does the same.
     */
    @Headers(HDR_ACCEPT_JSON, HDR_BEARER_AUTH0, HDR_CONNECTION_CLOSE)
    @GET(USER_INFO_V1)
    fun getProfile(): Observable<UserInfo>

    @Headers(HDR_ACCEPT_JSON, HDR_BEARER_AUTH0, HDR_CONNECTION_CLOSE)
    @GET(USER_INFO_V2)
    fun getUserInfoV2(): Observable<UserInfo>

    @Headers(HDR_ACCEPT_JSON, HDR_CONTENT_TYPE_JSON, HDR_BEARER_AUTH0)
    @POST(DEVICE_REGISTRATION_END_POINT)
    fun registerDevice(@Body addDeviceRequest: DeviceRegistrationRequest): Observable<DeviceRegistrationResponse>

    /**
     * The endUserId argument fills the {customerId} path segment. The parameter name differs from
     * the placeholder, but the annotation value is what must match.
     */
    @Headers(HDR_ACCEPT_JSON, HDR_CONTENT_TYPE_JSON, HDR_BEARER_AUTH0)
    @POST(BIDDER_REGISTRATION_END_POINT)
    fun registerBidder(@Path("customerId") endUserId: String, @Body bidderRegistrationRequest: BidderRegistrationRequest): Observable<BidderRegistrationResponse>

    /**
     * The raw ResponseBody is handed back unparsed, so the subscriber must read it and close it
     * itself.
     */
    @Headers(HDR_ACCEPT_JSON, HDR_CONTENT_TYPE_JSON, HDR_BEARER_AUTH0)
    @POST(TAL_PLACE_BID)
    fun placeBid(@Body daltanorPlaceBidRequest: DALTANORPlaceBidRequest): Observable<ResponseBody>

    companion object {
        const val HDR_ACCEPT_JSON = "Accept: application/json"

        const val HDR_CONTENT_TYPE_JSON = "Content-Type: application/json"
        // HDR_BEARER_AUTH0_PAIR holds the same name and value as HDR_BEARER_AUTH0, split into a
        // Pair. Changing one without the other makes them disagree.
        val HDR_BEARER_AUTH0_PAIR = Pair("Bearer_Auth0", "Auth0")
        const val HDR_BEARER_AUTH0 = "Bearer_Auth0: Auth0"
        const val HDR_CONNECTION_CLOSE = "Connection: close"

        const val GET_WATCH_ITEMS = "/mobilemarketplace/v1/watchlist/items/details"

        const val GET_WATCH_ITEM_BY_ASSET_ID = "/mobilemarketplace/v1/watchlist/items/{asset_id}"

        const val PAYMENT_CONFIGURATION_END_POINT = "/mobilemarketplace/v1/user-currency"

        const val SETUP_INTENT_END_POINT = "/mobilemarketplace/v1/setup-intents"

        const val USER_ATTEND_ENDPOINT = "/mobilemarketplace/v1/user-attend"

        const val USER_INFO_V1 = "/unified-web-services/v1/api/user-info"

        const val USER_INFO_V2 = "/unified-web-services/v2/api/user-info"

        const val CREDIT_CARD_DEPOSIT_END_POINT = "/mobilemarketplace/v1/authorize-payment"

        // This one path serves three calls: POST adds an item, DELETE removes it, and GET lists
        // the items without details.
        const val WATCH_LIST_END_POINT = "/mobilemarketplace/v1/watchlist/items"

        const val DEVICE_REGISTRATION_END_POINT = "/mobilemarketplace/v1/register-device"

        const val BIDDER_REGISTRATION_END_POINT = "/mobilemarketplace/v1/register-bidder/{customerId}"

        const val TAL_PLACE_BID = "/mobilemarketplace/v1/place-bid"
    }
}
