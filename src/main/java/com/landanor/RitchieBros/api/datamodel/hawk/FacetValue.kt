package com.landanor.RitchieBros.api.datamodel.hawk

/**
 * Every field has a zero or empty default, so a no-argument instance is possible.
 */
data class FacetValue(
        var Count: Int = 0,
        var RangeMin: Long = 0,
        var RangeMax: Long = 0,
        var Label: String = "",
        var Value: String = "",
        var Code: String = ""
)
