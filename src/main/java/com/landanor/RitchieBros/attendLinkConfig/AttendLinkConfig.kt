/*
 * Holds the deserialized "baseUrls" list of per-environment URL configs.
 */
package com.landanor.RitchieBros.attendLinkConfig

import com.landanor.RitchieBros.util.hasItems
import com.google.gson.annotations.SerializedName

data class AttendLinkConfig(
    @SerializedName("baseUrls")
    private val _baseUrls: List<UrlConfig>? = ArrayList()
) {
    /**
     * The !! throws when the deserialized list is null.
     */
    val baseUrls: List<UrlConfig> get() = _baseUrls!!
    val availableUrls: Boolean get() = _baseUrls.hasItems()
}
