/*
 * Links an asset, by GUID and source system, to its eligible warranty types; RESPONSE_KEYS names
 * only the two string fields, so that string does not select the nested eligibleWarrantyTypes
 * array.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField

class EligibleWarranty(
    @ModelField(targetType = "String") val assetGUID: String?,
    @ModelField(targetType = "String") val sourceSystem: String?,
    @ModelField(targetType = "EligibleWarrantyTypes") val eligibleWarrantyTypes: Array<EligibleWarrantyTypes>?
) : Model {

    companion object {
        const val RESPONSE_KEYS = "assetGUID\n sourceSystem\n"
        val EMPTY_OBJECT = EligibleWarranty(null, null, null)
    }
}
