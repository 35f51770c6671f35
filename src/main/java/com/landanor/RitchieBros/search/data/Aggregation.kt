/*
 * Deserialized aggregation whose buckets are read as regions. Every read of regionTrees builds a
 * new list, converting each region to a RegionTree tagged with this aggregation's field.
 */
package com.landanor.RitchieBros.search.data

import com.google.gson.annotations.SerializedName
import com.landanor.RitchieBros.profile.verify.model.JsonModel

class Aggregation : JsonModel {
    private var field: String = ""

    @SerializedName("buckets")
    private var subRegions: List<Region> = arrayListOf()

    val regionTrees: List<RegionTree>
        get() {
            return arrayListOf<RegionTree>().apply {
                subRegions.forEach {
                    this.add(it.toRegionTree(this@Aggregation.field))
                }
            }
        }
}
