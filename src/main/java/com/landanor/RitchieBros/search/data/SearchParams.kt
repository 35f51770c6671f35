/*
 * Holds one search request, made of paging offset and size, filters, free text, optional
 * aggregations and sort, all serialized to JSON by Gson. equals and hashCode both compare that
 * JSON text, so the private aggregations count toward equality too. countActiveFilters scores
 * which filters are set, and hasActiveFilters builds on it.
 */
package com.landanor.RitchieBros.search.data

import com.google.gson.Gson
import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.landanor.RitchieBros.util.hasItems
import com.landanor.RitchieBros.util.hasText

class SearchParams(val from: Int,
                   val size: Int,
                   val filters: Filters,
                   val freeText: String?,
                   private val aggregations: Array<SearchRequestAggregation>? = null,
                   val sortBy: SortBy? = null) : JsonModel {

    fun getFreeTextOrEmpty() = freeText.orEmpty()

    /**
     * Returns a new list of the three location levels' values in level order, skipping null
     * levels.
     */
    fun collectAllFilterValues(): MutableList<String> {
        val filterValues = mutableListOf<String>()
        with(filters) {
            rbaLocationLevelOne?.let { filterValues.addAll(it) }
            rbaLocationLevelTwo?.let { filterValues.addAll(it) }
            rbaLocationLevelThree?.let { filterValues.addAll(it) }
        }
        return filterValues
    }

    /**
     * Two params are equal only when their Gson JSON strings match, which keeps equals consistent
     * with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is SearchParams && toString() == other.toString()
    }

    /**
     * Empty string when no lot-number range is set.
     */
    fun getRangeValue(): String {
        return filters.lotNumberRange?.min ?: ""
    }

    fun getFirstValue(): String {
        return filters.saleEventIDs?.firstOrNull() ?: ""
    }

    override fun hashCode() = toString().hashCode()

    /**
     * True only for exactly one sale event and a positive page size, so a size of 0 gives false.
     */
    fun isSingleAggregationPaged() = filters.saleEventIDs != null && filters.saleEventIDs?.size == 1 && size > 0

    companion object {
        /**
         * Page size 0, empty filters and a nested industries, categories, assetTypes aggregation.
         */
        fun createDefault(): SearchParams {
            return SearchParams(0, 0, Filters(), null, arrayOf(
                SearchRequestAggregation("industries", childAggregation = SearchRequestAggregation("categories", childAggregation = SearchRequestAggregation("assetTypes")))
            ))
        }

        fun createIndustries(): SearchParams {
            return SearchParams(0, 0, Filters(true), null, arrayOf(SearchRequestAggregation("industries")))
        }
    }

    // A lone sale-event filter does not count as an active filter.
    fun hasActiveFilters() = countActiveFilters() != 0 && (countActiveFilters() != 1 || !filters.saleEventIDs.hasItems())

    /**
     * Free text and each set filter add one, for example free text, one sale event and an asset
     * type give 1 + 1 + 3 = 5.
     */
    fun countActiveFilters(): Int {
        var activeFilterCount = 0

        if (freeText.hasText()) {
            activeFilterCount++
        }

        with(filters) {
            if (saleEventIDs.hasItems()) {
                activeFilterCount++
            }
            if (rbaLocationLevelOne.hasItems()) {
                activeFilterCount++
            }
            if (rbaLocationLevelTwo.hasItems()) {
                activeFilterCount++
            }
            if (rbaLocationLevelThree.hasItems()) {
                activeFilterCount++
            }
            when {
                // Only the deepest selected level scores, so parents are not counted again beside
                // a deeper choice.
                assetTypes.hasItems() -> activeFilterCount += 3
                categories.hasItems() -> activeFilterCount += 2
                industries.hasItems() -> activeFilterCount++
            }
            if (lotNumberRange != null) {
                activeFilterCount++
            }
            if (buyingFormats.hasItems()) {
                activeFilterCount++
            }
            if (buyingPlatforms.hasItems()) {
                activeFilterCount++
            }
            if (manufacturers.hasItems()) {
                activeFilterCount++
            }
            if (models.hasItems()) {
                activeFilterCount++
            }
            if (usageHoursRange != null) {
                activeFilterCount++
            }
            if (manufactureYearRange != null) {
                activeFilterCount++
            }
            if (usageKilometersRange != null) {
                activeFilterCount++
            }
            if (serialNumber.hasText()) {
                activeFilterCount++
            }
            // Flags add only when true, and null and false add nothing.
            if (ironCladAssurance == true) {
                activeFilterCount++
            }
            if (extendedWarrantyEligible == true) {
                activeFilterCount++
            }
            if (inYard == true) {
                activeFilterCount++
            }
            if (unused == true) {
                activeFilterCount++
            }
        }

        return activeFilterCount
    }

    /**
     * Builds a new Gson each call, and equals and hashCode rely on this text.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }

}
