/*
 * Describes one sale ring: its day, ring number, start and end times, selling method and lot
 * ranges. Every field is nullable.
 */
package com.landanor.RitchieBros.models.bidding.Incoming

class RingInfo(
        val dayOfSale: Int?,
        val ringNumber: Int?,
        val startDateTime: Long?,
        val endDateTime: Long?,
        val sellingMethod: String?,
        val lotRanges: Array<Range>?
) {
    class Range(
            val lotRangeStart: String?,
            val lotRangeEnd: String?
    )
}
