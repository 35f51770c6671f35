package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel
import p6.c_2

/**
 * All location parts default to empty strings, never null, and cannot be set from outside.
 */
class Site : JsonModel {
    @c_2("location_state")
    var locationState: String = ""
        private set

    @c_2("location_city")
    var locationCity: String = ""
        private set

    @c_2("location_country")
    var locationCountry: String = ""
        private set
}
