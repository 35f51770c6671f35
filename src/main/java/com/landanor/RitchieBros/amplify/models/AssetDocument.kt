/*
 * Holds one document attached to an asset (name, URL, type, visibility, order number and source
 * system) as an Amplify Model; with a private constructor, EMPTY_OBJECT is the only instance made
 * here.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField

class AssetDocument private constructor(
    @ModelField(targetType = "String") val assetGUID: String? = null,
    @ModelField(targetType = "String") val documentName: String? = null,
    @ModelField(targetType = "String") val documentURL: String? = null,
    @ModelField(targetType = "String") val documentType: String? = null,
    @ModelField(targetType = "Boolean") val isPublic: Boolean? = null,
    @ModelField(targetType = "Int") val orderNumber: Int? = null,
    @ModelField(targetType = "String") val sourceSystem: String? = null
) : Model {

    companion object {
        /**
         * Covers five of the seven fields and, unlike the other models' lists, ends without a
         * trailing newline.
         */
        const val RESPONSE_KEYS = "documentName\n" +
                " documentURL\n" +
                " documentType\n" +
                " isPublic\n" +
                " orderNumber"

        val EMPTY_OBJECT = AssetDocument()
    }
}
