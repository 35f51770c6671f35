/*
 * Wraps a single private flag, isIronClad, with no accessor.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class Inspection(
    private var isIronClad: Boolean
): JsonModel
