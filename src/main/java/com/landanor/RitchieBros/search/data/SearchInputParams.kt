/*
 * Builds the request for a listing search: chained setters and facet values fill a Filters object
 * plus free text, sort and paging, and buildSearchParams packs it all into a SearchParams. Setting
 * sale event ids, through addSaleEventIds or a sale event facet, goes through updateSoldStatus,
 * which keeps the SOLD listing status in step with whether any sale event ids are set. Most
 * methods return this so calls can be chained, and clearAll or resetFilters drop the filters by
 * replacing the whole Filters object.
 */
package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.landanor.RitchieBros.util.hasItems
import com.landanor.RitchieBros.util.isNullOrEmpty
import app.facet.CustomFacetField
import app.facet.FacetField
import app.facet.FacetManager

class SearchInputParams : JsonModel {
    var filters = Filters()
    var freeText: String? = null
    /**
     * Stays null until useDefaultAggregations fills it with every aggregation from
     * SearchRequestAggregation.createAll.
     */
    private var aggregations: Array<SearchRequestAggregation>? = null
    var sortBy: SortBy? = null
    /**
     * One-based page number; buildSearchParams turns it into an offset.
     */
    var currentPage: Int = 1
    var maxCount: Int = MAX_COUNT
        private set

    companion object {
        /**
         * Default page size, also used to compute the offset.
         */
        const val MAX_COUNT = 48
    }

    /**
     * Accepts a single id, a list, or both, adding the single id first; a null or empty id list on
     * Filters is replaced by a new list before adding. updateSoldStatus runs even when both
     * arguments are null.
     */
    fun addSaleEventIds(saleEventId: String? = null, saleEventIds: List<String>? = null): SearchInputParams {
        if (saleEventId != null || saleEventIds != null) {
            if (filters.saleEventIDs.isNullOrEmpty()) {
                filters.saleEventIDs = mutableListOf()
            }

            if (saleEventId != null) {
                filters.addSaleEventId(saleEventId)
            }

            if (saleEventIds != null) {
                for (eventId in saleEventIds) {
                    filters.addSaleEventId(eventId)
                }
            }
        }

        updateSoldStatus()
        return this
    }

    /**
     * A single asset type is wrapped in a one-element list; when both arguments are given,
     * setAssetTypesIfNotEmpty is called twice, single value first.
     */
    fun addFilterTerms(assetType: String? = null, assetTypes: List<String>? = null): SearchInputParams {
        if (assetType != null || assetTypes != null) {
            if (assetType != null) {
                filters.setAssetTypesIfNotEmpty(mutableListOf(assetType))
            }

            if (assetTypes != null) {
                filters.setAssetTypesIfNotEmpty(assetTypes)
            }
        }
        return this
    }

    /**
     * Same pattern as addFilterTerms, for industries.
     */
    fun addFilterIds(industryId: String? = null, industryIds: List<String>? = null): SearchInputParams {
        if (industryId != null || industryIds != null) {
            if (industryId != null) {
                filters.setIndustriesIfNotEmpty(mutableListOf(industryId))
            }

            if (industryIds != null) {
                filters.setIndustriesIfNotEmpty(industryIds)
            }
        }
        return this
    }

    /**
     * Same pattern, for categories.
     */
    fun addFilterValues(category: String? = null, categories: List<String>? = null): SearchInputParams {
        if (category != null || categories != null) {
            if (category != null) {
                filters.setCategoriesIfNotEmpty(mutableListOf(category))
            }

            if (categories != null) {
                filters.setCategoriesIfNotEmpty(categories)
            }
        }
        return this
    }

    fun withFreeText(freeText: String): SearchInputParams {
        this.freeText = freeText
        return this
    }

    fun useDefaultAggregations(): SearchInputParams {
        aggregations = SearchRequestAggregation.createAll()
        return this
    }

    /**
     * Sets the lot number bounds only when both ends are given; if either is null, the filter
     * stays as it was.
     */
    fun setCountRange(min: Int?, max: Int?): SearchInputParams {
        if (min != null && max != null) {
            filters.setLotNumberRangeBounds(min, max)
        }

        return this
    }

    /**
     * A count such as "12" becomes the range 12 to 12; null or non-numeric text changes nothing.
     */
    fun setCountFromString(count: String?): SearchInputParams {
        if (count != null) {
            count.toIntOrNull()?.let {
                return setCountRange(it, it)
            }
        }
        return this;
    }

