/*
 * Describes one inspection document by name, URL, type and id; RESPONSE_KEYS selects all four
 * fields.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelConfig
import com.amplifyframework.core.model.annotations.ModelField

@ModelConfig(pluralName = "InspectionDocumentItem")
class InspectionDocumentItem private constructor(
    @ModelField(isRequired = true, targetType = "String") val documentName: String?,
    @ModelField(isRequired = true, targetType = "String") val documentURL: String?,
    @ModelField(targetType = "String") val documentType: String?,
    @ModelField(targetType = "String") val documentId: String?
) : Model {
    companion object {
        const val RESPONSE_KEYS = "documentName\n documentURL\n documentType\n documentId\n"
        val EMPTY_OBJECT = InspectionDocumentItem(null, null, null, null)
    }
}
