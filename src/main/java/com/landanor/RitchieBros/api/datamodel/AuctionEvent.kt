/*
 * Models one auction event that Gson reads through parse and writes back through toJson; the
 * display values and validity flags are worked out from the raw fields each time they are read.
 * The lot range comes from the talLots map under the RANGE_LOWER and RANGE_UPPER keys, and the
 * time zone is looked up from its id string. NO_AUCTION_EVENT stands for no event: its eventId is
 * 0, so isValidAuctionEvent reports it as invalid.
 */
package com.landanor.RitchieBros.api.datamodel

import com.google.gson.Gson
import com.landanor.RitchieBros.api.AuctionHeaderButtons
import com.landanor.RitchieBros.util.hasEntries
import com.landanor.RitchieBros.util.hasText
import java.util.TimeZone

class AuctionEvent(
    val eventId: Int,
    private val talLots: Map<String, String>?,
    private val timezone: String?,
    val talOpeningTimeStr: String?,
    val talStartDateStr: String?,
    val timeFormat: String?,
    val talOpeningTime: Long,
    val specialMsgArticleId: String?,
    private val buttons: AuctionHeaderButtons?
) {
    /**
     * java.util.TimeZone returns GMT for an id it does not recognise, so this is null only when
     * timezone itself is null.
     */
    val parsedTimeZone: TimeZone?
        get() = timezone?.let { TimeZone.getTimeZone(it) }

    var name: String? = null
        private set

    var eventBackgroundImages: Map<String, String>? = null

    val startLot: String?
        get() = talLots?.get(RANGE_LOWER)

    val endLot: String?
        get() = talLots?.get(RANGE_UPPER)

    val isValidAuctionEvent: Boolean
        get() = eventId != 0

    val imageUrl: String?
        get() {
            if (eventBackgroundImages.hasEntries()) {
                // The "default" entry wins; otherwise the first value with text is used, so {"x":
                // "", "y": "b.jpg"} yields b.jpg.
                return eventBackgroundImages?.get("default") ?: eventBackgroundImages?.values?.firstOrNull {
                    it.hasText()
                }
            }
            return null
        }

    val isBidButtonVisible: Boolean
        get() = buttons != null && buttons.bid

    val hasValidTalDate: Boolean
        get() = talOpeningTimeStr != null && talStartDateStr != null && talOpeningTime != 0L && parsedTimeZone != null

    val hasValidTalLotRange: Boolean
        get() = talLots != null && talLots[RANGE_LOWER]?.toIntOrNull() != null && talLots[RANGE_UPPER]?.toIntOrNull() != null

    val hasValidTalInfo: Boolean
        get() = hasValidTalLotRange || hasValidTalDate

    fun toJson(): String {
        return Gson().toJson(this)
    }

    companion object {
        @JvmField
        val NO_AUCTION_EVENT = AuctionEvent(0, null, null, null, null, null, 0, null, null)

        fun parse(value: String): AuctionEvent {
            return Gson().fromJson(value, AuctionEvent::class.java)
        }

        const val RANGE_LOWER = "rangeLower"
        const val RANGE_UPPER = "rangeUpper"
    }
}
