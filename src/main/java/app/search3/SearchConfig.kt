/*
 * Holds the mutable state of one search and turns it into request objects. Fluent setters return
 * the same instance so calls can be chained, and reset clears the criteria back to defaults.
 * addFilterStates fills a caller's map of facet states from the sale event, the region string and
 * any deep-link filters. toSearchInputParams builds a SearchInputParams from keywords, lot,
 * industry and category, unless deep-link params replace them. create builds a new config from the
 * current fields with any of them overridden, and copy uses it to make a copy that takes over the
 * held SearchParams.
 */
package app.search3

import app.facet.FacetField
import app.facet.FacetState
import app.facet.MultiSelectFacet.SelectionState
import app.facet.RegionNestedCheckboxFacet.RegionFacetState
import com.google.gson.Gson
import com.landanor.RitchieBros.api.datamodel.hawk.Taxonomy
import com.landanor.RitchieBros.search.data.Filters
import com.landanor.RitchieBros.search.data.SearchInputParams
import com.landanor.RitchieBros.search.data.SearchParams
import com.landanor.RitchieBros.util.hasItems
import com.landanor.RitchieBros.util.hasText

/**
 * A class to hold the state of an individual search.
 */
class SearchConfig(
    _keywords: String = "",
    categoryId: String = "",
    industryId: String = "",
    _parentIdList: ArrayList<String> = ArrayList(),
    _lot: String = "",
    _searchInputLot: String = "",
    _saleNumber: String = "",
    saleNumberList: MutableList<String> = ArrayList(),
    _regions: String = "",
    headId: String = "",
    auctionKey: String = "",
    isDeeplink: Boolean = false,
    startingTab: String? = null,
    subCategoryList: MutableList<Taxonomy.SubCategory> = ArrayList(),
    _saleEventGUID: String = "",
    deepLinkSearchInputParams: SearchInputParams? = null
) {

    /**
     * Each constructor parameter is copied into a private var so setters and reset can change it;
     * startingTab alone is a val and survives reset.
     */
    private var _keywords: String = _keywords
    private var categoryId: String = categoryId
    private var industryId: String = industryId
    private var _parentIdList: ArrayList<String> = _parentIdList
    private var _lot: String = _lot
    private var _searchInputLot: String = _searchInputLot
    private var _saleNumber: String = _saleNumber
    private var saleNumberList: MutableList<String> = saleNumberList
    private var _regions: String = _regions
    private var headId: String = headId
    private var auctionKey: String = auctionKey
    private var _isDeeplink: Boolean = isDeeplink
    private val startingTab: String? = startingTab
    private var _subCategoryList: MutableList<Taxonomy.SubCategory> = subCategoryList
    private var _saleEventGUID: String = _saleEventGUID
    private var _deepLinkSearchInputParams: SearchInputParams? = deepLinkSearchInputParams

    /**
     * _hasSearchParams is true just when _searchParams is non-null; setSearchParams and copy
     * always set the pair together. Neither is touched by reset or compared by equals.
     */
    private var _hasSearchParams = false
    private var _searchParams: SearchParams? = null

    /**
     * Cleared by reset and duplicated by copy; create starts a new config with an empty map, and
     * equals and hashCode ignore it.
     */
    private var extraParams: MutableMap<String, String> = HashMap()

    /**
     * Null becomes an empty string. A comma-separated value keeps only its first token, so "5,9"
     * is stored as "5".
     */
    fun setLot(lot: String?): SearchConfig {
        (lot ?: "").also { _lot = it }
        if (_lot.contains(",")) {
            val tokens = @Suppress("SENSELESS_COMPARISON") _lot.split(",")
            _lot = tokens[0]
        }
        return this
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here.
     */
    fun setParentIdList(parentList:ArrayList<String>):SearchConfig{
        _parentIdList = parentList
        return this
    }


    /**
     * Null becomes an empty string; the value is stored as given and is trimmed only when
     * addFilterStates builds facet items.
     */
    fun setRegions(regions: String?): SearchConfig {
        (regions ?: "").also { _regions = it }
        return this
    }

    fun setSaleEventGuid(saleEventGuid: String?): SearchConfig {
        _saleEventGUID = saleEventGuid ?: ""
        return this
    }

    fun setSaleNumber(saleNumber: String?): SearchConfig {
        _saleNumber = saleNumber ?: ""
        return this
    }

    fun setSearchInputLot(searchInputLot: String?): SearchConfig {
        (searchInputLot ?: "").also { _searchInputLot = it }
        return this
    }

    /**
     * Replaces the contents of the existing list rather than the reference, so the list returned
     * by getSubCategoryList sees the change; a null or empty input leaves it empty.
     */
    fun setSubCategoryList(list: List<Taxonomy.SubCategory>?): SearchConfig {
        if (list.hasItems()) {
            _subCategoryList.clear()
            _subCategoryList.addAll(list!!)
        } else {
            _subCategoryList.clear()
        }
        return this
    }

    /**
     * Writes facet states into the caller's map, keyed by facet field. Later writes win: deep-link
     * region and sale event entries overwrite the ones made from _regions and _saleEventGUID. Keys
     * with no data are left as they were, not removed.
     */
    fun addFilterStates(orderByStates: MutableMap<String, FacetState>) {

        //Sale event
        if (_saleEventGUID.isNotBlank()) {
            orderByStates[FacetField.SALE_EVENT_ID.field] = SelectionState(setOf(_saleEventGUID))
        }

        // _regions becomes one level-one item, e.g. " West " gives {"<level one field>:West"}.
        if (_regions.hasText()) {
            orderByStates[FacetField.REGION.field] =
                RegionFacetState(
                    interceptEnabled = false,
                    searchPending = false,
                    selectedItems = splitToSet("${FacetField.LOCATION_LEVEL_ONE.field}:${_regions.trim()}")
                )
        }

        _deepLinkSearchInputParams?.apply {
            filters.apply {
                // Joins every deep-link location value, level one then two then three, into one
                // comma list, each trimmed and prefixed by its level's field; e.g. level one
                // ["West"] and level two ["BC"] give "<one>:West,<two>:BC", which splitToSet turns
                // into a two-item set.
                var regionFilter = ""
                if (rbaLocationLevelOne.hasItems()) {
                    this.rbaLocationLevelOne?.forEach {
                        // The leading comma is added only once regionFilter already holds an item,
                        // so the joined string never starts with a comma.
                        val filterValue: String =
                            if (regionFilter.isNotBlank()) ",${FacetField.LOCATION_LEVEL_ONE.field}:${it.trim()}" else "${FacetField.LOCATION_LEVEL_ONE.field}:${it.trim()}"
                        regionFilter += "$filterValue"
                    }
                }
                if (rbaLocationLevelTwo.hasItems()) {
                    this.rbaLocationLevelTwo?.forEach {
                        val filterValue: String =
                            if (regionFilter.isNotBlank()) ",${FacetField.LOCATION_LEVEL_TWO.field}:${it.trim()}" else "${FacetField.LOCATION_LEVEL_TWO.field}:${it.trim()}"
                        regionFilter += "$filterValue"
                    }
                }
                if (rbaLocationLevelThree.hasItems()) {
                    this.rbaLocationLevelThree?.forEach {
                        val filterValue: String =
                            if (regionFilter.isNotBlank()) ",${FacetField.LOCATION_LEVEL_THREE.field}:${it.trim()}" else "${FacetField.LOCATION_LEVEL_THREE.field}:${it.trim()}"
                        regionFilter += "$filterValue"
                    }
                }

                // Set only when at least one location value exists, so a deep link without
                // locations keeps any region state made from _regions.
                if (regionFilter.isNotBlank()) {
                    orderByStates[FacetField.REGION.field] =
                        RegionFacetState(
                            interceptEnabled = false,
                            searchPending = false,
                            selectedItems = splitToSet(regionFilter)
                        )
                }

                // Each list filter that has items maps to a selection of its distinct values;
                // duplicates collapse in toSet.
                if (buyingFormats.hasItems()) {
                    orderByStates[FacetField.BUYING_FORMAT.field] = SelectionState(buyingFormats!!.asIterable().toSet())
                }

                if (saleEventIDs.hasItems()) {
                    orderByStates[FacetField.SALE_EVENT_ID.field] = SelectionState(saleEventIDs!!.asIterable().toSet())
                }

                if (manufacturers.hasItems()) {
                    orderByStates[FacetField.MAKE.field] = SelectionState(manufacturers!!.asIterable().toSet())
                }

                if (models.hasItems()) {
                    orderByStates[FacetField.MODEL.field] = SelectionState(models!!.asIterable().toSet())
                }

                if (buyingPlatforms.hasItems()) {
                    orderByStates[FacetField.BUYING_PLATFORM.field] = SelectionState(buyingPlatforms!!.asIterable().toSet())
                }

                // Each service flag adds its name only when it is true; null and false both leave
                // it out, and the services facet is set only if a name was added.
                val services: MutableList<String> = mutableListOf()

                ironCladAssurance?.takeIf { it }?.apply { services.add("ironCladAssurance")  }
                extendedWarrantyEligible?.takeIf { it }?.apply { services.add("extendedWarrantyEligible")  }
                inYard?.takeIf { it }?.apply { services.add("inYard")  }
                unused?.takeIf { it }?.apply { services.add("unused")  }

                if(services.isNotEmpty()) {
                    orderByStates[FacetField.SERVICES.field] = SelectionState(services.asIterable().toSet())
                }

            }
        }

    }


    /**
     * Clears the search criteria in place. keepSaleData keeps the sale number and sale event GUID,
     * but saleNumberList is emptied either way. startingTab and any held SearchParams are
     * untouched.
     */
    fun reset(keepSaleData: Boolean){
        _keywords = ""
        categoryId = ""
        industryId = ""
        // clear() empties the list object itself, so any config made by create() that shares this
        // list loses its items too.
        _parentIdList.clear()
        _lot = ""
        _searchInputLot = ""
        if(!keepSaleData) {
            _saleNumber = ""
            _saleEventGUID = ""
        }
        saleNumberList.clear()
        _regions = ""
        headId = ""
        auctionKey = ""
        extraParams.clear()
        _isDeeplink = false
        _subCategoryList.clear()
        _deepLinkSearchInputParams = null
    }

    /**
     * Builds a new config whose arguments default to this one's fields. Lists are passed by
     * reference, not copied, so the two configs share them unless copy replaces them afterwards.
     * The new config starts with no extraParams and no SearchParams.
     */
    fun create(
        _keywords: String = this._keywords,
        categoryId: String = this.categoryId,
        industryId: String = this.industryId,
        _parentIdList: ArrayList<String> = this._parentIdList,
        _lot: String = this._lot,
        _searchInputLot: String = this._searchInputLot,
        _saleNumber: String = this._saleNumber,
        saleNumberList: MutableList<String> = this.saleNumberList,
        _regions: String = this._regions,
        headId: String = this.headId,
        auctionKey: String = this.auctionKey,
        isDeeplink: Boolean = _isDeeplink,
        startingTab: String? = this.startingTab,
        subCategoryList: MutableList<Taxonomy.SubCategory> = _subCategoryList,
        _saleEventGUID: String = this._saleEventGUID,
        params: SearchInputParams? = _deepLinkSearchInputParams
    ): SearchConfig =
        SearchConfig(
            _keywords,
            categoryId,
            industryId,
            _parentIdList,
            _lot,
            _searchInputLot,
            _saleNumber,
            saleNumberList,
            _regions,
            headId,
            auctionKey,
            isDeeplink,
            startingTab,
            subCategoryList,
            _saleEventGUID,
            params
        )

    /**
     * Precedence: keywords win; otherwise a numeric lot sets a count range; otherwise industry and
     * category filters are added. Regions and the sale event GUID are added in every case. For
     * example lot "12" with no keywords gives setCountRange(12, 12).
     */
    fun toSearchInputParams(): SearchInputParams {
        val searchInputParams = SearchInputParams()

        // The whole region string goes in as one level-one value, without the splitting or
        // trimming that addFilterStates applies.
        if (_regions.hasText()) {
            val filters = Filters()
            filters.rbaLocationLevelOne = ArrayList()
            filters.rbaLocationLevelOne?.add(_regions)
            searchInputParams.filters = filters
        }

        if (_saleEventGUID.isNotBlank()) {
            searchInputParams.addSaleEventIds(_saleEventGUID)
        }

        if (getKeywords().hasText()) searchInputParams.withFreeText(getKeywords())
        else {
            // A lot that has text but is not an integer adds nothing, and industry and category
            // are still skipped because this branch was taken; lot "A1" thus yields no lot,
            // industry or category filter.
            if (_lot.hasText()) _lot.toIntOrNull()?.also { searchInputParams.setCountRange(it, it) }
            else {
                if (industryId.hasText()) searchInputParams.addFilterIds(industryId)
                if (categoryId.hasText()) searchInputParams.addFilterValues(categoryId)
            }
        }

        // A deep link's params, copied through Gson, replace the ones built above
        var result = searchInputParams
        // The round trip gives a separate object, so whatever useDefaultAggregations does touches
        // that object and not the stored deep-link params.
        _deepLinkSearchInputParams?.also {
            val gson = Gson()
            result = gson.fromJson(gson.toJson(it), SearchInputParams::class.java)
        }

        return result.useDefaultAggregations()
    }

    /**
     * Compares the sixteen constructor-backed fields; extraParams and the held SearchParams play
     * no part, so a config and its copy() compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchConfig) return false

        if (_keywords != other._keywords) return false
        if (categoryId != other.categoryId) return false
        if (industryId != other.industryId) return false
        if (_parentIdList != other._parentIdList) return false
        if (_lot != other._lot) return false
        if (_searchInputLot != other._searchInputLot) return false
        if (_saleNumber != other._saleNumber) return false
        if (saleNumberList != other.saleNumberList) return false
        if (_regions != other._regions) return false
        if (headId != other.headId) return false
        if (auctionKey != other.auctionKey) return false
        if (_isDeeplink != other._isDeeplink) return false
        if (startingTab != other.startingTab) return false
        if (_subCategoryList != other._subCategoryList) return false
        if (_saleEventGUID != other._saleEventGUID) return false
        return if (_deepLinkSearchInputParams != other._deepLinkSearchInputParams) false else true
    }

    fun getDeepLinkSearchInputParams(): SearchInputParams? {
        return _deepLinkSearchInputParams
    }

    fun getKeywords(): String {
        return _keywords
    }

    /**
     * Returns a "from,to" string: a single lot "12" becomes "12,12" and an empty lot gives "". A
     * value that already holds a comma, which can only arrive through the constructor or create
     * since setLot cuts at the comma, is returned as is.
     */
    fun getLotRange(): String {
        return if (_lot.hasText()) {
            if (_lot.contains(",")) {
                _lot
            } else {
                "$_lot,$_lot"
            }
        } else {
            ""
        }
    }

    /**
     * Combines the same fields as equals, in the same order, with a 31 multiplier so equal configs
     * hash alike; nullable fields add 0 when null.
     */
    override fun hashCode(): Int {
        var result = _keywords.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + industryId.hashCode()
        result = 31 * result + _parentIdList.hashCode()
        result = 31 * result + _lot.hashCode()
        result = 31 * result + _searchInputLot.hashCode()
        result = 31 * result + _saleNumber.hashCode()
        result = 31 * result + saleNumberList.hashCode()
        result = 31 * result + _regions.hashCode()
        result = 31 * result + headId.hashCode()
        result = 31 * result + auctionKey.hashCode()
        result = 31 * result + _isDeeplink.hashCode()
        result = 31 * result + (startingTab?.hashCode() ?: 0)
        result = 31 * result + _subCategoryList.hashCode()
        result = 31 * result + _saleEventGUID.hashCode()
        result = 31 * result + (_deepLinkSearchInputParams?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns the live list, not a copy; changes made through it change this config and any config
     * sharing the list.
     */
    fun getParentIdList(): ArrayList<String> {
        return _parentIdList
    }

    fun getRegions(): String {
        return _regions
    }

    fun getSaleEventGuid(): String {
        return _saleEventGUID
    }

    fun getSaleNumber(): String {
        return _saleNumber
    }

    /**
     * Same rule as getLotRange, but the search-input lot is stored uncut, so a range such as "3,7"
     * given to setSearchInputLot comes back unchanged.
     */
    fun getSearchInputLotRange(): String {
        return if (_searchInputLot.hasText()) {
            if (_searchInputLot.contains(",")) {
                _searchInputLot
            } else {
                "$_searchInputLot,$_searchInputLot"
            }
        } else {
            ""
        }
    }

    fun getSearchParams(): SearchParams? {
        return _searchParams
    }

    /**
     * Returns the internal list typed as a read-only List; it still changes when
     * setSubCategoryList or reset runs.
     */
    fun getSubCategoryList(): List<Taxonomy.SubCategory> {
        return _subCategoryList
    }

    fun hasSearchParams(): Boolean {
        return _hasSearchParams
    }

    fun isDeeplink(): Boolean {
        return _isDeeplink
    }

    /**
     * Only the exact tab name matches; a null startingTab gives false.
     */
    fun isWatchlistTab(): Boolean {
        return startingTab != null && startingTab == "tab__watchlist"
    }

    /**
     * The copy gets its own parent-id list, extra-params map and subcategory list; saleNumberList
     * and the deep-link params stay shared with this config.
     */
    fun copy(): SearchConfig {
        val newConfig = create().also {
            it._parentIdList = ArrayList(_parentIdList)
            it.extraParams = HashMap(extraParams)
            it._subCategoryList = ArrayList(_subCategoryList)
            it._hasSearchParams = _hasSearchParams
            it._searchParams = _searchParams
        }
        // Reset our SearchParams; only the copy keeps them.
        _hasSearchParams = false
        _searchParams = null
        return newConfig
    }

    override fun toString(): String {
        return "SearchConfig(" +
                "_keywords=" + _keywords + ", " +
                "categoryId=" + categoryId + ", " +
                "industryId=" + industryId + ", " +
                "_parentIdList=" + _parentIdList + ", " +
                "_lot=" + _lot + ", " +
                "_searchInputLot=" + _searchInputLot + ", " +
                "_saleNumber=" + _saleNumber + ", " +
                "saleNumberList=" + saleNumberList + ", " +
                "_regions=" + _regions + ", " +
                "headId=" + headId + ", " +
                "auctionKey=" + auctionKey + ", " +
                "isDeeplink=" + _isDeeplink + ", " +
                "startingTab=" + startingTab + ", " +
                "subCategoryList=" + _subCategoryList + ", " +
                "_saleEventGUID=" + _saleEventGUID + ", " +
                "deepLinkSearchInputParams=" + _deepLinkSearchInputParams +
                ")"
    }


    fun setDeepLinkSearchInputParams(params: SearchInputParams?) {
        _deepLinkSearchInputParams = params
    }

    /**
     * Keeps the flag and the value in step: a null argument clears both.
     */
    fun setSearchParams(searchParams: SearchParams?): SearchConfig {
        if (searchParams != null) {
            _hasSearchParams = true
            _searchParams = searchParams
        } else {
            _hasSearchParams = false
            _searchParams = null
        }
        return this
    }
    /**
     * resultId is stored as the category id.
     */
    fun setHeadIdAndCategory(headId: String, resultId: String): SearchConfig {
        this.headId = headId
        categoryId = resultId
        return this
    }

    fun setDeeplink(isDeeplink: Boolean): SearchConfig {
        _isDeeplink = isDeeplink
        return this
    }

    /**
     * Unlike the other setters, null leaves the current industry id in place instead of making it
     * empty.
     */
    fun setIndustryId(industryId: String?): SearchConfig {
        if (industryId != null) {
            this.industryId = industryId
        }
        return this
    }

    fun setKeywords(keywords: String): SearchConfig {
        _keywords = keywords
        return this
    }

    /**
     * Splits on commas into a HashSet, so order is lost and duplicate items merge.
     */
    private fun splitToSet(s: String): MutableSet<String> {
        return s.split(",").toHashSet()
    }
}
