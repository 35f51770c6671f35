/*
 * Holds an attempt count and the first and most recent timestamps, which Gson fills from
 * snake_case JSON keys; each field stays null when its key is absent.
 */
package com.landanor.RitchieBros.profile.verify.model

import com.google.gson.annotations.SerializedName

class AttemptInfo {
    @SerializedName("attempt_count")
    var attemptCount: Int? = null

    @SerializedName("first_timestamp")
    var firstTimeStamp: String? = null

    @SerializedName("recent_timestamp")
    var recentTimeStamp: String? = null
}
