/*
 * Holds the criteria of one search as a JSON model, where every filter except the listing statuses
 * starts as null. The constructor flag picks the starting statuses. The helper methods copy lists
 * and build ranges rather than keeping the caller's objects.
 */
package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.landanor.RitchieBros.util.hasItems

class Filters(
    forSavedSearch: Boolean = false
) : JsonModel {

    /**
     * Saved searches start with every status and other searches with only the open ones; the
     * private setter keeps this choice fixed after construction.
     */
    var listingStatuses: MutableList<String>? = if (forSavedSearch) ListingStatus2.getAllStatuses() else ListingStatus2.getOpenStatuses()
        private set

    var saleEventIDs: MutableList<String>? = null
    var inYard: Boolean? = null
    var buyingFormats: MutableList<String>? = null
    var industries: MutableList<String>? = null
    var categories: MutableList<String>? = null
    var assetTypes: MutableList<String>? = null
    var manufacturers: MutableList<String>? = null
    var models: MutableList<String>? = null
    var manufactureYearRange: Range? = null
    var lotNumberRange: Range? = null
    var serialNumber: String? = null
    var rbaLocationLevelOne: MutableList<String>? = null
    var rbaLocationLevelTwo: MutableList<String>? = null
    var rbaLocationLevelThree: MutableList<String>? = null
    var usageHoursRange: Range? = null
    var usageKilometersRange: Range? = null
    var unused: Boolean? = null
    var ironCladAssurance: Boolean? = null
    var extendedWarrantyEligible: Boolean? = null
    var buyingPlatforms: MutableList<String>? = null

    /**
     * An empty argument leaves the current value untouched; otherwise its items are copied into a
     * new list, so later edits to the argument don't reach this filter.
     */
    fun setAssetTypesIfNotEmpty(list: List<String>) {
        if (list.hasItems()) { this.assetTypes = mutableListOf<String>().apply { addAll(list) } }
    }

    fun setCategoriesIfNotEmpty(list: List<String>) {
        if (list.hasItems()) { this.categories = mutableListOf<String>().apply { addAll(list) } }
    }

    fun setIndustriesIfNotEmpty(list: List<String>) {
        if (list.hasItems()) { this.industries = mutableListOf<String>().apply { addAll(list) } }
    }

    /**
     * Bounds are stored as text, so 5 and 20 become "5" and "20".
     */
    fun setLotNumberRangeBounds(minimum: Int, maximum: Int) {
        lotNumberRange = Range(minimum.toString(), maximum.toString())
    }

    /**
     * If saleEventIDs is still null, a new list is created here to hold the id.
     */
    fun addSaleEventId(saleEventId: String) {
        // The same list is reused across calls, so ids accumulate, duplicates included.
        val currentList = saleEventIDs ?: mutableListOf<String>().also { saleEventIDs = it }
        currentList.add(saleEventId)
    }
}
