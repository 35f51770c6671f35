/*
 * Turns a parsed search result into filter facets for the UI and into paging figures. buildFacets
 * reads the response's aggregations, the taxonomy and an unfiltered response, and from them builds
 * FacetConfig entries. It then appends derived keyword, services, serial-number and sort configs,
 * and turns every config into a facet through FacetFactory. Facets that cannot slide or are not
 * visible are dropped, and the user's current choices are restored from searchParams filters
 * before the list goes to a fresh FacetManager. facetConfigProvider must be set before buildFacets
 * runs, and the private facets list filled there is read back by buildSelections to clamp the year
 * range.
 */
package com.landanor.RitchieBros.search.data

import app.facet.AbstractFacet
import app.facet.CustomFacetField
import app.facet.FacetConfigProvider
import app.facet.FacetFactory
import app.facet.FacetField
import app.facet.FacetGroup
import app.facet.FacetManager
import app.facet.FacetType
import app.facet.FacetTree
import app.facet.KeywordsFacet
import app.facet.MultiSelectFacet
import app.facet.RegionNestedCheckboxFacet
import app.facet.SearchTermFacet
import app.facet.ServicesCheckboxFacet
import app.facet.SliderFacet
import app.facet.SortFacet
import auction.search.RegionFacetBuilder
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.amplify.models.SaleEvent
import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig
import com.landanor.RitchieBros.api.datamodel.hawk.FacetValue
import com.landanor.RitchieBros.api.datamodel.hawk.Leaf
import com.landanor.RitchieBros.api.datamodel.hawk.Taxonomy
import com.landanor.RitchieBros.contentful.models.AuctionEventPage
import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.landanor.RitchieBros.util.hasText
import com.landanor.database.Auction
import com.google.gson.annotations.SerializedName
import search.SearchAddressRequest

/**
 * Some fields are filled from JSON through SerializedName names, while searchParams,
 * facetConfigProvider, unfilteredSearchResponse and the paging fields are assigned by the caller
 * before buildFacets or the paging checks are used.
 */
class SearchResponse : JsonModel {
    var allSaleLocations: List<SearchAddressRequest>? = null

    var saleLocationsForDirection: List<SearchAddressRequest>? = null

    /**
     * Only readable from outside; it feeds pageCount, the FacetManager and the docCount of the
     * root region entry.
     */
    var totalAmount = 0
        private set

    /**
     * Read only by applyReverseTranslation, which copies its non-blank GUIDs into the search
     * filters.
     */
    @SerializedName("reverseTranslatedTaxonomy")
    private var reverseTranslatedTaxonomy: ReverseTranslatedTaxonomy? = null

    var taxonomy: Taxonomy? = null

    /**
     * Each aggregation carries a field name that buildFacets matches against FacetField values to
     * pick how its buckets or range become a facet.
     */
    @SerializedName("aggregations")
    var aggregations: List<SearchResponseAggregation>? = null
        private set

    val aggregationsOrEmpty: List<SearchResponseAggregation>
        get() = aggregations ?: emptyList()

    /**
     * Only its "industries" aggregation is read, so the category facet can list industries that
     * the current filters have narrowed out of this response.
     */
    var unfilteredSearchResponse: SearchResponse? = null

    /**
     * The getter swaps a stored null for an empty list, so reading records never yields null even
     * though the type allows it.
     */
    var records: List<Record>? = null
        get() = field ?: emptyList()

    val recordsOrEmpty: List<Record>
        get() = records ?: emptyList()
    var currentPage = 0

    /**
     * Page size, used as the divisor in pageCount.
     */
    var maxCount = 0

    // Set from outside; buildFacets() does nothing until it is initialized.
    lateinit var facetConfigProvider: FacetConfigProvider

    var searchParams: SearchParams? = null

    /**
     * Assigned only inside buildFacets after the provider check, so reading it before a successful
     * buildFacets call throws UninitializedPropertyAccessException.
     */
    lateinit var facetManager: FacetManager

    val queryString: String
        get() = searchParams?.getFirstValue() ?: ""

    var saleEventDetails: SaleEventDetails? = null

    var saleEvent: SaleEvent? = null

    /**
     * For example, totalAmount 45 with maxCount 20 gives pageCount 3, so currentPage 2 reports
     * more pages and currentPage 3 does not.
     */
    fun hasMorePages(): Boolean {
        return pageCount > currentPage
    }

    val query: String
        get() = searchParams?.freeText ?: ""

    /**
     * Ceiling division done by hand: 40 results at 20 per page gives 2 because 2 * 20 equals 40,
     * while 41 gives size 2, the check fails, and 3 is returned; totalAmount 0 gives 0.
     */
    val pageCount: Int
        get() {
            val size = totalAmount / maxCount
            if (size * maxCount == totalAmount) {
                return size
            }
            return size + 1
        }

    val isFlagSet: Boolean
        get() = searchParams?.isSingleAggregationPaged() ?: false

    /**
     * Rebuilt on every buildFacets call; buildSelections reads it for the year bounds, so it only
     * holds meaningful data while buildFacets is running or after it has run.
     */
    private lateinit var facets: MutableList<FacetConfig>

