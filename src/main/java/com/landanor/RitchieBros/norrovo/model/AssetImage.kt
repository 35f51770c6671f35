package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel
import p6.c_2

/**
 * Only url is readable outside; size and type stay private.
 */
data class AssetImage(
    @c_2("URL")
    val url: String,
    private val size: String,
    private val type: String
): JsonModel
