/*
 * One entry in a facet's value list, holding a count, a numeric range, a label, a value and a
 * code. RegionTree matches the code against region codes.
 */
package com.landanor.RitchieBros.api.datamodel.hawk

import com.google.gson.annotations.SerializedName

data class FacetValue(
        @SerializedName("Count") var docCount: Int = 0,
        @SerializedName("RangeMin") var rangeMin: Long = 0,
        @SerializedName("RangeMax") var rangeMax: Long = 0,
        @SerializedName("Label") var label: String = "",
        @SerializedName("Value") var value: String = "",
        @SerializedName("Code") var code: String = ""
)
