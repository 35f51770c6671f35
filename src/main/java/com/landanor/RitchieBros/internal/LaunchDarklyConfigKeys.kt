/*
 * Holds one optional key per environment tier, each defaulting to null.
 */
package com.landanor.RitchieBros.internal

import com.landanor.RitchieBros.profile.verify.model.JsonModel

/**
 * A missing tier leaves its key null, which getSdkKey returns unchanged.
 */
data class LaunchDarklyConfigKeys(val production: String? = null, val qa: String? = null, val dev: String? = null) : JsonModel
