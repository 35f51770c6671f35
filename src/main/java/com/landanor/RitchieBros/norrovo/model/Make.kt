/*
 * Manufacturer name and year, both private with no accessors.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class Make(
    private var name: String,
    private var year: Long
): JsonModel
