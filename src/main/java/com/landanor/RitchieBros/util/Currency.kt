package com.landanor.RitchieBros.util

import com.google.gson.annotations.SerializedName

/**
 * A bidding currency from the remote config list: ISO code, title and the locale its amounts are
 * formatted in ("en-ca").
 */
data class Currency(
    val code: String,
    val title: String?,
    @SerializedName("associated_locale") val locale: String
)
