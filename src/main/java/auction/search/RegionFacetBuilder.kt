/*
 * Builds a nested-checkbox region facet from a tree of RegionTree nodes. selectRegions picks
 * top-level regions in REGION_CODES order and sorts their sub-regions by display name.
 * createRegionFacet flattens a region list into FacetValues with slash-joined paths under a base
 * root, creates the facet through FacetFactory with a listener that ignores events, and copies
 * selection state from a previous facet by code. Any exception during creation returns null
 * instead of a facet.
 */
package auction.search

import app.facet.AbstractFacet
import app.facet.FacetConfigProvider
import app.facet.FacetFactory
import app.facet.FacetListener
import app.facet.FacetManager
import app.facet.RegionNestedCheckboxFacet
import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig
import com.landanor.RitchieBros.api.datamodel.hawk.FacetValue
import com.landanor.RitchieBros.search.data.RegionTree

object RegionFacetBuilder {

    /**
     * The order of this list sets the order of selectRegions output; codes with no matching region
     * are skipped.
     */
    private val REGION_CODES = arrayListOf("USA", "CAN", "MEX", "EUR", "AUO", "ASI", "MID", "CSA")

    private object RegionComparator : Comparator<RegionTree> {
        // compareValues orders a null name before any non-null one, and sortedWith is stable, so
        // equal names keep their input order.
        override fun compare(p1: RegionTree, p2: RegionTree): Int = compareValues(p1.displayName, p2.displayName)
    }

    fun createRegionFacet(
        existing: RegionNestedCheckboxFacet?,
        allRegions: List<RegionTree>,
        facetConfigProvider: FacetConfigProvider
    ): RegionNestedCheckboxFacet? = try {
        val facetConfig = buildFacetConfig(allRegions)
        val facetManager = FacetManager("", 0)
        val facet = FacetFactory.create(facetManager, facetConfig, facetConfigProvider) as RegionNestedCheckboxFacet
        facet.onInit()
        facet.setListener(NoOpFacetListener)
        // With no existing facet the new one is returned unchanged; otherwise selections are
        // merged into it.
        existing?.let { mergeSelections(facet, it) } ?: facet
    } catch (e: Exception) {
        null
    }

    /**
     * Returns the backing list itself, so changes made through it also change the order
     * selectRegions uses.
     */
    val regionCodes: ArrayList<String>
        get() = REGION_CODES

    fun selectRegions(all: List<RegionTree>): List<RegionTree> {
        val selected: MutableList<RegionTree> = ArrayList()
        // Looping over codes rather than regions makes the output follow REGION_CODES; if keys
        // repeat, the first matching region wins. The chosen regions' subRegions are replaced in
        // place.
        for (code in REGION_CODES) {
            val region = all.firstOrNull { it.key == code }
            if (region != null) {
                if (region.hasSubRegions()) {
                    region.subRegions = sortRegionTree(region.subRegions)
                }
                selected.add(region)
            }
        }
        return selected
    }

    // Carries the selection state of matching regions over from the existing facet.
    private fun mergeSelections(
        newFacet: RegionNestedCheckboxFacet,
        existing: RegionNestedCheckboxFacet
    ): RegionNestedCheckboxFacet {
        // Items whose code has no match in the existing facet keep their default selection; each
        // lookup scans the existing items in full.
        val newItems = (newFacet.dataManager as RegionNestedCheckboxFacet.RegionFacetData).items
        for (item in newItems) {
            val match = (existing.dataManager as RegionNestedCheckboxFacet.RegionFacetData)
                .items.firstOrNull { it.code == item.code }
            if (match != null) {
                item.setSelected(match.isSelected())
            }
        }
        return newFacet
    }

    private fun buildFacetConfig(regions: List<RegionTree>): FacetConfig {
        val values = ArrayList<FacetValue>()
        // The root entry gives every path its base prefix: a region A with sub-region B becomes
        // base/A and base/A/B.
        values.add(FacetValue(0, 0L, 0L, "base", "base", "base"))
        values.addAll(flattenRegions("base", regions))
        return FacetConfig(
            "Auctions",
            "region",
            "nestedcheckbox",
            "",
            0,
            values
        )
    }

    private fun flattenRegions(parentPath: String, regions: List<RegionTree>): List<FacetValue> {
        val result = ArrayList<FacetValue>()
        for (region in regions) {
            result.addAll(flattenRegion(parentPath, region))
        }
        return result
    }

    private fun flattenRegion(parentPath: String, region: RegionTree): List<FacetValue> {
        val result = ArrayList<FacetValue>()
        val fullPath = joinPath(parentPath, region.key)
        result.add(FacetValue(0, 0L, 0L, region.displayName, fullPath, region.key))
        if (region.hasSubRegions()) {
            // The flattening is depth-first, so each parent's entry comes before all of its
            // descendants.
            result.addAll(flattenRegions(fullPath, region.subRegions))
        }
        return result
    }

    private fun joinPath(parent: String, child: String): String {
        return "$parent/$child"
    }

    // Sorts regions by display name, sub-regions included.
    private fun sortRegionTree(regions: List<RegionTree>): MutableList<RegionTree> {
        // Children are sorted first, replacing each node's subRegions; this level is then returned
        // as a new sorted list, leaving the order of the input list untouched.
        for (region in regions) {
            if (region.hasSubRegions()) {
                region.subRegions = sortRegionTree(region.subRegions)
            }
        }
        return regions.sortedWith(RegionComparator).toMutableList()
    }

    /**
     * Every callback is empty, so changes to a facet built here notify no one.
     */
    private object NoOpFacetListener : FacetListener {
        override fun onFacetChanged(facet: AbstractFacet<*>) {}

        override fun onFacetVisibilityChanged(facet: AbstractFacet<*>, isVisible: Boolean) {}

        override fun onFacetModifiedChanged(
            facet: AbstractFacet<*>,
            modified: Boolean
        ) {}
    }
}
