/*
 * Holds an asset's detail specification (notes, condition, axle configuration, component and
 * warranty flags, and a features array) as an Amplify Model. The constructor is public and has no
 * defaults, so every caller passes all ten values, nulls included.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField

class AssetDetailSpecification(
    @ModelField(targetType = "String") val additionalNote: String?,
    @ModelField(targetType = "String") val axleConfiguration: String?,
    @ModelField(targetType = "String") val catalogueNotes: String?,
    @ModelField(targetType = "String") val comesWithDescription: String?,
    @ModelField(targetType = "String") val comesWithDescriptionSuffix: String?,
    @ModelField(targetType = "String") val condition: String?,
    @ModelField(targetType = "String") val internalNotes: String?,
    @ModelField(targetType = "Boolean") val isComponent: Boolean?,
    @ModelField(targetType = "Boolean") val isWarrantyEligible: Boolean?,
    @ModelField(targetType = "Array<DetailSpecificationFeatures>") val features: Array<DetailSpecificationFeatures>?
) : Model {

    companion object {
        /**
         * Lists nine names, leaving out features, and in a different order from the constructor,
         * with axleConfiguration fourth.
         */
        const val RESPONSE_KEYS = "additionalNote\n" +
                " catalogueNotes\n" +
                " comesWithDescription\n" +
                " axleConfiguration\n" +
                " comesWithDescriptionSuffix\n" +
                " condition\n" +
                " internalNotes\n" +
                " isComponent\n" +
                " isWarrantyEligible\n"

        /**
         * Ten nulls in constructor order; the last one is for features.
         */
        val EMPTY_OBJECT = AssetDetailSpecification(null, null, null, null, null, null, null, null, null, null)
    }
}
