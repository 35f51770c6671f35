/*
 * Keeps a lot range as optional start and end strings. Both default to null, so EMPTY_OBJECT needs
 * no arguments. Unlike the other models, it does not implement Model.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.annotations.ModelField

class LotRange(
    @ModelField(targetType = "String")
    val lotRangeStart: String? = null,
    @ModelField(targetType = "String")
    val lotRangeEnd: String? = null
) {
    companion object {
        const val RESPONSE_KEYS = """lotRangeStart
 lotRangeEnd
"""
        val EMPTY_OBJECT: LotRange = LotRange()
    }
}
