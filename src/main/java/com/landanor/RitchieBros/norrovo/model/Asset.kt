package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

/**
 * A link of the equipment's _links (asset, self, seo).
 */
data class Asset(
    val url: String?
): JsonModel
