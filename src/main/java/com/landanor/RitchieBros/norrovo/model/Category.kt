/*
 * Id and label pair; both fields are private with no accessors.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class Category(
    private var id: String,
    private var label: String
): JsonModel