    /**
     * Touches only an existing listingStatuses list and never creates one, and skips the add if
     * SOLD is already there so it is not duplicated.
     */
    private fun addSoldStatus(params: SearchInputParams) {
        if (params.filters.listingStatuses != null
            && !params.filters.listingStatuses!!.contains(ListingStatus2.SOLD.status)
        ) {
            params.filters.listingStatuses?.add(ListingStatus2.SOLD.status)
        }
    }

    private fun removeSoldStatus(params: SearchInputParams) {
        if (params.filters.listingStatuses != null
            && params.filters.listingStatuses!!.contains(ListingStatus2.SOLD.status)
        ) {
            params.filters.listingStatuses?.remove(ListingStatus2.SOLD.status)
        }
    }

    /**
     * With a max count of 0, buildSearchParams sends offset 0 and count 0 whatever the page.
     */
    fun removeMaxCount(): SearchInputParams {
        maxCount = 0
        return this
    }

    /**
     * Applies each facet as text through applyParam, which ignores keys it does not know, then
     * overwrites freeText with the manager's keywords.
     */
    fun applyFacets(facetManager: FacetManager): SearchInputParams {
        for ((key, value) in facetManager.searchParams) {
            applyParam(key, value.toString())
        }
        freeText = facetManager.keywords
        return this
    }

    private fun applyParam(key: String, value: String): SearchInputParams {
        when (key) {
            FacetField.LOT_NUMBER.field -> {
                // Trailing empty pieces are dropped, so "5,5," still counts as two parts; the
                // range is set only when both parts are equal, e.g. "5,5" gives min and max 5
                // while "5,7" is ignored.
                val lotNumbers = value.split(",".toRegex())
                val lotNumbersList = lotNumbers.dropLastWhile { it.isEmpty() }
                val lotNumbersArray = lotNumbersList.toTypedArray()
                if (lotNumbersArray.size == 2 && lotNumbersArray[0] == lotNumbersArray[1]) {
                    try {
                        if (filters.lotNumberRange == null) {
                            filters.lotNumberRange = Range()
                        }
                        filters.lotNumberRange?.min = value.split(",")[0]
                        filters.lotNumberRange?.max = value.split(",")[1]
                    } catch (e: Exception) {
                    }
                }
            }
            FacetField.BUYING_FORMAT.field -> {
                // Each list facet replaces any earlier list with the comma-separated values rather
                // than adding to it.
                filters.buyingFormats = mutableListOf()
                filters.buyingFormats?.addAll(value.split(","))
            }
            FacetField.BUYING_PLATFORM.field -> {
                filters.buyingPlatforms = mutableListOf()
                filters.buyingPlatforms?.addAll(value.split(","))
            }
            FacetField.MAKE.field -> {
                filters.manufacturers = mutableListOf()
                filters.manufacturers?.addAll(value.split(","))
            }
            FacetField.MODEL.field -> {
                filters.models = mutableListOf()
                filters.models?.addAll(value.split(","))
            }
            FacetField.USAGE_TIME.field -> {
                // A value without a comma sets min, then reading the second piece throws and the
                // catch leaves max unchanged; the same holds for the year and distance ranges
                // below.
                try {
                    if (filters.usageHoursRange == null) {
                        filters.usageHoursRange = Range()
                    }
                    filters.usageHoursRange?.min = value.split(",")[0]
                    filters.usageHoursRange?.max = value.split(",")[1]
                } catch (e: Exception) {
                }
            }
            FacetField.SALE_EVENT_ID.field -> {
                filters.saleEventIDs = mutableListOf()
                // Replaces earlier ids; updateSoldStatus must follow so SOLD is added or removed
                // to match.
                filters.saleEventIDs?.addAll(value.split(","))
                updateSoldStatus()
            }
            FacetField.SORT_BY.field -> {
                // The value needs at least one underscore; only the first two pieces are used, so
                // a_b_c gives a and b.
                val valueSplit = value.split("_")
                sortBy = SortBy(valueSplit[0], valueSplit[1])
            }
            FacetField.YEAR.field -> {
                try {
                    if (filters.manufactureYearRange == null) {
                        filters.manufactureYearRange = Range()
                    }
                    filters.manufactureYearRange?.min = value.split(",")[0]
                    filters.manufactureYearRange?.max = value.split(",")[1]
                } catch (e: Exception) {
                }
            }
            FacetField.USAGE_DISTANCE.field -> {
                try {
                    if (filters.usageKilometersRange == null) {
                        filters.usageKilometersRange = Range()
                    }
                    filters.usageKilometersRange?.min = value.split(",")[0]
                    filters.usageKilometersRange?.max = value.split(",")[1]
                } catch (e: Exception) {
                }
            }
            FacetField.SERIAL_NUMBER.field -> {
                filters.serialNumber = value
            }
            // Each piece is matched by substring and the part after its first colon, up to any
            // second colon, is kept, e.g. "Category:x" adds x to categories; Industry is tested
            // before Category and AssetType, so a piece containing several of these goes to the
            // first match. Lists left empty are set back to null.
            FacetField.CATEGORY.field -> {
                filters.industries = mutableListOf()
                filters.categories = mutableListOf()
                filters.assetTypes = mutableListOf()
                val filterParams = value.split(",")
                for (param in filterParams) {
                    if (param.contains("Industry")) {
                        filters.industries?.add(param.split(":")[1])
                    } else if (param.contains("Category")) {
                        filters.categories?.add(param.split(":")[1])
                    } else if (param.contains("AssetType")) {
                        filters.assetTypes?.add(param.split(":")[1])
                    }
                }
                if (filters.industries != null && filters.industries?.isEmpty() == true) {
                    filters.industries = null
                }
                if (filters.categories != null && filters.categories?.isEmpty() == true) {
                    filters.categories = null
                }
                if (filters.assetTypes != null && filters.assetTypes?.isEmpty() == true) {
                    filters.assetTypes = null
                }
            }
            FacetField.REGION.field -> {
                // A value of "11" leaves the region filters unchanged
                if (value == "11") {
                    return this@SearchInputParams
                }
                // Uses the same matching as the category facet, with the location level field
                // names as markers; all three levels are cleared and rebuilt from this value.
                filters.rbaLocationLevelOne = mutableListOf()
                filters.rbaLocationLevelTwo = mutableListOf()
                filters.rbaLocationLevelThree = mutableListOf()
                val filterParams = value.split(",")
                for (param in filterParams) {
                    if (param.contains(FacetField.LOCATION_LEVEL_ONE.field)) {
                        filters.rbaLocationLevelOne?.add(param.split(":")[1])
                    } else if (param.contains(FacetField.LOCATION_LEVEL_TWO.field)) {
                        filters.rbaLocationLevelTwo?.add(param.split(":")[1])
                    } else if (param.contains(FacetField.LOCATION_LEVEL_THREE.field)) {
                        filters.rbaLocationLevelThree?.add(param.split(":")[1])
                    }
                }
                if (filters.rbaLocationLevelOne != null && filters.rbaLocationLevelOne?.isEmpty() == true) {
                    filters.rbaLocationLevelOne = null
                }
                if (filters.rbaLocationLevelTwo != null && filters.rbaLocationLevelTwo?.isEmpty() == true) {
                    filters.rbaLocationLevelTwo = null
                }
                if (filters.rbaLocationLevelThree != null && filters.rbaLocationLevelThree?.isEmpty() == true) {
                    filters.rbaLocationLevelThree = null
                }
            }
            CustomFacetField.IS_IRONCLAD.value -> {
                // String.toBoolean is true only for "true", ignoring case, so any other text sets
                // false.
                filters.ironCladAssurance = value.toBoolean()
            }
            CustomFacetField.EEI_WARRANTY_ELIGIBLE.value -> {
                filters.extendedWarrantyEligible = value.toBoolean()
            }
            CustomFacetField.IN_YARD.value -> {
                filters.inYard = value.toBoolean()
            }
            CustomFacetField.UNUSED.value -> {
                filters.unused = value.toBoolean()
            }
        }
        return this
    }

