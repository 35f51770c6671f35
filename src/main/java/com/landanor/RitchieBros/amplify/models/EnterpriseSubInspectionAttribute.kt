/*
 * Models a nested inspection attribute with the same six fields as EnterpriseInspectionAttribute
 * but with no array of its own, so nesting stops one level down.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelConfig
import com.amplifyframework.core.model.annotations.ModelField

@ModelConfig(pluralName = "EnterpriseSubInspectionAttributes")
class EnterpriseSubInspectionAttribute(
    @ModelField(targetType = "String") val attributeType: String?,
    @ModelField(targetType = "Int") val attributeLabelId: Int?,
    @ModelField(targetType = "String") val attributeLabelText: String?,
    @ModelField(targetType = "Int") val attributeValueId: Int?,
    @ModelField(targetType = "String") val attributeValueText: String?,
    @ModelField(targetType = "String") val attributeUnitText: String?
) : Model {
    companion object {
        /**
         * Same text as the parent's RESPONSE_KEYS; here it covers every field of the class, and
         * EMPTY_OBJECT below sets all six to null.
         */
        const val RESPONSE_KEYS = "attributeType\n attributeLabelId\n attributeLabelText\n attributeValueId\n attributeValueText\n attributeUnitText\n"
        val EMPTY_OBJECT = EnterpriseSubInspectionAttribute(
            null, null, null, null, null, null
        )
    }
}
