/*
 * Turns any failure into one IOException subtype that classifies it. At construction the cause is
 * inspected once, and the category, HTTP code, server error code and error model are set. The
 * source can be a reachability failure, a retrofit HTTP error whose JSON body is parsed, or an
 * already parsed HTTP error. applyCategorizer may then override the result, and the is* and
 * hasErrorCode helpers read it.
 */
package com.landanor.RitchieBros.network

import com.google.gson.Gson
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.api.ParsedHttpException
import com.landanor.RitchieBros.api.isReachabilityException
import app.network.errors.ErrorCategory
import app.network.errors.ApiExceptionModifierPayload
import app.network.errors.isCode206
import app.network.errors.isListedCode
import java.io.IOException
import retrofit2.HttpException

/**
 * The cause is wrapped, so a plain HttpException becomes the ExtendedHttpException that the
 * category initializer casts and reads the body from.
 */
class ApiException(exception: Throwable) : IOException(exception.message, ExtendedHttpException.wrap(exception)) {
    private val UNAUTHORIZED_CODE = 401

    var httpCode: Int = 0
        private set
    var errorCode: Int = 0
        private set
    var errorResult: ApiErrorResult? = null

    /**
     * The branches also assign httpCode, errorCode and errorResult. Those fields are declared
     * above so that their own initializers have already run and do not reset these values to zero
     * or null.
     */
    var category : ErrorCategory = if (exception.isReachabilityException()) {
        ErrorCategory.REACHABILITY
    }else if (exception is HttpException) {
        try {
            // This cast holds because the constructor passed the wrapped exception as cause. A
            // failed cast or an unparsable body falls to the catch, giving SERVER_NO_ERROR_CODE.
            val edxHttpException = this.cause as ExtendedHttpException
            httpCode = exception.code()
            errorResult = Gson().fromJson(edxHttpException.errorBody, ApiErrorResult::class.java)?.also {
                it.httpCode = exception.code()
                it.exception = this
            }
            // A null body, a null model or a zero code all mean no code. For example, an empty
            // errors list with code 0 gives SERVER_NO_ERROR_CODE.
            if (errorResult?.firstErrorCode ?: 0 != 0) {
                errorCode = errorResult?.firstErrorCode ?: 0

                if (isCode206(errorCode) || isListedCode(errorCode)) {
                    ErrorCategory.OAUTH
                } else {
                    ErrorCategory.SERVER_WITH_ERROR_CODE
                }
            } else {
                ErrorCategory.SERVER_NO_ERROR_CODE
            }
        } catch (t: Throwable) {
            // the error body did not parse into expected model
            ErrorCategory.SERVER_NO_ERROR_CODE
        }
    } else if (exception is ParsedHttpException) {
        // The body is already parsed, so its fields are copied into a fresh ApiErrorResult. The
        // category depends only on whether the first error code is zero.
        httpCode = exception.code()
        errorCode = exception.parsedErrorBody.firstErrorCode
        errorResult = ApiErrorResult().apply {
            description = exception.parsedErrorBody.description
            errorMessage = exception.parsedErrorBody.message
            this.exception = this@ApiException
            this.errors = exception.parsedErrorBody.errors.map { it }
        }
        if (errorCode == 0) {
            ErrorCategory.SERVER_NO_ERROR_CODE
        } else {
            ErrorCategory.SERVER_WITH_ERROR_CODE
        }
    } else {
        ErrorCategory.GENERIC
    }

    private var customCode: Int = 0
    private var customData: Any? = null

    /**
     * A null payload keeps the construction-time classification. Otherwise category and errorCode
     * are replaced, so hasErrorCode and the is* checks see the new values.
     */
    fun applyCategorizer(customCategorizer: (ApiException) -> ApiExceptionModifierPayload?) {
        customCategorizer(this)?.apply {
            this@ApiException.category = this.category
            this@ApiException.errorCode = serverCode
            customCode = customCategoryId
            customData = customPayload
        }
    }

    fun report() = ErrorReporter.report(this)

    fun logoutOnUnauthorized(){
        if(httpCode == UNAUTHORIZED_CODE){
            RBApp.instance.userSessionManager.logout()
        }
    }

    fun hasErrorCode(code: Int): Boolean =
        isServerErrorWithCode() && errorCode == code

    fun isOauthClientError() = isOauth() && isListedCode(errorCode)

    fun isOauth() = category == ErrorCategory.OAUTH

    fun isReachability() = category == ErrorCategory.REACHABILITY

    /**
     * OAUTH counts as a server error here. REACHABILITY and GENERIC do not.
     */
    fun isServerError() = category == ErrorCategory.SERVER_WITH_ERROR_CODE
        || category == ErrorCategory.SERVER_NO_ERROR_CODE
        || category == ErrorCategory.OAUTH

    fun isServerErrorWithCode() = category == ErrorCategory.SERVER_WITH_ERROR_CODE

}
