/*
 * Describes one aggregation to request with a search, as a field name, an optional display-range
 * flag and an optional nested child aggregation, all private and carried only through JSON
 * serialization. createAll builds the full list of top-level aggregations.
 */
package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel
import app.facet.FacetField

class SearchRequestAggregation(private val name: String,
                               private val displayRange: Boolean? = null,
                               private val childAggregation: SearchRequestAggregation? = null) : JsonModel {

    companion object {
        /**
         * Range fields set displayRange to true and the others leave it null. The location levels
         * are nested one inside two inside three rather than listed separately, which gives
         * thirteen top-level entries.
         */
        fun createAll() : Array<SearchRequestAggregation> {
            return mutableListOf<SearchRequestAggregation>().also {
                it.add(SearchRequestAggregation("industries"))
                it.add(SearchRequestAggregation("categories"))
                it.add(SearchRequestAggregation("assetTypes"))
                it.add(SearchRequestAggregation("buyingFormats",))
                it.add(SearchRequestAggregation("saleEventIDs"))
                it.add(SearchRequestAggregation("manufacturers"))
                it.add(SearchRequestAggregation("models"))
                it.add(SearchRequestAggregation("buyingPlatforms"))
                it.add(SearchRequestAggregation("usageHoursRange", true))
                it.add(SearchRequestAggregation("lotNumberRange", true))
                it.add(SearchRequestAggregation("manufactureYearRange", true))
                it.add(SearchRequestAggregation("usageKilometersRange", true))
                it.add(SearchRequestAggregation(
                    FacetField.LOCATION_LEVEL_ONE.field,
                    childAggregation = SearchRequestAggregation(FacetField.LOCATION_LEVEL_TWO.field,
                        childAggregation = SearchRequestAggregation(FacetField.LOCATION_LEVEL_THREE.field)
                    )))
            }.toTypedArray()
        }
    }
}
