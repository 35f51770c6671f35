/*
 * Holds one location bucket from a search aggregation and turns it into a RegionTree node for the
 * given field.
 */
package com.landanor.RitchieBros.search.data

import com.google.gson.annotations.SerializedName
import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class Region(
    private var key: String = "",
    private var displayName: String = "",
    private var docCount: Int = 0,
    @SerializedName("buckets")
    private var subAggregations: List<Aggregation> = arrayListOf()
 ) : JsonModel {
    /**
     * Merges the regionTrees of every sub-aggregation, in order, into one child list. A region
     * with no buckets becomes a leaf.
     */
    fun toRegionTree(field: String): RegionTree {
        val subRegions : MutableList<RegionTree> = mutableListOf()
        subAggregations.forEach { subRegions.addAll(it.regionTrees) }
        return RegionTree(field, key, displayName, docCount, subRegions)
    }
}