    /**
     * Rebuilds facetManager from scratch. The steps are: aggregations to configs, then the
     * sale-number and category configs, then the derived configs, then facet objects, then
     * selections restored from the filters.
     */
    fun buildFacets() {
        // Runs before the provider check and before buildSelections, so the reverse-translated
        // GUIDs are already in the filters when the category selection is built, even if facet
        // building stops early.
        applyReverseTranslation()
        // Without a provider there is no context for labels and no event list, so neither
        // facetManager nor facets is touched.
        if (!this::facetConfigProvider.isInitialized) return
        val query: String = query
        facetManager = FacetManager(query,
            totalAmount
        )
        facets = ArrayList()

        // Sale event ids found in the result, used below to narrow the event list when filters are
        // active.
        val eventIdBuckets: MutableList<String> = mutableListOf()
        // Each aggregation goes through at most one branch, chosen by its field name; fields that
        // match no branch add nothing.
        aggregations?.let { aggregations ->
            for (aggregation in aggregations) {
                val field = aggregation.field

                if (field == FacetField.BUYING_FORMAT.field) {
                    val values: MutableList<FacetValue> = ArrayList()
                    aggregation.buckets?.let { buckets ->
                        for (bucket in buckets) {
                            // Only the buying-format branch drops blank bucket keys; the other
                            // checkbox branches keep every bucket as it comes.
                            if (bucket.key.isBlank()) continue
                            values.add(
                                FacetValue(
                                    docCount = bucket.docCount,
                                    label = bucket.key,
                                    value = bucket.key,
                                )
                            )
                        }
                    }
                    // A config is added only when at least one bucket produced a value, so an
                    // empty aggregation leaves no buying-format facet.
                    if (!values.isEmpty()) {
                        facets.add(FacetConfig(
                            facetConfigProvider.context.getString(R.string.buying_format),
                            FacetField.BUYING_FORMAT.field,
                            FacetType.CHECKBOX.type,
                            FacetField.BUYING_FORMAT.field,
                            2,
                            values
                        ))
                    }
                    continue
                }

                // Same bucket-to-checkbox mapping as buying format, except that blank keys are
                // kept; the label and the value are both the bucket key.
                if (field == FacetField.BUYING_PLATFORM.field) {
                    val values: MutableList<FacetValue> = ArrayList()
                    aggregation.buckets?.let { buckets ->
                        for (bucket in buckets) {
                            values.add(
                                FacetValue(
                                    docCount = bucket.docCount,
                                    label = bucket.key,
                                    value = bucket.key,
                                )
                            )
                        }
                    }
                    if (!values.isEmpty()) {
                        facets.add(FacetConfig(
                            facetConfigProvider.context.getString(R.string.buying_platform),
                            FacetField.BUYING_PLATFORM.field,
                            FacetType.CHECKBOX.type,
                            FacetField.BUYING_PLATFORM.field,
                            10,
                            values
                        ))
                    }
                    continue
                }

                if (field == FacetField.MAKE.field) {
                    val values: MutableList<FacetValue> = ArrayList()
                    aggregation.buckets?.let { buckets ->
                        for (bucket in buckets) {
                            values.add(
                                FacetValue(
                                    docCount = bucket.docCount,
                                    label = bucket.key,
                                    value = bucket.key,
                                )
                            )
                        }
                    }
                    if (!values.isEmpty()) {
                        facets.add(FacetConfig(
                            facetConfigProvider.context.getString(R.string.make),
                            FacetField.MAKE.field,
                            FacetType.CHECKBOX.type,
                            FacetField.MAKE.field,
                            7,
                            values
                        ))
                    }
                    continue
                }

                if (field == FacetField.MODEL.field) {
                    val values: MutableList<FacetValue> = ArrayList()
                    aggregation.buckets?.let { buckets ->
                        for (bucket in buckets) {
                            values.add(
                                FacetValue(
                                    docCount = bucket.docCount,
                                    label = bucket.key,
                                    value = bucket.key,
                                )
                            )
                        }
                    }
                    if (!values.isEmpty()) {
                        facets.add(FacetConfig(
                            facetConfigProvider.context.getString(R.string.model),
                            FacetField.MODEL.field,
                            FacetType.CHECKBOX.type,
                            FacetField.MODEL.field,
                            8,
                            values
                        ))
                    }
                    continue
                }

                // Range branches store a single FacetValue holding the bounds; parseBound turns
                // "12.7" into 12, and "Infinity" or unreadable text into 0.
                if (field == FacetField.USAGE_TIME.field) {
                    val values: MutableList<FacetValue> = ArrayList()
                    aggregation.range?.let { range ->
                        val min: Long = parseBound(range.min)
                        val max: Long = parseBound(range.max)
                        values.add(
                            FacetValue(
                                rangeMin = min,
                                rangeMax = max,
                            )
                        )
                    }
                    if (!values.isEmpty()) {
                        facets.add(FacetConfig(
                            facetConfigProvider.context.getString(R.string.usage_hours),
                            FacetField.USAGE_TIME.field,
                            FacetType.SLIDER.type,
                            FacetField.USAGE_TIME.field,
                            6,
                            values
                        ))
                    }
                    continue
                }

                if (field == FacetField.YEAR.field) {
                    val values: MutableList<FacetValue> = ArrayList()
                    aggregation.range?.let { range ->
                        val min: Long = parseBound(range.min)
                        val max: Long = parseBound(range.max)
                        values.add(
                            FacetValue(
                                rangeMin = min,
                                rangeMax = max,
                            )
                        )
                    }
                    if (!values.isEmpty()) {
                        facets.add(FacetConfig(
                            facetConfigProvider.context.getString(R.string.model_year),
                            FacetField.YEAR.field,
                            FacetType.SLIDER.type,
                            FacetField.YEAR.field,
                            9,
                            values
                        ))
                    }
                    continue
                }

                if (field == FacetField.LOT_NUMBER.field) {
                    val values: MutableList<FacetValue> = ArrayList()
                    aggregation.range?.let { range ->
                        if (hasLotNumberRange()) {
                            values.add(
                                FacetValue(
                                    rangeMin = 0,
                                    rangeMax = Long.MAX_VALUE,
                                )
                            )
                        } else {
                            val min: Long = parseBound(range.min)
                            val max: Long = parseBound(range.max)
                            values.add(
                                FacetValue(
                                    rangeMin = min,
                                    rangeMax = max,
                                )
                            )
                        }
                    }
                    if (!values.isEmpty()) {
                        facets.add(FacetConfig(
                            facetConfigProvider.context.getString(R.string.lot_number),
                            FacetField.LOT_NUMBER.field,
                            FacetType.LOT_NUMBER_SLIDER.type,
                            FacetField.LOT_NUMBER.field,
                            4,
                            values
                        ))
                    }
                    continue
                }

                if (field == FacetField.USAGE_DISTANCE.field) {
                    val values: MutableList<FacetValue> = ArrayList()
                    aggregation.range?.let { range ->
                        val min: Long = parseBound(range.min)
                        val max: Long = parseBound(range.max)
                        values.add(
                            FacetValue(
                                rangeMin = min,
                                rangeMax = max,
                            )
                        )
                    }
                    if (!values.isEmpty()) {
                        facets.add(FacetConfig(
                            facetConfigProvider.context.getString(R.string.usage_miles),
                            FacetField.USAGE_DISTANCE.field,
                            FacetType.SLIDER.type,
                            FacetField.USAGE_DISTANCE.field,
                            5,
                            values
                        ))
                    }
                    continue
                }

                // Always adds a region config, even with no child buckets, because
                // buildRegionValues puts in a root entry first; the config is stored under REGION
                // rather than LOCATION_LEVEL_ONE.
                if (field == FacetField.LOCATION_LEVEL_ONE.field) {
                    val values: MutableList<FacetValue> = buildRegionValues(aggregation)
                    facets.add(FacetConfig(
                        facetConfigProvider.context.getString(R.string.where_it_is),
                        FacetField.REGION.field,
                        FacetType.NESTED_CHECKBOX.type,
                        FacetField.REGION.field,
                        1,
                        values
                    ))
                    continue
                }

                // This aggregation makes no facet of its own; its bucket keys only filter the
                // event list below.
                if (field == FacetField.SALE_EVENT_ID.field) {
                    aggregation.buckets?.let { buckets ->
                        for (bucket in buckets) {
                            eventIdBuckets.add(bucket.key)
                        }
                    }
                }
            }
        }

        val saleValues: MutableList<FacetValue> = ArrayList()
        // The sale-number facet is built from the provider's event list, not from aggregation
        // buckets.
        var sortedEvents: List<Event>? = facetConfigProvider.searchEvents?.sortedEvents
        // With active filters, only events whose id appeared in the result's sale-event
        // aggregation stay in the list.
        if (searchParams?.hasActiveFilters() == true) {
            sortedEvents = sortedEvents?.filter { event -> eventIdBuckets.contains(event.saleEventId) }
        }
        sortedEvents?.let {
            // associateBy keeps each id once, so duplicate events yield a single value, in the
            // order each id first appears.
            val eventMap = it.associateBy(Event::saleEventId)
            for ((key, _) in eventMap) {
                saleValues.add(
                    FacetValue(
                        label = key,
                        value = key
                    )
                )
            }
        }
        // Added even when saleValues is empty; selectFacetItems later removes this facet when the
        // provider has no sorted events.
        facets.add(FacetConfig(
            facetConfigProvider.context.getString(R.string.sale_number),
            FacetField.SALE_EVENT_ID.field,
            FacetType.SALE_NUMBER_CHECKBOX.type,
            FacetField.SALE_EVENT_ID.field,
            3,
            saleValues
        ))

        // Local copies allow the null check below; the loops still go through this.taxonomy!!,
        // which is non-null inside this branch.
        val taxonomy = taxonomy
        val unfilteredSearchResponse = unfilteredSearchResponse

        // The category facet needs both the taxonomy and the unfiltered response; if either is
        // missing, no category config is added.
        if (taxonomy != null && unfilteredSearchResponse != null) {
            val values: MutableList<FacetValue> = ArrayList()
            values.add(
                FacetValue(
                    label = taxonomy.head.label,
                    value = taxonomy.head.name,
                )
            )

            unfilteredSearchResponse.aggregations?.let { aggregations ->
                for (aggregation in aggregations) {
                    // Only industry buckets from the unfiltered response are used, so every
                    // industry stays listed.
                    if (aggregation.field != "industries") continue
                    aggregation.buckets?.let { buckets ->
                        for (bucket in buckets) {
                            val industry = "Industry:${bucket.key}"
                            values.add(
                                FacetValue(
                                    label = bucket.displayName,
                                    value = "${this.taxonomy!!.head.name}/$industry",
                                )
                            )
                        }
                    }
                }
            }

            this.aggregations?.let { aggregations ->
                for (aggregation in aggregations) {
                    if (aggregation.field == "categories") {
                        aggregation.buckets?.let { buckets ->
                            for (bucket in buckets) {
                                // A category key that does not resolve to a Taxonomy.Category, or
                                // has no parents, adds nothing. A category with two parent
                                // industries adds two values with the same label.
                                val categoryLeaf: Leaf<*, *>? = this.taxonomy!!.getValueFromMap(bucket.key)
                                val category: Taxonomy.Category? = if ((categoryLeaf is Taxonomy.Category)) categoryLeaf else null
                                category?.parents?.let { parents ->
                                    for (entry in parents.entries) {
                                        val industry = "Industry:${entry.key}"
                                        val categoryValue = "Category:${bucket.key}"
                                        values.add(
                                            FacetValue(
                                                label = bucket.displayName,
                                                value = "${this.taxonomy!!.head.name}/$industry/$categoryValue",
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    } else if (aggregation.field == "assetTypes") {
                        aggregation.buckets?.let { buckets ->
                            for (bucket in buckets) {
                                // Walks two levels up: the asset type's parents are categories,
                                // and each category's parents are industries. One value is added
                                // for each category and industry pair, for example
                                // "H/Industry:I/Category:C/AssetType:A".
                                val subcategoryLeaf: Leaf<*, *>? = this.taxonomy!!.getValueFromMap(bucket.key)
                                val subcategory: Taxonomy.SubCategory? = if ((subcategoryLeaf is Taxonomy.SubCategory)) subcategoryLeaf else null
                                subcategory?.parents?.let { parents ->
                                    for (entry in parents.entries) {
                                        val parentLeaf: Leaf<*, *>? = this.taxonomy!!.getValueFromMap(entry.key)
                                        val category: Taxonomy.Category? = if ((parentLeaf is Taxonomy.Category)) parentLeaf else null
                                        category?.parents?.let { categoryParents ->
                                            for (categoryEntry in categoryParents.entries) {
                                                val industry = "Industry:${categoryEntry.key}"
                                                val categoryValue = "Category:${entry.key}"
                                                val assetTypeValue = "AssetType:${bucket.key}"
                                                values.add(
                                                    FacetValue(
                                                        label = bucket.displayName,
                                                        value = "${this.taxonomy!!.head.name}/$industry/$categoryValue/$assetTypeValue",
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // All industry, category and asset-type paths go into one nested-checkbox config under
            // the CATEGORY field.
            facets.add(FacetConfig(
                facetConfigProvider.context.getString(R.string.category),
                FacetField.CATEGORY.field,
                FacetType.NESTED_CHECKBOX.type,
                FacetField.CATEGORY.field,
                0,
                values
            ))
        }

        // The params hold the keyword, serial-number and flag values that decide which derived
        // facets are appended next.
        val params: HashMap<String, String?> = buildQueryParams()
        addDerivedFacets(params, facets, buildSortParams(), facetConfigProvider)

        // Configs become facets, sliders whose canSlide is false are dropped, and selectFacetItems
        // then fills the sale-event group, runs onInit and keeps only visible facets.
        val processedFacets: List<AbstractFacet<*>> = facets
            .map { config -> FacetFactory.create(facetManager, config, facetConfigProvider) }
            .filterNot { facet -> facet is SliderFacet && !facet.canSlide() }
            .toMutableList()
            .let { facetList -> selectFacetItems(facetList, facetConfigProvider) }

        // Tests the config list, not processedFacets. It passes a freshly built params map and an
        // empty list of placed chips.
        if (facets.isNotEmpty()) {
            applySelections(
                processedFacets,
                ArrayList(),
                buildSelections(),
                buildQueryParams(),
                query
            )
        }

        // Called last, so the manager gets facets that already hold their restored state.
        facetManager.setFacets(processedFacets)
    }

    /**
     * Restores each facet's state from the selections map by matching the map key to the facet's
     * fieldName. It then sets the keyword, serial-number and services facets from params.
     */
    private fun applySelections(
        facets: List<AbstractFacet<*>>,
        placedChips: List<String>,
        selections: Map<String, Selection>,
        params: HashMap<String, String?>,
        firstValue: String,
    ) {
        // If two facets share a fieldName, the later one replaces the earlier one here and only it
        // receives state.
        val seenFacets: HashMap<String, AbstractFacet<*>> = HashMap(facets.size * 2)
        for (f in facets) seenFacets[f.fieldName] = f

        // handle the simple cases via facets behavior
        for ((rawField, selection) in selections) {
            // Selections whose field has no facet are skipped. For the rest, the first type test
            // that matches, in the order written, decides how the state is built.
            if (seenFacets.containsKey(rawField)) {
                val facet = seenFacets[rawField]!!
                if (facet is FacetTree) {
                    facet.setState(FacetTree.Factory.create(
                        facet.getHeadValue(),
                        placedChips,
                        selection
                    ))
                } else if (facet is RegionNestedCheckboxFacet) {
                    facet.setState(RegionNestedCheckboxFacet.helper.createState(selection))
                } else if (facet is MultiSelectFacet) {
                    val selectedOptions: MutableSet<String> = HashSet()
                    // Only item values are kept; the labels that buildSelections wrote are not
                    // used by multi-select facets.
                    for (item in selection.items) selectedOptions.add(item.value)

                    facet.setState(MultiSelectFacet.SelectionState(selectedOptions))
                } else if (facet is SliderFacet) {
                    // Reads only the first item, whose label must have the form "min - max" with
                    // numeric parts, for example "100 - 2500" gives 100f and 2500f.
                    // buildSelections writes range labels in exactly this form.
                    val parts: List<String> = selection.items[0].label.split("-")
                    val minVal = parts[0].trim().toFloat()
                    val maxVal = parts[1].trim().toFloat()
                    facet.setState(facet.getSelectedUnit().id.let {
                        SliderFacet.SliderState(
                            it,
                            minVal,
                            maxVal,
                            true
                        )
                    })
                }
            }
        }

        // A non-empty search query is written to the keyword parameter
        if (firstValue.isNotEmpty())
            params[KeywordsFacet.key] = firstValue

        // Runs after the keyword write, so KeywordsFacet.valueFrom sees the current query.
        applyKeywordFilters(seenFacets, params)
    }

    /**
     * Each of the three special facets is set from params only when a facet with that field name
     * survived filtering.
     */
    private fun applyKeywordFilters(
        seenFacets: HashMap<String, AbstractFacet<*>>,
        params: HashMap<String, String?>,
    ) {
        var fieldName = FacetField.KEYWORDS.field
        if (seenFacets.containsKey(fieldName)) {
            seenFacets[fieldName]!!.setState(KeywordsFacet.valueFrom(params))
        }

        fieldName = FacetField.SERIAL_NUMBER.field
        if (seenFacets.containsKey(fieldName)) {
            seenFacets[fieldName]!!.setState(SearchTermFacet.stateFrom(params))
        }

        fieldName = FacetField.SERVICES.field
        if (seenFacets.containsKey(fieldName)) {
            seenFacets[fieldName]!!.setState(ServicesCheckboxFacet.createState(params))
        }
    }

    /**
     * Builds the parameter map that the derived facets and keyword states read. The "sort" entry
     * is a fixed comma-separated list of sort keys, and each filter flag is its string form, or
     * null when searchParams, the filters or the flag is absent.
     */
    private fun buildQueryParams(): HashMap<String, String?> {
        val params = HashMap<String, String?>()
        params["sort"] =
            "bestMatch,usageHours_asc,usageHours_desc,manufactureYear_asc,manufactureYear_desc,eventDate_asc,eventDate_desc,lotNumberRange_asc,lotNumberRange_desc"

        params[KeywordsFacet.key] = query
        params[CustomFacetField.SERIAL_NUMBER.value] = getSerialNumberFilter()
        params[CustomFacetField.IS_IRONCLAD.value] = getIronclad()
        params[CustomFacetField.EEI_WARRANTY_ELIGIBLE.value] = getEeiWarrantyEligible()
        params[CustomFacetField.IN_YARD.value] = getInYard()
        params[CustomFacetField.UNUSED.value] = getUnusedFilter()

        return params
    }

    /**
     * Each of these getters returns null when searchParams, its filters or the flag is null, and
     * the string form of the flag otherwise.
     */
    private fun getEeiWarrantyEligible(): String? = searchParams?.filters?.extendedWarrantyEligible?.toString()

    private fun getInYard(): String? = searchParams?.filters?.inYard?.toString()

    private fun getIronclad(): String? = searchParams?.filters?.ironCladAssurance?.toString()

    private fun getUnusedFilter(): String? = searchParams?.filters?.unused?.toString()

    private fun getSerialNumberFilter(): String? = searchParams?.filters?.serialNumber

    /**
     * For example, field "eventDate" and order "asc" give {"Value": "eventDate_asc"}; with no
     * sortBy the map is empty.
     */
    private fun buildSortParams(): Map<String, String> {
        val sortBy: SortBy? = searchParams?.sortBy
        return if(sortBy != null)
            mapOf("Value" to "${sortBy.field}_${sortBy.order}")
        else
            LinkedHashMap()
    }

    /**
     * Appends configs that come from params rather than from aggregations. Each creator receives
     * the current list, so later configs are built seeing the earlier ones, and the sort config
     * comes last.
     */
    private fun addDerivedFacets(
        params: HashMap<String, String?>,
        facets: MutableList<FacetConfig>,
        sortOptions: Map<String, String>,
        facetConfigProvider: FacetConfigProvider
    ) {
        // With no configs at all, no derived facets are added, not even the sort facet.
        if (facets.isEmpty()) return

        if (KeywordsFacet.hasKeyword(params)) {
            facets.add(KeywordsFacet.createLeadingConfig(facets))
        }

        if (ServicesCheckboxFacet.containsAnyWhitelisted(params)) {
            facets.add(ServicesCheckboxFacet.createConfig(facets, params, facetConfigProvider))
        }

        if (SearchTermFacet.hasSerialNumber(params)) {
            facets.add(SearchTermFacet.createConfig(facets, facetConfigProvider))
        }

        if (!facets.isEmpty()) {
            facets.add(
                SortFacet.buildSortConfig(
                    facets,
                    params,
                    sortOptions,
                    facetConfigProvider
                )
            )
        }
    }

    /**
     * Returns 0 when there are no search params.
     */
    fun activeFilterCount(): Int {
        return searchParams?.countActiveFilters() ?: 0
    }

    // The lot number when the lot number filter range has equal bounds, otherwise empty.
    val singleLotNumber: String
        get() {
            var lotNumber = ""
            searchParams?.filters?.lotNumberRange?.let { range ->
                if (range.min == range.max) {
                    lotNumber = range.min
                }
            }
            return lotNumber
        }

    /**
     * Builds one Selection per filter field that has at least one item, keyed by the FacetField
     * name that applySelections matches against facet fieldNames. A new Selection is made for each
     * field so items never mix between fields.
     */
    private fun buildSelections(): MutableMap<String, Selection> {
        val selections: MutableMap<String, Selection> = LinkedHashMap()
        searchParams?.filters?.let { filters ->
            var selection = Selection().apply {
                items = ArrayList()
            }

            filters.buyingFormats?.let { buyingFormats ->
                for (buyingFormat in buyingFormats) {
                    selection.items.add(
                        SelectionItem().apply {
                            label = buyingFormat
                            value = buyingFormat
                        }
                    )
                }
            }
            if (!selection.items.isEmpty())
                selections[FacetField.BUYING_FORMAT.field] = selection

            selection = Selection().apply {
                items = ArrayList()
            }

            filters.buyingPlatforms?.let { buyingPlatforms ->
                for (buyingPlatform in buyingPlatforms) {
                    selection.items.add(
                        SelectionItem().apply {
                            label = buyingPlatform
                            value = buyingPlatform
                        }
                    )
                }
            }
            if (!selection.items.isEmpty())
                selections[FacetField.BUYING_PLATFORM.field] = selection


            selection = Selection().apply {
                items = ArrayList()
            }

            filters.manufacturers?.let { manufacturers ->
                for (make in manufacturers) {
                    selection.items.add(
                        SelectionItem().apply {
                            label = make
                            value = make
                        }
                    )
                }
            }
            if (!selection.items.isEmpty())
                selections[FacetField.MAKE.field] = selection


            selection = Selection().apply {
                items = ArrayList()
            }

            filters.models?.let { models ->
                for (model in models) {
                    selection.items.add(
                        SelectionItem().apply {
                            label = model
                            value = model
                        }
                    )
                }
            }
            if (!selection.items.isEmpty())
                selections[FacetField.MODEL.field] = selection


            selection = Selection().apply {
                items = ArrayList()
            }
            // Range selections use the label "min - max", which applySelections splits back into
            // slider bounds; the value is just the minimum.
            filters.usageHoursRange?.let { usageHoursRange ->
                selection.items.add(
                    SelectionItem().apply {
                        label = "${usageHoursRange.min} - ${usageHoursRange.max}"
                        value = usageHoursRange.min
                    }
                )
            }
            if (!selection.items.isEmpty())
                selections[FacetField.USAGE_TIME.field] = selection


            selection = Selection().apply {
                items = ArrayList()
            }
            // Clamps the requested year range to the YEAR config's bounds and writes the result
            // back into searchParams filters. For example, a filter of 1980-2030 against bounds of
            // 1995-2024 becomes 1995-2024. It depends on facets having been filled earlier in the
            // same buildFacets call.
            filters.manufactureYearRange?.let { manufactureRange ->
                facets.firstOrNull { it.field == FacetField.YEAR.field }
                    ?.values
                    ?.firstOrNull()
                    ?.let { validRange ->
                        if (validRange.rangeMax < manufactureRange.max.toLong()) {
                            manufactureRange.max = validRange.rangeMax.toString()
                        }
                        if (validRange.rangeMin > manufactureRange.min.toLong()) {
                            manufactureRange.min = validRange.rangeMin.toString()
                        }
                    }

                selection.items.add(
                    SelectionItem().apply {
                        label = "${manufactureRange.min} - ${manufactureRange.max}"
                        value = manufactureRange.min
                    }
                )
            }
            if (!selection.items.isEmpty())
                selections[FacetField.YEAR.field] = selection


            selection = Selection().apply {
                items = ArrayList()
            }
            filters.lotNumberRange?.let { lotNumberRange ->
                selection.items.add(
                    SelectionItem().apply {
                        label = "${lotNumberRange.min} - ${lotNumberRange.max}"
                        value = lotNumberRange.min
                    }
                )
            }
            if (!selection.items.isEmpty())
                selections[FacetField.LOT_NUMBER.field] = selection

            selection = Selection().apply {
                items = ArrayList()
            }
            filters.saleEventIDs?.let { saleEvents ->
                for (saleEvent in saleEvents) {
                    selection.items.add(
                        SelectionItem().apply {
                            label = saleEvent
                            value = saleEvent
                        }
                    )
                }
            }
            if (!selection.items.isEmpty())
                selections[FacetField.SALE_EVENT_ID.field] = selection


            selection = Selection().apply {
                items = ArrayList()
            }
            filters.usageKilometersRange?.let { usageKilometersRange ->
                selection.items.add(
                    SelectionItem().apply {
                        label = "${usageKilometersRange.min} - ${usageKilometersRange.max}"
                        value = usageKilometersRange.min
                    }
                )
            }
            if (!selection.items.isEmpty())
                selections[FacetField.USAGE_DISTANCE.field] = selection


            selection = Selection().apply {
                items = ArrayList()
            }
            filters.serialNumber?.let { serialNumber ->
                selection.items.add(
                    SelectionItem().apply {
                        label = serialNumber
                        value = serialNumber
                    }
                )
            }
            if (!selection.items.isEmpty())
                selections[FacetField.SERIAL_NUMBER.field] = selection


            selection = Selection().apply {
                items = ArrayList()
            }

            // Builds nested paths from the first industry and the first category. For example,
            // industries [A], categories [B] and assetTypes [C] give "21/Industry:A",
            // "21/Industry:A/Category:B" and "21/Industry:A/Category:B/AssetType:C". A missing
            // industry or category appears as "null" inside the prefix.
            filters.let { filtered: Filters ->
                val industry = "21/Industry:${filtered.industries?.firstOrNull()}/Category"
                addSelectionItems(selection, filters.industries, "21/Industry")
                addSelectionItems(selection, filters.categories, industry)
                addSelectionItems(selection, filters.assetTypes, "$industry:${filters.categories?.firstOrNull()}/AssetType")
            }
            if(!selection.items.isEmpty())
                selections[FacetField.CATEGORY.field] = selection


            selection = Selection().apply {
                items = ArrayList()
            }

            // All three location levels go into one REGION selection, each item prefixed with its
            // own level's field name.
            addSelectionItems(
                selection,
                filters.rbaLocationLevelOne,
                FacetField.LOCATION_LEVEL_ONE.field
            )
            addSelectionItems(
                selection,
                filters.rbaLocationLevelTwo,
                FacetField.LOCATION_LEVEL_TWO.field
            )
            addSelectionItems(
                selection,
                filters.rbaLocationLevelThree,
                FacetField.LOCATION_LEVEL_THREE.field
            )

            if (!selection.items.isEmpty())
                selections[FacetField.REGION.field] = selection
        }
        return selections
    }

    /**
     * Each item's value becomes "field:item" with an empty label; a null list adds nothing, and a
     * null item appears as "null" in the value.
     */
    private fun addSelectionItems(selection: Selection, list: List<String?>?, field: String) {
        list?.let {
            for (item in list) {
                selection.items.add(
                    SelectionItem().apply {
                        label = ""
                        value = "$field:$item"
                    }
                )
            }
        }
    }

    /**
     * Prepares the sale-event group, then calls onInit on every remaining facet and returns the
     * visible ones in their original order.
     */
    private fun selectFacetItems(
        allFacets: List<AbstractFacet<*>>, facetConfigProvider: FacetConfigProvider,
    ): List<AbstractFacet<*>> {
        var facets: List<AbstractFacet<*>> = allFacets

        if (containsFacetField(allFacets, FacetField.SALE_EVENT_ID)) {
            // Without sorted events the sale-number facet is removed. Otherwise its values are
            // replaced by a map from event id to a group entry made from that event.
            if (facetConfigProvider.searchEvents?.sortedEvents == null) {
                facets = allFacets.filter { it.fieldName != FacetField.SALE_EVENT_ID.field }
            } else {
                // The cast assumes that the facet created for SALE_EVENT_ID is a FacetGroup;
                // findFacet is safe to call here because containsFacetField has just matched.
                val facetGroup: FacetGroup = findFacet(allFacets, FacetField.SALE_EVENT_ID) as FacetGroup
                facetConfigProvider.searchEvents!!.sortedEvents!!.associateBy(Event::saleEventId) { event -> FacetGroup.FACTORY.create(event) }.also {
                    facetGroup.values = it
                }
            }
        }

        // onInit runs before isVisible, so visibility can depend on what initialization set up.
        facets.forEach { it.onInit() }

        val visibleFacets: MutableList<AbstractFacet<*>> = ArrayList()
        for (facet in facets) {
            if (facet.isVisible()) {
                visibleFacets.add(facet)
            }
        }
        return visibleFacets
    }

    private fun hasLotNumberRange(): Boolean = searchParams?.filters?.lotNumberRange != null

    /**
     * Accepts "Infinity" in any letter case as 0 and truncates decimals, for example "1234.9"
     * gives 1234. Any parse failure also gives 0.
     */
    private fun parseBound(string: String): Long {
        return try {
            if (string.equals(INFINITY, ignoreCase = true)) 0 else string.toDouble().toLong()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * The root entry carries the whole result count, and the region buckets follow it with paths
     * that start with "11".
     */
    private fun buildRegionValues(aggregation: SearchResponseAggregation): MutableList<FacetValue> {
        val values: MutableList<FacetValue> = ArrayList()
        values.add(
            FacetValue(
                docCount = totalAmount,
                label = "ci/region",
                value = "11",
                code = "ci/region",
            )
        )
        addFacetValues(values, aggregation, "11")
        return values
    }

    /**
     * The result follows the order of RegionFacetBuilder.regionCodes, not the response order.
     * Codes missing from the buckets are dropped, only the first bucket per code is kept, and null
     * buckets give an empty list.
     */
    private fun filterBucketsByRegion(buckets: List<Buckets>?): List<Buckets> {
        val filteredBuckets = ArrayList<Buckets>()
        val validRegionCodes = RegionFacetBuilder.regionCodes
        for (regionCode in validRegionCodes) {
            val bucket = buckets?.firstOrNull { it.key == regionCode }
            bucket?.let { filteredBuckets.add(it) }
        }

        return filteredBuckets
    }

    /**
     * Depth-first and recursive: each bucket adds a value whose path is prefix/field:key, then its
     * nested aggregations add their own values under that path. For example, top field F with key
     * K gives "11/F:K", and a child field G with key L gives "11/F:K/G:L".
     */
    private fun addFacetValues(
        values: MutableList<FacetValue>,
        aggregation: SearchResponseAggregation,
        queryPrefix: String,
    ) {
        var buckets: List<Buckets>? = null

        // Only the top call has the prefix "11", so only the top level is filtered by region code;
        // nested levels are sorted by display name.
        if (queryPrefix == "11") {
            buckets = filterBucketsByRegion(aggregation.buckets)
        } else {
            val unsortedBuckets = aggregation.buckets
            buckets = unsortedBuckets?.sortedWith(BucketComparator())
        }

        buckets?.let {
            for (bucket in it) {
                val query = "$queryPrefix/${aggregation.field}:${bucket.key}"
                values.add(
                    FacetValue(
                        docCount = bucket.docCount,
                        label = bucket.displayName,
                        value = query,
                        code = bucket.key
                    )
                )
                bucket.buckets?.let { innerBuckets ->
                    for (innerBucket in innerBuckets) {
                        addFacetValues(values, innerBucket, query)
                    }
                }
            }
        }
    }

    /**
     * compareValues places null buckets or null display names before non-null ones.
     */
    class BucketComparator<T :Buckets> : Comparator<T?> {
        override fun compare(o1: T?, o2: T?): Int {
            return compareValues(o1?.displayName, o2?.displayName)
        }
    }

    /**
     * Writes the reverse translated industry, category and asset type GUIDs into the search filters.
     */
    fun applyReverseTranslation() {
        // Each non-blank GUID replaces the whole matching filter list with a one-item list.
        // Nothing happens when searchParams or its filters are null.
        reverseTranslatedTaxonomy?.apply {
            if (industryGUID?.hasText() == true)
                searchParams?.filters?.industries = mutableListOf(industryGUID!!)

            if (categoryGUID?.hasText() == true)
                searchParams?.filters?.categories = mutableListOf(categoryGUID!!)

            if (typeGUID?.hasText() == true)
                searchParams?.filters?.assetTypes = mutableListOf(typeGUID!!)
        }
    }

    var searchEvents: SearchEvents? = null

    var event: Event? = null

    var auctionEventPage: AuctionEventPage? = null

    private var auction: Auction? = null

    /**
     * Matched case-insensitively by parseBound.
     */
    private val INFINITY = "Infinity"

    companion object {
        private fun containsFacetField(
            list: List<AbstractFacet<*>>,
            facetField: FacetField,
        ): Boolean = list.any { facet -> facet.fieldName == facetField.field }

        /**
         * Throws NoSuchElementException when no facet matches, so callers check containsFacetField
         * first.
         */
        private fun findFacet(list: List<AbstractFacet<*>>, facetField: FacetField): AbstractFacet<*> =
            list.first { facet -> facet.fieldName == facetField.field }

    }
}
