/*
 * Image entry for an asset; only url is public, read from the JSON key "URL".
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.google.gson.annotations.SerializedName

data class AssetImage(
    @SerializedName("URL")
    val url: String,
    private val size: String,
    private val type: String
): JsonModel
