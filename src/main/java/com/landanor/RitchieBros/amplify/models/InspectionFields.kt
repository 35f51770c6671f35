/*
 * Models one labelled key/value entry of an inspection, with an Int order that places it among the
 * other entries.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField

class InspectionFields(
    @ModelField(targetType = "String") val label: String?,
    @ModelField(targetType = "String") val key: String?,
    @ModelField(targetType = "String") val value: String?,
    @ModelField(targetType = "Int") val order: Int?
) : Model {

    companion object {
        /**
         * Unlike the other key lists here, the last name, order, has no trailing newline.
         */
        const val RESPONSE_KEYS = "label\n key\n value\n order"

        val EMPTY_OBJECT = InspectionFields(null, null, null,null)
    }
}
