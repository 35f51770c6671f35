/*
 * Holds the fields of one sale event, converts it to and from JSON with Gson, and derives one lot
 * range from the sale groups that SaleGroup.isInTalSellingMethod accepts. getTalLotRange walks
 * every lot range of those groups and keeps the smallest parsed start and the largest parsed end.
 * The result can therefore span ranges that are not adjacent.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField
import com.google.gson.Gson

class SaleEvent private constructor(
    @ModelField(targetType = "String") val name: String? = null,
    @ModelField(targetType = "Long") val startDateTime: Long? = null,
    @ModelField(targetType = "Long") val endDateTime: Long? = null,
    @ModelField(targetType = "String") val currency: String? = null,
    @ModelField(targetType = "String") val saleEventGUID: String? = null,
    @ModelField(targetType = "String") val advertisedName: String? = null,
    @ModelField(targetType = "String") val timeZone: String? = null,
    @ModelField(targetType = "Int") val saleNumber: String? = null,
    @ModelField(targetType = "Array[EventLocation]") val eventLocations: Array<EventLocation>? = null,
    @ModelField(targetType = "Array<SaleGroup>") val saleGroups: Array<SaleGroup>? = null,
    @ModelField(targetType = "Boolean") val isOnlineBiddingEnabled: Boolean? = null,
) : Model {

    companion object {
        /**
         * Newline-separated field names; saleNumber, eventLocations and saleGroups are not among
         * them.
         */
        const val RESPONSE_KEYS = "name\n startDateTime\n endDateTime\n currency\n saleEventGUID\n advertisedName\n timeZone\n isOnlineBiddingEnabled\n"
        const val OPERATION_NAME = "getSaleEvent"

        // Static Instance of SaleEvent
        val EMPTY_OBJECT = SaleEvent()

        /**
         * Parse JSON into SaleEvent POJO
         * @param value - JSON string representing a sale event
         * @return The sale event in a POJO
         */
        fun parse(value: String): SaleEvent {
            // A new Gson is built on each call; fields absent from the JSON stay null.
            return Gson().fromJson(value, SaleEvent::class.java)
        }
    }

    fun toJson(): String {
        return Gson().toJson(this)
    }

    fun getTalLotRange(): LotRange? {
        // A null saleGroups array, or no matching group, gives an empty list and so a null result.
        val talSaleGroups = saleGroups?.filter { it.isInTalSellingMethod() } ?: emptyList()
        // These are sentinels: startRange only falls and endRange only rises, so a sentinel left
        // untouched means no bound parsed on that side.
        var startRange = Int.MAX_VALUE
        var endRange = Int.MIN_VALUE

        if (talSaleGroups.isNotEmpty()) {
            for (saleGroup in talSaleGroups) {
                saleGroup.lotRanges?.forEach { lotRange ->
                    lotRange.lotRangeStart?.toIntOrNull()?.let {
                        if (startRange > it) {
                            startRange = it
                        }
                    }
                    lotRange.lotRangeEnd?.toIntOrNull()?.let {
                        if (endRange < it) {
                            endRange = it
                        }
                    }
                }
            }
        }

        // Null unless both a start and an end parsed.
        return if (startRange == Int.MAX_VALUE || endRange == Int.MIN_VALUE) {
            null
        } else LotRange(startRange.toString(), endRange.toString())
    }
}
