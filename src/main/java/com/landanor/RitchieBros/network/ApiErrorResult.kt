/*
 * Holds an API error body parsed from JSON, plus the HTTP code and exception attached afterwards.
 * firstErrorCode prefers the first listed error's code over the top-level code.
 */
package com.landanor.RitchieBros.network

import com.landanor.RitchieBros.api.datamodel.ErrorDetail
import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.landanor.RitchieBros.util.hasItems

class ApiErrorResult : JsonModel {

    @Transient
    var exception: Throwable? = null
    var httpCode: Int = 0

    private var code: Int = 0
    var errorMessage: String? = null
    var description: String? = null
    var errors: List<ErrorDetail>? = null

    val firstErrorCode: Int
        get() = if (hasItems(errors)) errors!![0].code else code
}
