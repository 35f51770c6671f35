/*
 * Gson-mapped single bid: bidder, amount, bid count and creation date string.
 */
package com.landanor.RitchieBros.marketplace.models

import com.google.gson.annotations.SerializedName

class LatestBid {
    @SerializedName("bidder_id")
    var bidderId: String = ""

    var amount: Int = 0

    @SerializedName("bid_count")
    var bidCount: Int = 0

    @SerializedName("creation_date")
    var creationDate: String = ""

    val plainBidderId: String
        get() {
            // Keeps only the text before the first underscore: "abc_7" gives "abc".
            return bidderId.split("_").first()
        }
}
