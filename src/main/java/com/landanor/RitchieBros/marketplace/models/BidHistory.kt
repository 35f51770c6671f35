/*
 * Gson-mapped record of one listing's id and its list of bids.
 */
package com.landanor.RitchieBros.marketplace.models

import com.google.gson.annotations.SerializedName

class BidHistory {
    @SerializedName("listing_id")
    val listingId: String = ""
    val bids: List<LatestBid> = listOf()
}
