/*
 * Holds an asset's category, equipment code and equipment type as an Amplify Model; the
 * constructor is private and takes all three without defaults, so the all-null EMPTY_OBJECT is the
 * only instance built here.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField

class AssetGroupUnified private constructor(
    @ModelField(targetType = "String") val assetCategory: String?,
    @ModelField(targetType = "String") val assetEquipmentCode: String?,
    @ModelField(targetType = "String") val assetEquipmentType: String?
) : Model {

    companion object {
        const val RESPONSE_KEYS = "assetCategory\n" +
                " assetEquipmentCode\n" +
                " assetEquipmentType\n"

        val EMPTY_OBJECT = AssetGroupUnified(null, null, null)
    }
}
