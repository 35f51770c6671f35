/*
 * Describes one search facet read from JSON. Every field has a default, so an empty instance can
 * be built with no arguments.
 */
package com.landanor.RitchieBros.api.datamodel.hawk

import com.google.gson.annotations.SerializedName

data class FacetConfig(
        @SerializedName("Name")
        var name: String = "",
        @SerializedName("Field")
        var field: String = "",
        @SerializedName("FacetType")
        var facetType: String = "",
        @SerializedName("ParamName")
        var paramName: String = "",
        @SerializedName("SortOrder")
        var sortOrder: Int = 0,
        @SerializedName("Values")
        var values: MutableList<FacetValue> = mutableListOf()
) {
    companion object {
        /**
         * A shared instance built only from defaults. Because data class equality compares fields,
         * any all-default config equals it.
         */
        val INVALID_FACET_CONFIG = FacetConfig()
    }
}
