/*
 * Holds a usage measure as a nullable unit and value pair, with its newline-separated response
 * keys and an all-null EMPTY_OBJECT instance.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelConfig
import com.amplifyframework.core.model.annotations.ModelField

@ModelConfig
class Usage private constructor(
    @ModelField(targetType = "String")
    val unit: String?,
    @ModelField(targetType = "String")
    val value: String?
) : Model {

    companion object {
        const val RESPONSE_KEYS = "unit\n value"
        val EMPTY_OBJECT = Usage(null, null)
    }
}
