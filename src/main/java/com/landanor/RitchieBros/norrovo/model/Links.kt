/*
 * Link set where only seo is public; self may be absent.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class Links(
    private var asset: Asset,
    private var self: Asset? = null,
    var seo: Asset
): JsonModel
