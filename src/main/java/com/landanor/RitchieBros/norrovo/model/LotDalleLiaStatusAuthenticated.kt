/*
 * Adds the customer's bid status, bid count and max-account details to the unauthenticated lot
 * status.
 */
package com.landanor.RitchieBros.norrovo.model

import app.auction2.BidStatus
import app.auction2.bidStatusFromId
import com.google.gson.annotations.SerializedName

class LotDalleLiaStatusAuthenticated: LotDalleLiaStatusUnauthenticated {
    private var bidsCount: Int = 0
    val maxAccount: MaxAccount? = null

    @SerializedName("customerPBStatus")
    private var _internalCustomerPBStatus: String? = null

    constructor(): super()

    constructor(asFailure: Boolean): super(asFailure)

    // Seeds the customer status with the lot status of an unauthenticated response.
    constructor(source: LotDalleLiaStatusUnauthenticated): super() {
        // The inherited lot status stays at the NotAvailable default; only the customer status
        // takes the source value, while bidsCount stays 0 and maxAccount stays null.
        this._internalCustomerPBStatus = source.getLotPBStatusCode()
        this.closingDate = source.closingDate
        this.currency = source.currency
    }

    fun getCustomerPBStatus() = _internalCustomerPBStatus

    fun getCustomerBidStatus(): BidStatus = bidStatusFromId(_internalCustomerPBStatus)
}
