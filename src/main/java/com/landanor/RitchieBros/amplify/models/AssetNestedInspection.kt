/*
 * Holds an asset's current inspection status, inspection type and assured flag as a read-only
 * Amplify model, built only through its companion.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelConfig
import com.amplifyframework.core.model.annotations.ModelField

@ModelConfig
class AssetNestedInspection private constructor(
    @ModelField(targetType = "String") val currentInspectionStatus: String? = null,
    @ModelField(targetType = "String") val inspectionType: String? = null,
    @ModelField(targetType = "Boolean") val isIroncladAssured: Boolean? = null )
   :
    Model {

    companion object {
        /**
         * Leaves status and type null. Called with no argument, it matches EMPTY_OBJECT field for
         * field but returns a new instance.
         */
        fun getInstance(isIroncladAssured: Boolean? = null) = AssetNestedInspection(
                isIroncladAssured = isIroncladAssured
        )
        /**
         * Names are separated by a newline and a space, with no trailing newline.
         */
        const val RESPONSE_KEYS = "currentInspectionStatus\n inspectionType\n isIroncladAssured"

        val EMPTY_OBJECT = AssetNestedInspection()
    }
}
