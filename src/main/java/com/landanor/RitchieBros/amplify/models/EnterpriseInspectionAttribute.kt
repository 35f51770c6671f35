/*
 * Models one inspection attribute as a label and a value, each with an Int id and display text,
 * plus a unit text and an attribute type. Each attribute may carry nested sub-attributes that have
 * the same six fields.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelConfig
import com.amplifyframework.core.model.annotations.ModelField

@ModelConfig(pluralName = "EnterpriseInspectionAttributes")
class EnterpriseInspectionAttribute(
    @ModelField(targetType = "String") val attributeType: String?,
    @ModelField(targetType = "Int") val attributeLabelId: Int?,
    @ModelField(targetType = "String") val attributeLabelText: String?,
    @ModelField(targetType = "Int") val attributeValueId: Int?,
    @ModelField(targetType = "String") val attributeValueText: String?,
    @ModelField(targetType = "String") val attributeUnitText: String?,
    @ModelField(targetType = "Array<EnterpriseSubInspectionAttribute>") val subInspectionAttributes: Array<EnterpriseSubInspectionAttribute>?
) : Model {
    companion object {
        /**
         * Selects the six scalar fields only; subInspectionAttributes is absent, so this string
         * alone does not request the nested array.
         */
        const val RESPONSE_KEYS = "attributeType\n attributeLabelId\n attributeLabelText\n attributeValueId\n attributeValueText\n attributeUnitText\n"
        val EMPTY_OBJECT = EnterpriseInspectionAttribute(
            null, null, null, null, null, null, null
        )
    }
}
