/*
 * Location of a site parsed from snake_case JSON keys, where each field defaults to an empty
 * string and can be set only from inside the class.
 */
package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.google.gson.annotations.SerializedName

class Site : JsonModel {
    @SerializedName("location_state")
    var locationState: String = ""
        private set

    @SerializedName("location_city")
    var locationCity: String = ""
        private set

    @SerializedName("location_country")
    var locationCountry: String = ""
        private set
}
