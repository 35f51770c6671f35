/*
 * Gson-mapped list of listing states plus error strings, searched by listing id.
 */
package com.landanor.RitchieBros.marketplace.models

class ListingStateResponse {
    private val listings: List<ListingEventState> = listOf()
    val errors: List<String> = listOf()

    fun getListingState(listingId: String) : ListingEventState? {
        // Returns the first match, or null when no listing has that id.
        return listings.firstOrNull { it.listingId == listingId }
    }
}
