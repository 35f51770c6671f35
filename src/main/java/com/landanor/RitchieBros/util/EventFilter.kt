/*
 * Helpers for event lists: one labels how many whole days remain until an event starts, and the
 * other keeps only events lying in any selected region.
 */
package com.landanor.RitchieBros.util

import com.landanor.RitchieBros.search.data.Event
import app.facet.RegionNestedCheckboxFacet.RegionItem
import java.util.ArrayList
import java.util.concurrent.TimeUnit

object EventFilter {

    fun getDaysUntilLabel(event: Event): String {
        val startDate = event.eventStartDate ?: return "(not set)"
        val diffMs = startDate.time - System.currentTimeMillis()
        // toDays truncates toward zero, so 36 hours ahead gives 1 while under a day ahead gives 0;
        // a start 30 hours ago gives -1, which is shown as "0".
        val days = TimeUnit.MILLISECONDS.toDays(diffMs)
        return if (days in Int.MIN_VALUE..0) "0" else days.toString()
    }

    fun filterByItems(fullEventsList: List<Event>, selectionItems: List<RegionItem>): List<Event> {
        val selectedItems = mutableListOf<RegionItem>()

        for (item in selectionItems) {
            if (item.isSelected()) {
                selectedItems.add(item)
            }
        }

        val filteredEvents = ArrayList<Event>()

        // With no region selected, the input list itself is returned unfiltered.
        if (selectedItems.isEmpty()) {
            return fullEventsList
        } else {
            for (event in fullEventsList) {
                for (item in selectedItems) {
                    if (event.isInRegion(item.code)) {
                        filteredEvents.add(event)
                        // Stops at the first matching region, so an event in several selected
                        // regions is added only once.
                        break
                    }
                }
            }
        }

        return filteredEvents.toMutableList()
    }
}
