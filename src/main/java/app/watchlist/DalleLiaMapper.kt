/*
 * Filters, groups and orders DalleLia bid records and WatchListItem entries into WatchItem lists.
 * Bids pass through visibility rules before conversion, and all paths finish with the
 * sortWatchItems extension, so that extension decides the final order. groupAndSortBids reduces a
 * DalleLiaResponse to one bid per equipmentId, keeping the highest maxBidAmount.
 */
package app.watchlist

import app.auction2.BidStatus
import app.auction2.LotAvailability
import app.live.auction.sortWatchItems
import com.landanor.RitchieBros.api.datamodel.WatchItem
import com.landanor.RitchieBros.api.datamodel.WatchListItem
import com.landanor.RitchieBros.norrovo.model.DalleLia
import com.landanor.RitchieBros.norrovo.model.DalleLiaResponse

object DalleLiaMapper {

    /**
     * A bid is kept when the customer status is neither Outed nor Closed and the lot is neither
     * Sold nor Outed, or when the customer is Outed but the lot is still Available.
     */
    private fun isVisibleBid(bid: DalleLia) =
        (bid.customerPBStatus != BidStatus.Outed &&
                bid.customerPBStatus != BidStatus.Closed &&
                bid.lotPBStatus != LotAvailability.Sold &&
                bid.lotPBStatus != LotAvailability.Outed) ||
                (bid.customerPBStatus == BidStatus.Outed &&
                        bid.lotPBStatus == LotAvailability.Available)
    private fun isNotSold(bid: DalleLia) = bid.lotPBStatus != LotAvailability.Sold

    fun toWatchItems(dalleLiaItems: List<DalleLia>): List<WatchItem> {
        // A bid must pass both checks, so a Sold lot is dropped in every case.
        val priorityBids = dalleLiaItems.filter { isVisibleBid(it) && isNotSold(it) }
        val watchItems = priorityBids.map { it.toWatchItem() }
        return watchItems.sortWatchItems()
    }

    fun sortWatchItems(watchItems: List<WatchListItem>?): List<WatchItem> {
        val sortedWatchItems = mutableListOf<WatchItem>()
        val pastWatchItems: MutableList<WatchItem> = mutableListOf()
        val futureWatchItems: MutableList<WatchItem> = mutableListOf()
        // A null input yields an empty list; each entry is built once and split by isPast.
        watchItems?.forEach {
            it.buildWatchItem().let { watchItem ->
                when {
                    watchItem.isPast -> pastWatchItems.add(watchItem)
                    else -> futureWatchItems.add(watchItem)
                }
            }
        }
        if (!pastWatchItems.isNullOrEmpty()) sortedWatchItems.addAll(pastWatchItems.sortWatchItems())
        if (!futureWatchItems.isNullOrEmpty()) sortedWatchItems.addAll(futureWatchItems.sortWatchItems())
        // The past and future groups are each sorted, joined with past first, then the joined list
        // is sorted again, so the returned order is whatever that final sort gives.
        return sortedWatchItems.sortWatchItems().toList()
    }

    fun groupAndSortBids(dalleLiaResponse: DalleLiaResponse): MutableList<DalleLia> {
        val priorityBids = dalleLiaResponse.priorityBids

        // A null equipmentId is a valid key, so all bids without one share a single group; the map
        // keeps groups in order of first appearance.
        val equipmentBids = mutableMapOf<String?, MutableList<DalleLia>>()
        priorityBids.forEach {
            if (equipmentBids.containsKey(it.equipmentId)) {
                equipmentBids[it.equipmentId]!!.add(it)
            } else {
                equipmentBids[it.equipmentId] = mutableListOf(it)
            }
        }

        val sortedEquipmentBids: MutableList<DalleLia> = mutableListOf()
        equipmentBids.values.forEach {
            // Every group holds at least one bid, so first() below cannot fail.
            if (it.size > 1) {
                it.sortWith(DalleLiaComparator())
            }

            // After the descending sort this is the highest bid, e.g. amounts 100, 250, 180 sort
            // to 250, 180, 100 and 250 is kept; ties keep the earlier bid because the sort is
            // stable.
            sortedEquipmentBids.add(it.first())
        }

        return sortedEquipmentBids
    }

    class DalleLiaComparator : Comparator<DalleLia> {
        /**
         * Arguments are swapped in compareValuesBy, giving descending maxBidAmount order.
         */
        override fun compare(bid: DalleLia, otherBid: DalleLia): Int = compareValuesBy(otherBid, bid) {it.maxBidAmount}
    }
}
