/*
 * Holds one piece of asset description text with its locale as an Amplify Model; with the
 * constructor private, getInstance and the all-null EMPTY_OBJECT are the only ways to build one,
 * and RESPONSE_KEYS names both fields.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField

class AssetDescription private constructor(
    @ModelField(targetType = "String") val locale: String? = null,
    @ModelField(targetType = "String") val text: String? = null
) : Model {

    companion object {
        const val RESPONSE_KEYS = "locale\n" +
                " text\n"

        fun getInstance(
            locale: String? = null,
            text: String? = null
        ): AssetDescription {
            return AssetDescription(
                locale = locale,
                text = text
            )
        }

        val EMPTY_OBJECT = AssetDescription()
    }
}
