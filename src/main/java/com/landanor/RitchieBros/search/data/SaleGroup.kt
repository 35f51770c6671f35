/*
 * Holds one sale group as read from JSON through Gson field names, exposing only some fields
 * publicly with private setters, and turns the start timestamp into epoch milliseconds so
 * hasStarted can compare it to the current clock.
 */
package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.google.gson.annotations.SerializedName
import java.time.Instant
import java.util.Calendar
import java.util.TimeZone

class SaleGroup : JsonModel {
    @SerializedName("day_of_sale")
    var dayOfSale: Int = 0
        private set
    @SerializedName("ring_number")
    var ringNumber: Int = 0
        private set
    @SerializedName("advertised_name")
    private var advertisedName: String = ""
    private var currency: String = ""
    @SerializedName("start_date_time")
    var startDateTime: String = ""
        private set
    @SerializedName("end_date_time")
    private var endDateTime: String = ""
    @SerializedName("time_zone")
    private var timeZone: String = ""
    @SerializedName("operation_status")
    var operationStatus: SaleGroupOperationStatus = SaleGroupOperationStatus.TENTATIVE
        private set
    @SerializedName("selling_method")
    var sellingMethod: String = ""
        private set

    /**
     * Requires startDateTime in a form Instant.parse accepts; with the empty default, every read
     * of this property throws.
     */
    val startTimeMillis: Long
        get() = Instant.parse(startDateTime).toEpochMilli()

    /**
     * Compares epoch milliseconds, so the UTC and local calendars do not shift the result; equal
     * times count as started.
     */
    fun hasStarted(): Boolean {
        val auctionStartTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        auctionStartTime.timeInMillis = startTimeMillis
        val now = Calendar.getInstance()

        return now.timeInMillis >= auctionStartTime.timeInMillis
    }
}
