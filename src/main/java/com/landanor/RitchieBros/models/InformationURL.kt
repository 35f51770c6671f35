/*
 * Wraps a nullable list of Path entries as a JsonModel.
 */
package com.landanor.RitchieBros.models

import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class InformationURL (
    val paths: List<Path>?
) : JsonModel
