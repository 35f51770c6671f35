/*
 * Holds a key with its path and full URL, any of which may be null.
 */
package com.landanor.RitchieBros.models

import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class Path(
    val key: String?,
    val path: String?,
    val fullUrl: String?
) : JsonModel
