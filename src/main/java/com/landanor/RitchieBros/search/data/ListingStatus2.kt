/*
 * Pairs each listing state with its text value and builds fresh string lists of those values, one
 * for open states and one for all states.
 */
package com.landanor.RitchieBros.search.data

enum class ListingStatus2(val status: String) {

    OPEN("Open"),
    NEW("New"),
    PREVIEW("Preview"),
    SOLD("Sold");

    companion object {

        fun getOpenStatuses() = mutableListOf<String>().also { statuses ->
            statuses.add(NEW.status)
            statuses.add(PREVIEW.status)
            statuses.add(OPEN.status)
        }

        /**
         * Same order as the open list, with Sold appended last.
         */
        fun getAllStatuses() = mutableListOf<String>().also { statuses ->
            statuses.add(NEW.status)
            statuses.add(PREVIEW.status)
            statuses.add(OPEN.status)
            statuses.add(SOLD.status)
        }
    }

}
