/*
 * Description, modifier and name of a model, all private.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class Model(
    private var description: String,
    private var modifier: String,
    private var name: String
): JsonModel
