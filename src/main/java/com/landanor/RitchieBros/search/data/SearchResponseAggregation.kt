package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel
import p6.c_2

/**
 * field starts empty while buckets and range start null. None of them can be set from outside.
 */
class SearchResponseAggregation : JsonModel {
    @c_2("field")
    var field: String? = ""
        private set

    @c_2("buckets")
    var buckets: List<Buckets?>? = null
        private set

    @c_2("range")
    var range: Range? = null
        private set
}
