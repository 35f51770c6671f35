/*
 * Deserialized aggregation bucket: a key with display name, document count, image URL and nested
 * SearchResponseAggregation buckets, readable from outside but settable only within the class.
 */
package com.landanor.RitchieBros.search.data

import com.google.gson.annotations.SerializedName
import com.landanor.RitchieBros.profile.verify.model.JsonModel

class Buckets : JsonModel {

    @SerializedName("buckets")
    var buckets: List<SearchResponseAggregation>? = null
        private set
    @SerializedName("docCount")
    var docCount = 0
        private set
    @SerializedName("key")
    var key: String = ""
        private set

    @SerializedName("displayName")
    var displayName: String = ""
        private set
    @SerializedName("seoValue")
    private var seoValue: String = ""
    @SerializedName("imageLurl")
    var imageLurl: String = ""
        private set


}
