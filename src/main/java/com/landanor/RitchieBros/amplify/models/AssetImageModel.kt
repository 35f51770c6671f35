/*
 * Holds large, medium and small image strings for an asset as an Amplify Model; its constructor is
 * public, so callers can build filled instances besides the all-null EMPTY_OBJECT.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField

class AssetImageModel(
    @ModelField(targetType = "String") val large: String?,
    @ModelField(targetType = "String") val medium: String?,
    @ModelField(targetType = "String") val small: String?
) : Model {

    companion object {
        const val RESPONSE_KEYS = "large\n" +
                " medium\n" +
                " small\n"

        val EMPTY_OBJECT = AssetImageModel(null, null, null)
    }
}
