/*
 * Declares a listing-details model that is built up from listing state, bid log, event state and
 * latest bid through with-methods that each return a ProductDetailsModel, then refreshed for a
 * user session through update. The getters expose listing, bid and timing data, with nullable
 * types where the data may be absent.
 */
package app.auction.priority

import app.auth.UserSessionManager

import com.landanor.RitchieBros.amplify.models.BidLog
import com.landanor.RitchieBros.amplify.models.ListingState
import com.landanor.RitchieBros.amplify.models.ListingStatus
import com.landanor.RitchieBros.details.data.BiddingIncrement
import com.landanor.RitchieBros.marketplace.models.LatestBid
import com.landanor.RitchieBros.marketplace.models.ListingEventState

import java.util.Locale

interface ProductDetailsModel {
    fun withListingState(listingState: ListingState): ProductDetailsModel
    fun withBidLog(bidLog: BidLog): ProductDetailsModel
    fun withEventState(eventState: ListingEventState): ProductDetailsModel
    fun withLatestBid(latestBid: LatestBid): ProductDetailsModel
    fun update(userSessionManager: UserSessionManager, force: Boolean = false): ProductDetailsModel

    fun getEndTimeText(): String?
    fun getLatestBidId(): Long?
    fun getCurrentBid(): Double?
    fun getDisplayPrice(): String?
    fun getBidCount(): Int?
    fun getListingTitle(): String?
    fun getLotNumber(): String?
    fun getSellerName(): String?
    fun getListingStatus(): ListingStatus?
    fun getReservePrice(): Double?
    fun getAuctionEndTime(): Long?
    fun getBidderName(): String?
    fun getLocation(): String?
    fun getListingGUID(): String?
    fun getBidButtonState(): BidButtonState?
    fun getCurrency(): String?
    fun getEventState(): ListingEventState?
    fun getLocale(languageTag: String): Locale?
    fun getBiddingIncrements(): List<BiddingIncrement>?
    fun isEnded(): Boolean
    fun isBidOpen(): Boolean
    fun isBiddable(): Boolean
    fun getEndTimeMillis(): Long?
}
