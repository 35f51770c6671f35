/*
 * Models a region hierarchy parsed from JSON, in which each node has a name, a code and child
 * regions. Pruning, depth counting and the lowest-region lookups go down only the first child at
 * each level. generateFlatMap instead walks every branch and fills regionHierarchy, so it must run
 * before getRegionHierarchy returns anything. The selectable-items form of getLowestRegion also
 * updates a RegionNestedCheckboxFacet's selection.
 */
package com.landanor.RitchieBros.api.datamodel.hawk

import com.landanor.RitchieBros.util.hasItems
import app.facet.RegionNestedCheckboxFacet
import app.facet.RegionNestedCheckboxFacet.RegionItem
import com.google.gson.annotations.SerializedName

class RegionTree {

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("code")
    lateinit var code: String

    @SerializedName("region_hashcode")
    lateinit var regionHashcode: String

    @SerializedName("subRegions")
    var subRegions: List<RegionTree> = ArrayList()

    private val regionHierarchy: ArrayList<ArrayList<String>> = ArrayList()

    val hasChildren: Boolean
        get() = hasItems(subRegions)


    fun getRegionHierarchy(): ArrayList<ArrayList<String>> {
        return regionHierarchy
    }

    /**
     * Recurses into the first child before filtering this level. At each level, children whose
     * code is not among the facet value codes are dropped. Deeper children of later subregions are
     * not checked.
     */
    fun filterOutRegionsFromFacetValues(facetValues: List<FacetValue>) {
        if (subRegions.size > 0) {
            subRegions[0].filterOutRegionsFromFacetValues(facetValues)

            val facetValuesCodes = ArrayList<String>()

            for (facetValue in facetValues) {
                facetValuesCodes.add(facetValue.code)
            }

            subRegions = subRegions
                    .filter { facetValuesCodes.contains(it.code) }
                    .toMutableList()
        }
    }

    /**
     * Each call copies path and appends this node's code, and a leaf stores its copy. For example,
     * root A with leaf children B and C adds [A,B] and [A,C]. A second call appends duplicates.
     */
    fun generateFlatMap(subTree: RegionTree = this, path: ArrayList<String> = ArrayList()) {
        var newList = ArrayList(path)
        if (subTree.subRegions.size == 0) {
            newList.add(subTree.code)
            regionHierarchy.add(newList)
            return
        }
        newList.add(subTree.code)
        subTree.subRegions.forEach { subRegion ->
            generateFlatMap(subRegion, newList)
        }

    }

    /**
     * Counts levels along the first-child chain. A root with one childless child returns 1.
     */
    fun getMaxDepth(depth: Int = 0, subTree: RegionTree = this): Int {
        var depth = depth
        if (subTree.subRegions.size > 0)
            return getMaxDepth(++depth, subTree.subRegions[0])
        return depth
    }

    fun getLowestRegion(): RegionTree? {
        val regionBranch = ArrayList<RegionTree>()
        addTreeBranches(regionBranch, this)

        // The branch always contains at least this node, so last() is never called on an empty
        // list.
        return regionBranch.last()
    }

    fun getLowestRegion(completeSelectableItems: List<RegionItem>, facet: RegionNestedCheckboxFacet? = null, region: RegionTree = this): RegionTree {
        if (RegionNestedCheckboxFacet.helper.isInterceptEnabled()) {
            facet?.dataManager?.clearSelection()
        }
        var regionBranch: ArrayList<RegionTree> = ArrayList()
        var item: RegionItem? = null

        addTreeBranches(regionBranch, region)

        // get the lowest selection-capable region in that branch
        with(regionBranch) {
            // Walks from the deepest node up to the root and returns the first node whose code is
            // selectable.
            for (i in this.size - 1 downTo 0) {
                for (j in completeSelectableItems) {
                    if (j.code == regionBranch[i].code) {
                        if (RegionNestedCheckboxFacet.helper.isInterceptEnabled()) {
                            facet?.dataManager?.selectItem(j)
                            facet?.updateSearchPending(false)
                        }
                        return regionBranch[i]
                    }
                }
            }
        }

        // No node on the branch was selectable, so the deepest node is added to the facet and
        // marked pending. It is still returned when facet is null.
        facet?.updateSearchPending(true)
        item = facet?.addRegion(regionBranch.last().name, regionBranch.last().code)

        if (item != null)
            facet?.dataManager?.selectItem(item)


        return regionBranch.last()
    }

    fun getLowestRegionName(completeSelectableItems: List<RegionItem>, facet: RegionNestedCheckboxFacet? = null, region: RegionTree = this): String {
        return getLowestRegion(completeSelectableItems, facet, region).name
    }

    companion object {
        const val CURRENT_REGION_TREE_VERSION = 2

        /**
         * Appends region, then its first child, recursively. The list runs from region down to the
         * deepest node on that chain.
         */
        fun addTreeBranches(regionBranch: ArrayList<RegionTree>, region: RegionTree) {
            regionBranch.add(region)
            if (region.subRegions.size > 0) {
                addTreeBranches(regionBranch, region.subRegions[0])
            }
        }
    }
}
