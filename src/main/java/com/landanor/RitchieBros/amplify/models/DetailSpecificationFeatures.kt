/*
 * Holds one localized text entry, a locale and its text, as an Amplify model whose RESPONSE_KEYS
 * selects both fields, one per line.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField

class DetailSpecificationFeatures(
    @ModelField(targetType = "String") val locale: String?,
    @ModelField(targetType = "String") val text: String?
) : Model {

    companion object {
        const val RESPONSE_KEYS = "locale\n text\n"
        val EMPTY_OBJECT = DetailSpecificationFeatures(null, null)
    }
}
