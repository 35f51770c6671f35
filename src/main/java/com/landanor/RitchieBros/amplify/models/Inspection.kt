/*
 * Pairs an asset, by GUID and source system, with its InspectionFields entries; RESPONSE_KEYS
 * selects only the two strings and leaves the fields array out.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField

class Inspection(
    @ModelField(targetType = "String") val assetGUID: String?,
    @ModelField(targetType = "String") val sourceSystem: String?,
    @ModelField(targetType = "Array<InspectionField>") val fields: Array<InspectionFields>?
) : Model {

    companion object {
        const val RESPONSE_KEYS = "assetGUID\n sourceSystem\n"
        val EMPTY_OBJECT = Inspection(null, null, null)
    }
}
