/*
 * Holds an asset's group code and type code as an Amplify Model; the private constructor has no
 * defaults, so EMPTY_OBJECT passes both nulls explicitly.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField

class AssetGroupRB private constructor(
    @ModelField(targetType = "String") val assetGroupCode: String?,
    @ModelField(targetType = "String") val assetTypeCode: String?
) : Model {

    companion object {
        const val RESPONSE_KEYS = "assetGroupCode\n" +
                " assetTypeCode\n"

        val EMPTY_OBJECT = AssetGroupRB(null, null)
    }
}
