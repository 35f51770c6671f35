/*
 * Describes one sale event read from JSON, including its sale groups, event days and bidding
 * flags. The OLR check works in two steps. It first picks the most recently started sale group
 * with an OLR selling method. It then matches that group to an event day by dayOfSale and checks
 * the day's status. TAL availability depends on the online bidding flag and on a sale group with a
 * TAL selling method.
 */
package com.landanor.RitchieBros.search.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.landanor.RitchieBros.util.hasText

import app.di.AppConfig

import java.time.Instant
import java.util.Locale

class SaleEventDetails: JsonModel {
    companion object {
        /**
         * One shared instance is returned on every call, so all callers see the same object.
         */
        private val EMPTY_OBJECT = SaleEventDetails()
        fun getEmptyObject(): SaleEventDetails = EMPTY_OBJECT
        /**
         * A new Gson instance is built on each call. Field names follow the serialized-name
         * annotations.
         */
        fun fromJson2(value: String): SaleEventDetails = Gson().fromJson(value, SaleEventDetails::class.java)
    }

    @SerializedName("guid")
    private var saleEventGuid: String = ""

    @SerializedName("sale_number")
    private var saleNumber: Int = 0

    @SerializedName("sale_groups")
    var saleGroups: List<SaleGroup> = emptyList()
        private set

    private var currency: String = ""

    private var name: String = ""

    private var type: String = ""
    
    @SerializedName("event_days")
    private var eventDays: List<EventDay> = emptyList()

    @SerializedName("number_of_days")
    private var numberOfDays: Int = 0

    @SerializedName("olr_enabled")
    private var olrEnabled: Boolean = false

    @SerializedName("online_bidding_enabled")
    var isOnlineBiddingEnabled: Boolean = false
        private set

    @SerializedName("priority_bidding_enabled")
    var isNorroVoEnabled: Boolean = false
        private set

    @SerializedName("priority_bidding_enabled_date")
    private var norroVoEnabledDate: String = ""

    @SerializedName("tal_bidding_enabled_date")
    private var talBiddingEnabledDate: String = ""

    @SerializedName("time_zone")
    var timeZone: String = ""
        private set

    @SerializedName("additional_classifications")
    var additionalClassifications: List<String>? = null
        private set

    fun hasTalBiddingEnabledDate(): Boolean = talBiddingEnabledDate.hasText()

    fun getCurrency() = currency

    /**
     * Keeps groups with an OLR selling method and a non-empty start time, sorts them latest first,
     * and returns the first one that has started. For example, with starts at 100, 300 and 200,
     * where 300 hasn't started, the result is the group starting at 200. It returns null when no
     * group qualifies.
     */
    fun getPreferredOlrSaleGroup(): SaleGroup? =
        saleGroups.filter { AppConfig.OLR_SELLING_METHODS.contains(it.sellingMethod)
                    && it.startDateTime.isNotEmpty() }
            .sortedWith(SaleGroupComparator())
            .firstOrNull { it.hasStarted() }

    /**
     * Only the first event day with a matching dayOfSale is checked. If there is no preferred
     * group, the result is false.
     */
    fun isOlrOngoing(): Boolean = getPreferredOlrSaleGroup()?.let { saleGroup ->
        val eventDay: EventDay? = eventDays.firstOrNull { day -> day.dayOfSale == saleGroup.dayOfSale }
        eventDay != null && olrEnabled && eventDay.operationStatus == OperationStatus.ONGOING
    } ?: false

    /**
     * Both conditions are needed: the online bidding flag and at least one TAL sale group.
     */
    fun isTalBiddingAvailable(): Boolean {
        val talSaleGroup = saleGroups
            .firstOrNull {  AppConfig.TAL_SELLING_METHODS.contains(it.sellingMethod) }
        return isOnlineBiddingEnabled && talSaleGroup != null
    }

    /**
     * Instant.parse needs an ISO-8601 instant and throws on empty or malformed text.
     */
    fun getTalBiddingEnabledDateMillis(): Long  = Instant.parse(talBiddingEnabledDate).toEpochMilli()

    /**
     * Entries are trimmed and compared without regard to case, and blank entries are skipped. A
     * null list gives false.
     */
    fun hasDealerDismantlerClassification(): Boolean {
        additionalClassifications?.forEach { classification ->
            if (!classification.isNullOrBlank() &&
                classification.trim().lowercase(Locale.ROOT) == "DEALER_DISMANTLER".lowercase(Locale.ROOT)) {
                return true
            }
        }
        return false
    }

    fun toJson2(): String = Gson().toJson(this)

    // Orders sale groups by start time, latest first
    private class SaleGroupComparator : Comparator<SaleGroup?> {
        // Passing o2 first reverses the natural order, so start times 100 and 200 sort as 200,
        // 100. A null element throws.
        override fun compare(o1: SaleGroup?, o2: SaleGroup?): Int  = compareValues(o2!!.startTimeMillis, o1!!.startTimeMillis)
    }
}
