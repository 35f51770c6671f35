/*
 * Listing fields with empty-string defaults and a status that defaults to NEW.
 */
package com.landanor.RitchieBros.socketio.models

import com.landanor.RitchieBros.amplify.models.ListingStatus

class Listing {
    val listingId: String = ""
    val listingStatus: ListingStatus = ListingStatus.NEW
    val biddingEndTime: String = ""
    val creationDate: String = ""
}
