/*
 * One feature flag. title and uniqueKey throw if read before they are set, and enabled defaults to
 * false.
 */
package com.landanor.RitchieBros.models

import com.google.gson.annotations.SerializedName

class MobileFeatureFlagEntry {
    // Properties

    lateinit var title: String
    @SerializedName("unique_key")
    lateinit var uniqueKey: String
    var enabled = false
}
