/*
 * Pairs an off-site flag with a Region; both fields are private.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class Location(
    private var offSite: Boolean,
    private var region: Region
): JsonModel
