package com.landanor.RitchieBros.api

import com.landanor.RitchieBros.api.datamodel.ApiErrorBody
import retrofit2.HttpException

/**
 * An HttpException whose error body has already been read and parsed.
 */
class ParsedHttpException private constructor(exception: HttpException, @JvmField val parsedErrorBody: ApiErrorBody) :
    HttpException(exception.response()!!) {

    companion object {
        @JvmStatic
        fun create(exception: HttpException, parsedErrorBody: ApiErrorBody) = ParsedHttpException(exception, parsedErrorBody)
    }
}
