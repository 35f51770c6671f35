/*
 * Holds title and bill-of-sale details for an asset as a read-only Amplify model. It exposes the
 * selectable field names and an all-null shared instance.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelConfig
import com.amplifyframework.core.model.annotations.ModelField

@ModelConfig(pluralName = "Titles")
class AssetTitleModel private constructor(
    @ModelField(targetType = "Boolean") val hasBillOfSale: Boolean?,
    @ModelField(targetType = "Boolean") val titleReceived: Boolean?,
    @ModelField(targetType = "Boolean") val titleRequired: Boolean?,
    @ModelField(targetType = "Long") val numberOfTitles: Long?,
    @ModelField(targetType = "String") val titleStatus: String?,
    @ModelField(targetType = "String") val transferDate: String?) :
    Model {
        companion object {
                /**
                 * Lists all six constructor fields in declaration order, each followed by a
                 * newline.
                 */
                const val RESPONSE_KEYS = "hasBillOfSale\n titleReceived\n titleRequired\n numberOfTitles\n titleStatus\n transferDate\n"

                /**
                 * The only Kotlin-side instance, since the private constructor has no defaults and
                 * is called nowhere else.
                 */
                val EMPTY_OBJECT = AssetTitleModel(null,null,null,null,null,null)
        }
}