    /**
     * Adds SOLD when sale event ids are present and removes it otherwise, in both cases only if
     * listingStatuses is not null.
     */
    fun updateSoldStatus() {
        if (filters.saleEventIDs.hasItems()) {
            addSoldStatus(this)
        } else {
            removeSoldStatus(this)
        }
    }

    /**
     * Replaces Filters with a new instance, dropping every filter at once, including the sale
     * event ids and listing statuses.
     */
    fun resetFilters() {
        filters = Filters()
    }

    /**
     * Also clears the sort but keeps freeText, currentPage, maxCount and aggregations.
     */
    fun clearAll(): SearchInputParams {
        resetFilters()
        sortBy = null
        return this
    }

    /**
     * Returns the live list from Filters, so changing it alters this search without
     * updateSoldStatus running.
     */
    fun getSaleEventIds(): MutableList<String>? = filters.saleEventIDs

    fun buildSearchParams(): SearchParams {
        // An empty freeText is turned into null here and stays null on this object.
        if (freeText != null && freeText?.isEmpty() == true) {
            freeText = null
        }
        // The offset is maxCount * (currentPage - 1), e.g. page 3 with 48 per page starts at 96.
        return SearchParams(
            maxCount * (currentPage - 1),
            maxCount,
            filters,
            freeText,
            aggregations,
            sortBy
        )
    }
}
