/*
 * Reads the industry, category and type GUIDs from JSON keys. The most specific GUID is kept
 * private and is never exposed.
 */
package com.landanor.RitchieBros.search.data

import com.google.gson.annotations.SerializedName

class ReverseTranslatedTaxonomy {
    @SerializedName("most_specific_guid")
    private var mostSpecificGUID: String? = null

    @SerializedName("industryGuid")
    var industryGUID: String? = null
        private set

    @SerializedName("categoryGuid")
    var categoryGUID: String? = null
        private set
            
    @SerializedName("typeGuid")
    var typeGUID: String? = null
        private set

}
