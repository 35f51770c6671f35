/*
 * Gson-mapped home widget header and featured entries, exposed through public read-only getters.
 */
package com.landanor.RitchieBros.models

import com.google.gson.annotations.SerializedName

data class HomeWidgetContainer(
    @SerializedName("header")
    private val _header: String?,
    @SerializedName("featuredWidgets")
    private val _entries: List<WidgetEntry>?
) {
    /**
     * A missing header reads as an empty string, while entries may stay null.
     */
    val header: String
        get() = _header ?: ""

    val entries: List<WidgetEntry>?
        get() = _entries
}
