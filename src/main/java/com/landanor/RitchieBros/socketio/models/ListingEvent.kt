/*
 * Wraps a Listing and exposes its fields directly, plus its creation date parsed through DateUtils
 * to a Long, which is null when parseDate yields null.
 */
package com.landanor.RitchieBros.socketio.models

import com.landanor.RitchieBros.amplify.models.ListingStatus
import com.landanor.RitchieBros.util.DateUtils

class ListingEvent {
    val listing: Listing = Listing()

    val listingId: String get() = listing.listingId
    val listingStatus: ListingStatus get() = listing.listingStatus
    val creationDate: String get() = listing.creationDate
    val biddingEndTime: String get() = listing.biddingEndTime

    val creationDateLong: Long? get() = DateUtils.parseDate(creationDate, "yyyy-MM-dd'T'HH:mm:ss'Z'", false)?.time
}
