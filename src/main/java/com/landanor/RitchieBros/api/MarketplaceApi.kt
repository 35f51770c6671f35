/*
 * Declares the Retrofit endpoints for marketplace search, sale events, bidding status, bid
 * history, identity, credit-card and phone verification, and the forced-update check. Each method
 * returns an Observable built by Retrofit's RxJava adapter, so the request runs when it is
 * subscribed. Every path starts with a slash, which Retrofit resolves against the base URL's host,
 * replacing any path the base URL has. Header strings come from the companion object and are
 * spread into @Headers with the * operator.
 */
package com.landanor.RitchieBros.api

import com.landanor.RitchieBros.forcedupdate.ForcedUpdateRequest
import com.landanor.RitchieBros.forcedupdate.ForcedUpdateResponse
import com.landanor.RitchieBros.marketplace.models.BidHistory
import com.landanor.RitchieBros.marketplace.models.ListingStateInput
import com.landanor.RitchieBros.marketplace.models.ListingStateResponse
import com.landanor.RitchieBros.profile.verify.model.DeleteCreditCardParam
import com.landanor.RitchieBros.profile.verify.model.SendPhoneCodeParam
import com.landanor.RitchieBros.profile.verify.model.SendPhoneCodeResult
import com.landanor.RitchieBros.profile.verify.model.VerifyAddressParam
import com.landanor.RitchieBros.profile.verify.model.VerifyAddressResult
import com.landanor.RitchieBros.profile.verify.model.VerifyCreditCardParam
import com.landanor.RitchieBros.profile.verify.model.VerifyCreditCardResult
import com.landanor.RitchieBros.profile.verify.model.VerifyPhoneCodeParam
import com.landanor.RitchieBros.profile.verify.model.VerifyPhoneCodeResult
import com.landanor.RitchieBros.search.data.AutoSuggestionParams
import com.landanor.RitchieBros.search.data.AutoSuggestionResponse
import com.landanor.RitchieBros.search.data.SaleEventDetails
import com.landanor.RitchieBros.search.data.SearchEventParams
import com.landanor.RitchieBros.search.data.SearchEvents
import com.landanor.RitchieBros.search.data.SearchParams
import com.landanor.RitchieBros.search.data.SearchResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface MarketplaceApi {

    /**
     * Retrofit substitutes saleEventId into {saleEventId} in SALE_EVENTS and URL-encodes it; for
     * example, "42" requests /mobilemarketplace/v1/sale-event/42.
     */
    @GET(SALE_EVENTS)
    fun getSaleEvents(
        @Path(value = "saleEventId") saleEventId: String
    ): Observable<SaleEventDetails>

    /**
     * The body is serialized by the converter registered on Retrofit, and the ACCEPT header asks
     * for any media type.
     */
    @Headers(*[ACCEPT, CONTENT_TYPE])
    @POST(SEARCH)
    fun doSearch(
        @Body params: SearchParams
    ): Observable<SearchResponse>

    @Headers(*[ACCEPT, CONTENT_TYPE])
    @POST(SEARCH_AUTO_SUGGEST)
    fun getAutoSuggestions(
        @Body params: AutoSuggestionParams
    ): Observable<AutoSuggestionResponse>

    @Headers(*[ACCEPT, CONTENT_TYPE])
    @POST(SEARCH_EVENTS)
    fun getSearchEvents(
        @Body params: SearchEventParams
    ): Observable<SearchEvents>

    /**
     * listingId fills {listingId} the same way; for example, "7" gives
     * /mobilemarketplace/v1/bids/7.
     */
    @GET(BID_HISTORY)
    fun getBidHistory(
        @Path(value = "listingId") listingId: String
    ): Observable<BidHistory>

    @Headers(*[ACCEPT, CONTENT_TYPE])
    @POST(LISTING_STATE)
    fun getListingState(
        @Body input: ListingStateInput
    ): Observable<ListingStateResponse>

    /**
     * Only CONTENT_TYPE is set, so this annotation adds no Accept header.
     */
    @Headers(*[CONTENT_TYPE])
    @POST(IDENTITY_CHECK_END_POINT)
    fun checkAddress(
        @Body address: VerifyAddressParam
    ): Observable<VerifyAddressResult>

    @POST(FORCED_UPDATE)
    fun checkForcedUpdateInfo(
        @Body request: ForcedUpdateRequest
    ): Observable<ForcedUpdateResponse>

    /**
     * Asks for JSON explicitly through HDR_ACCEPT_JSON instead of the wildcard ACCEPT used by the
     * search calls.
     */
    @Headers(*[HDR_ACCEPT_JSON, CONTENT_TYPE])
    @POST(CREDIT_CARD_CHECK_END_POINT)
    fun checkCreditCard(
        @Body creditCard: VerifyCreditCardParam
    ): Observable<VerifyCreditCardResult>

    @Headers(*[HDR_ACCEPT_JSON, CONTENT_TYPE])
    @HTTP(method = "DELETE", path = CREDIT_CARD_DELETE_END_POINT, hasBody = true)
    fun deleteCreditCard(
        @Path("paymentMethodId") paymentMethodId: String,
        @Body body: DeleteCreditCardParam
    ): Observable<Response<Void>>

    @Headers(*[HDR_ACCEPT_JSON, CONTENT_TYPE])
    @POST(PHONE_SEND_CODE_END_POINT)
    fun sendCodeToPhone(
        @Body params: SendPhoneCodeParam
    ): Observable<SendPhoneCodeResult>

    @Headers(*[HDR_ACCEPT_JSON, CONTENT_TYPE])
    @POST(PHONE_VERIFY_CODE_END_POINT)
    fun checkPhoneCode(
        @Body phoneCode: VerifyPhoneCodeParam
    ): Observable<VerifyPhoneCodeResult>

    companion object {
        // Retrofit splits each @Headers string at its first colon and trims the value, so
        // "Content-Type:application/json" needs no space after the colon.
        const val ACCEPT = "accept: */*"
        const val CONTENT_TYPE = "Content-Type:application/json"
        const val SEARCH = "/marketplace-listings-service/v1/api/search"
        const val SEARCH_AUTO_SUGGEST = "/marketplace-listings-service/v1/api/search/autosuggest"
        const val SEARCH_EVENTS = "/marketplace-listings-service/v1/api/events-v2"
        const val SALE_EVENTS = "/mobilemarketplace/v1/sale-event/{saleEventId}"
        const val LISTING_STATE = "/mobilemarketplace/v1/bidding-status"
        const val BID_HISTORY = "/mobilemarketplace/v1/bids/{listingId}"
        const val IDENTITY_CHECK_END_POINT = "/mobilemarketplace/v1/verify-identity"
        const val X_CLOCK_OFFSET = "x-clock-offset"
        const val FORCED_UPDATE = "/mobilemarketplace/v1/check-forced-update"
        const val CREDIT_CARD_CHECK_END_POINT = "/mobilemarketplace/v1/verify-credit-card"
        const val CREDIT_CARD_DELETE_END_POINT = "/mobilemarketplace/v1/payment-methods/{paymentMethodId}"
        const val PHONE_SEND_CODE_END_POINT = "/mobilemarketplace/v1/send-code"
        const val PHONE_VERIFY_CODE_END_POINT = "/mobilemarketplace/v1/verify-code"

        // Holds only a header name with no value, unlike the "Name: value" strings used in
        // @Headers.
        const val ACCEPT_LANGUAGE = "Accept-Language"
        const val HDR_ACCEPT_JSON = "Accept: application/json"
    }
}
