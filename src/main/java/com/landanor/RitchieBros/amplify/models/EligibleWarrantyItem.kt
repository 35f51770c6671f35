/*
 * Models one warranty offer for an equipment type, with price and term kept as strings rather than
 * numbers; RESPONSE_KEYS selects all three fields, and EMPTY_OBJECT sets each one to null.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField

class EligibleWarrantyItem(
    @ModelField(targetType = "String") val equipmentType: String?,
    @ModelField(targetType = "String") val price: String?,
    @ModelField(targetType = "String") val term: String?
) : Model {

    companion object {
        const val RESPONSE_KEYS = "equipmentType\n price\n term\n"
        val EMPTY_OBJECT = EligibleWarrantyItem(null, null, null)
    }
}
