/*
 * Groups warranty items under a type name; RESPONSE_KEYS selects only name, so the
 * eligibleWarrantyItems array is left out of that selection.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField

class EligibleWarrantyTypes(
    @ModelField(targetType = "String") val name: String?,
    @ModelField(targetType = "EligibleWarrantyItem") val eligibleWarrantyItems: Array<EligibleWarrantyItem>?
) : Model {

    companion object {
        const val RESPONSE_KEYS = "name\n"
        val EMPTY_OBJECT = EligibleWarrantyTypes(null, null)
    }
}
