/*
 * Declares the auction calls the app makes: reading, checking and accepting an auction's terms,
 * registering a bidder or an account for an auction, and fetching event details and attend links.
 */
package app.auction

import com.landanor.RitchieBros.api.datamodel.AuctionEvent
import com.landanor.RitchieBros.api.datamodel.AuthenticatedApiResponse
import com.landanor.RitchieBros.api.datamodel.BidderRegistrationRequest
import com.landanor.RitchieBros.api.datamodel.BidderRegistrationResponse
import com.landanor.RitchieBros.api.datamodel.EventRegistrationResponse
import com.landanor.RitchieBros.api.datamodel.TCCheckResponse
import com.landanor.RitchieBros.api.datamodel.TCFetchResponse
import com.landanor.RitchieBros.auctions.model.XciraAttendLink
import com.landanor.RitchieBros.auctions.model.XciraAttendRequest
import com.landanor.RitchieBros.data.source.SourceModel

import io.reactivex.rxjava3.core.Observable

/**
 * Auction terms, registration and event lookups, each returned as an Observable stream.
 */
interface AuctionRepository : SourceModel {
    fun acceptTermsAndConditions(accountId: String, auctionId: String): Observable<AuthenticatedApiResponse>
    /**
     * When checkTerms is false, AuctionRepositoryImpl emits a default TCCheckResponse without
     * calling the server.
     */
    fun checkTermsAndConditions(
        accountId: String,
        auctionId: String,
        checkTerms: Boolean
    ): Observable<TCCheckResponse>

    /**
     * The bidder is keyed by customerId rather than accountId, unlike the other registration
     * calls.
     */
    fun registerBidder(
        customerId: String,
        request: BidderRegistrationRequest
    ): Observable<BidderRegistrationResponse>

    fun fetchTermsAndConditions(auctionId: String): Observable<TCFetchResponse>

    fun getAuctionEvent(auctionId: String, locale: String): Observable<AuctionEvent>

    fun getAttendUrl(
        saleFormat: String,
        xciraAttendRequest: XciraAttendRequest
    ): Observable<List<XciraAttendLink>>

    /**
     * AuctionRepositoryImpl emits the registration response only after a remote user-info refresh
     * has also emitted.
     */
    fun registerForAuction(accountId: String, auctionId: String): Observable<EventRegistrationResponse>
}
