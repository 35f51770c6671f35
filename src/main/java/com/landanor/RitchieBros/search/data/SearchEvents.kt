/*
 * Wraps a search result of events and aggregations, offering lookup by id, a sorted view, a
 * filtered view and a flattened list of region trees. Sorting goes through EventComparator, which
 * breaks ties through a chain of fields. The companion picks the search index name from
 * SearchEventParams.
 */
package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.landanor.RitchieBros.util.hasItems
import app.di.AppConfig
import java.util.Collections

class SearchEvents constructor(private val events: List<Event>, private val aggregations: List<Aggregation>) : JsonModel {

    /**
     * Returns null for a null id or when hasItems reports no events; otherwise it returns the
     * first event whose saleEventId matches.
     */
    fun findEventById(id: String?): Event? {
        return if (id == null || !events.hasItems()) {
            null
        } else events.firstOrNull { it.saleEventId == id }
    }

    val sortedEvents: List<Event>
        get() {
            // Sorts the backing list in place on each read and returns that same list, so earlier
            // references see the new order; with no items, a new empty list comes back.
            return if (events.hasItems()) {
                Collections.sort(events, EventComparator())
                events
            } else
                mutableListOf()
        }

    // Events without documents or on the calendar black list are left out
    val filteredEvents: List<Event>
        get() = events.asSequence().filter {
            // Runs on every read, so changes to the black list take effect on the next access.
            it.docCount != 0 && !AppConfig.auctionCalendarBlackList.contains(it.saleNumber)
        }.toList()

    /**
     * Concatenates the region trees of every aggregation in order, giving an empty list when there
     * are none.
     */
    val regions: List<RegionTree>
        get() {
            val regions = mutableListOf<RegionTree>()
            if (aggregations.hasItems()) {
                for (aggregation in aggregations)
                    regions.addAll(aggregation.regionTrees)
            }
            return regions
        }


    /**
     * Orders nulls first, then events without a start time, then by start time; on equal starts it
     * compares auctionTotalDays as integers, then eventAdvertisedName, then saleNumber as
     * integers.
     */
    class EventComparator : Comparator<Event> {
        override fun compare(o1: Event?, o2: Event?): Int {
            if (o1 == null && o2 != null) {
                return -1
            } else if (o1 != null && o2 == null) {
                return 1
            } else if (o1 != null && o2 != null) {
                if (o1.eventStartDateTime == null && o2.eventStartDateTime != null) {
                    return -1
                } else if (o1.eventStartDateTime != null && o2.eventStartDateTime == null) {
                    return 1
                } else if (o1.eventStartDateTime != null && o2.eventStartDateTime != null) {
                    if (o1.eventStartDateTime!!.before(o2.eventStartDateTime)) {
                        return -1
                    } else if (o1.eventStartDateTime!!.after(o2.eventStartDateTime)) {
                        return 1
                    } else {
                        // A parse or comparison failure leaves result at 0, so the next key
                        // decides; for example, days "3" and "10" put the 3 first, where a text
                        // comparison would not.
                        var result = 0
                        try {
                            val auctionDays1 = Integer.parseInt(o1.auctionTotalDays)
                            val auctionDays2 = Integer.parseInt(o2.auctionTotalDays)
                            result = auctionDays1.compareTo(auctionDays2)
                        } catch (e: Exception) {
                            // Swallow Exception and just continue
                        }

                        if (result == 0) {
                            val eventName1 = o1.eventAdvertisedName
                            val eventName2 = o2.eventAdvertisedName
                            try {
                                result = eventName1.compareTo(eventName2)
                            } catch (e: Exception) {
                                // Swallow Exception and just continue
                            }

                            if (result == 0) {
                                try {
                                    val saleNumber1 = Integer.parseInt(o1.saleNumber)
                                    val saleNumber2 = Integer.parseInt(o2.saleNumber)
                                    result = saleNumber1.compareTo(saleNumber2)
                                } catch (e: Exception) {
                                    // Swallow Exception and just continue
                                }
                            }
                        }
                        return result
                    }
                }
            }
            // Reached when both events are null.
            return 0
        }
    }

    companion object {

        /**
         * Picks the aggregations index only when location aggregations are requested.
         */
        fun getIndexName(searchEventParams: SearchEventParams): String =
            if (searchEventParams.includeLocationAggregations)
                "marketplace-listings-service-events-aggregations"
            else
                "marketplace-listings-service-events"
    }
}
