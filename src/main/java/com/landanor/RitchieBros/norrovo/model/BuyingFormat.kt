/*
 * Code and label pair, also used for Equipment's marketplace field.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class BuyingFormat(
    private var code: String,
    private var label: String
): JsonModel
