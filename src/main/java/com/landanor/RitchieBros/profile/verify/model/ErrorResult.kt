/*
 * Builds the failure value returned by the verification API calls. It is an ErrorResult that Gson
 * fills from an error response body, or that a factory fills from a PaySafeException or any
 * Throwable. Each factory attaches the VerificationStep where the failure happened and the
 * exception that caused it. It also picks an ErrorType, which selects the message shown to the
 * user. success is false unless a subclass overrides it.
 */
package com.landanor.RitchieBros.profile.verify.model

import app.verify.flow.VerificationStep
import com.google.gson.Gson
import com.landanor.RitchieBros.api.datamodel.ErrorDetail
import com.landanor.RitchieBros.api.datamodel.logOauthError
import com.landanor.RitchieBros.network.ExtendedHttpException
import com.landanor.RitchieBros.profile.util.PaySafeException
import com.landanor.RitchieBros.profile.verify.ApiResult
import com.landanor.RitchieBros.util.hasItems

open class ErrorResult(
    var errorType: ErrorType = ErrorType.SERVER_GENERIC,
    @Transient override var exception: Throwable? = null
) : ApiResult, JsonModel {

    var detail: String? = null
    var status: String? = null
    var code: Int = 0
    var message: String? = null
    var description: String? = null
    var errors: List<ErrorDetail>? = null
    var mutableState: VerificationStep? = null

    /**
     * Uses the first entry of errors before the top-level code. A body with errors [{code: 2211}]
     * and code 0 yields 2211. When errors has no items, code is used.
     */
    val errorCode: Int get() = if (errors.hasItems()) errors!![0].code else code

    override val success: Boolean
        get() = false

    open val errorMessage: String?
        get() = message

    open val state: VerificationStep
        get() = mutableState!!

    companion object {

        fun fromHttpException(e: ExtendedHttpException, mutableState: VerificationStep, checkCode: Boolean): ErrorResult? {
            // Returns null when the exception has no error body, so callers must handle a missing
            // result.
            val errorBodyText = e.errorBody ?: return null

            // Any failure while parsing or classifying falls back to a plain SERVER_GENERIC result
            // instead of being thrown.
            val errorResult = kotlin.runCatching<ErrorResult> {
                val errorResult = Gson().fromJson(errorBodyText, ErrorResult::class.java)

                // log applicable Oauth errors from an ErrorResult
                if (checkCode) logOauthError(errorResult.errorCode)

                errorResult.errorType =
                    if (errorResult.errorCode == 2211) {
                        ErrorType.PHONE_NO_PENDING_VERIFICATION
                    } else if (errorResult.code == 0) {
                        ErrorType.SERVER_GENERIC
                    } else {
                        ErrorType.SERVER_WITH_ERROR_CODE
                    }

                errorResult
            }.getOrDefault(ErrorResult(ErrorType.SERVER_GENERIC))

            // State and exception are set after the fallback, so the default result carries them
            // too.
            errorResult.mutableState = mutableState

            errorResult.exception = e

            return errorResult
        }

        fun fromPaySafeException(paySafeException: PaySafeException, state: VerificationStep): ErrorResult {
            val errorResult = ErrorResult()
            errorResult.errorType = ErrorType.SERVER_WITH_ERROR_CODE
            // Throws if error or its code is null.
            errorResult.code = paySafeException.error!!.code!!.toInt()
            errorResult.message = paySafeException.error!!.message
            errorResult.mutableState = state
            errorResult.exception = paySafeException
            return errorResult
        }

        fun fromThrowable(
            exception: Throwable,
            processingState: VerificationStep,
            errorTypeInput: ErrorType = ErrorType.GENERIC
        ): ErrorResult {
            // The exception's message becomes message, which errorMessage returns. errorType
            // defaults to GENERIC.
            val errorResult = ErrorResult(exception = exception)
            errorResult.mutableState = processingState
            errorResult.message = exception.message
            errorResult.errorType = errorTypeInput
            return errorResult
        }
    }
}
