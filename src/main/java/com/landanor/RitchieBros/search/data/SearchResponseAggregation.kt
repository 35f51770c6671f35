/*
 * Result of one aggregation filled by Gson, holding the field name, buckets and a range, and its
 * setters are private.
 */
package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.google.gson.annotations.SerializedName

class SearchResponseAggregation : JsonModel {
    @SerializedName("field")
    var field: String? = ""
        private set

    @SerializedName("buckets")
    var buckets: List<Buckets>? = null
        private set

    @SerializedName("range")
    var range: Range? = null
        private set
}
