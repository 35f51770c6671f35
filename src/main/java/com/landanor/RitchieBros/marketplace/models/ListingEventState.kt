/*
 * Gson-mapped snapshot of a listing's bidding state, holding the latest bid plus this bidder's own
 * latest bid and maximum amount. Its date strings are parsed into epoch milliseconds on each read.
 * hasValidCreationDate compares those milliseconds with an incoming ListingEvent to decide whether
 * the event is newer than this snapshot.
 */
package com.landanor.RitchieBros.marketplace.models

import com.google.gson.annotations.SerializedName
import com.landanor.RitchieBros.amplify.models.ListingStatus
import com.landanor.RitchieBros.socketio.models.ListingEvent
import com.landanor.RitchieBros.util.DateUtils

class ListingEventState {
    @SerializedName("listing_id")
    var listingId: String = ""

    @SerializedName("creation_date")
    var creationDate: String = ""

    @SerializedName("bidding_end_time")
    var biddingEndDate: String = ""

    @SerializedName("listing_status")
    var listingStatus: ListingStatus = ListingStatus.NEW

    @SerializedName("latest_bid")
    var latestBid: LatestBid? = null

    @SerializedName("my_latest_bid")
    var myLatestBid: LatestBid? = null

    @SerializedName("my_max_bid_amount")
    var myMaxBidAmount: Int = 0

    val endDate: Long?
        get() {
            // Recomputed on every access from the raw string rather than cached.
            val date = DateUtils.parseDate(biddingEndDate, "yyyy-MM-dd'T'HH:mm:ss'Z'", true)
            return date?.time
        }

    val creationDateLong: Long?
        get() {
            val date = DateUtils.parseDate(creationDate, "yyyy-MM-dd'T'HH:mm:ss'Z'", false)
            return date?.time
        }

    fun hasValidCreationDate(listingEvent: ListingEvent): Boolean {
        if (listingEvent.creationDateLong != null && creationDateLong != null) {
            // An event dated at or before this snapshot is rejected, so equal milliseconds give
            // false. If either date is missing, the event is accepted.
            if (listingEvent.creationDateLong!! <= creationDateLong!!) {
                return false
            }
        }
        return true
    }
}
