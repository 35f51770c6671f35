/*
 * Holds a publishable key string for each of three environments: production, qa and dev.
 */
package com.landanor.RitchieBros.profile.verify

import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class PublishableKey(
    val production: String = "",
    val qa: String = "",
    val dev: String = ""
): JsonModel
