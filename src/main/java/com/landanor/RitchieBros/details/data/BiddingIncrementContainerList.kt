/*
 * Holds the parsed increment tables and finds one of them by its type.
 */
package com.landanor.RitchieBros.details.data

class BiddingIncrementContainerList {

    var entries: List<BiddingIncrementContainer> = emptyList()

    /**
     * Returns the rows of the first container whose tableType matches ignoring case, so "Standard"
     * finds "standard". A container with a null tableType never matches. The result is null when
     * nothing matches or the match has no rows.
     */
    fun getBidIncrementList(tableType: String): List<BiddingIncrement>? =
        entries.firstOrNull { it.tableType.equals(tableType, ignoreCase = true) }?.incrementList
}
