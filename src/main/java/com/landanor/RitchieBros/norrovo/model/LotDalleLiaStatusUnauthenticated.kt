/*
 * Holds a lot's priority-bid status, closing date and currency from the unauthenticated endpoint,
 * plus a local failure flag.
 */
package com.landanor.RitchieBros.norrovo.model

import app.auction2.LotAvailability
import app.auction2.lotAvailabilityFromId
import com.google.gson.annotations.SerializedName

open class LotDalleLiaStatusUnauthenticated(): StandardServerResponse() {
    /**
     * Defaults to NotAvailable's id when the JSON lacks lotPBStatus.
     */
    @SerializedName("lotPBStatus")
    private var _internalLotPBStatus: String = LotAvailability.NotAvailable.id

    var closingDate: String? = null
    var currency: String? = null

    /**
     * Transient, so Gson skips it; only the asFailure constructor sets it.
     */
    @Transient
    var isFailureState = false
        private set

    constructor(asFailure: Boolean): this() {
        this.isFailureState = asFailure
    }

    fun getLotPBStatusCode() = _internalLotPBStatus

    fun getLotPBStatus(): LotAvailability = lotAvailabilityFromId(_internalLotPBStatus)
}
