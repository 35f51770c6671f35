package com.landanor.RitchieBros.norrovo.model

import app.auction2.BidStatus
import app.auction2.bidStatusFromId
import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.google.gson.annotations.SerializedName

/**
 * Represents information returned after placing a priority bid.
 */
class PlaceDalleLiaResult(

    val maxBidAmount : Double,

    private val currentBidLimit: Double,

    @SerializedName("customerPBStatus")
    private val _internalCustomerPBStatus: String,

    @SerializedName("lotPBStatus")
    private val _internalLotPBStatus: String,

    private val closingDate: String?,

    @SerializedName("bidsCount")
    val bidderCount: Int,

    isTimedOut: Boolean = false

) : JsonModel {

    /**
     * Converted from the raw string on every read rather than stored, so it always follows
     * _internalCustomerPBStatus.
     */
    val customerPBStatus : BidStatus
        get() = bidStatusFromId(_internalCustomerPBStatus)

    /**
     * Returns true if the request to place priority bid has timed out.
     */
    @Transient
    var isTimedOut = isTimedOut
        /**
         * Only the constructor argument sets this, and the field is marked transient on the JVM.
         */
        private set
}
