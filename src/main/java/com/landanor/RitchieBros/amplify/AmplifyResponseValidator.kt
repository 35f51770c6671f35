/*
 * Turns Amplify GraphQL responses and thrown exceptions into an AmplifyResponse that carries a
 * success flag, a retry flag and an AmplifyResponseException. The parse methods classify the first
 * GraphQL error or the result payload into an AmplifyErrorType. On an unauthorized error they try
 * one token refresh unless a renewal already happened, and they log the session out if no retry
 * follows. The exception's init derives the message resource, toast flags and theme from the type,
 * and displayError and sendDevAnalytic read these when a call finally fails. Toasts and analytics
 * are skipped when the build fingerprint is robolectric.
 */
package com.landanor.RitchieBros.amplify

import android.os.Build
import app.auth.LoginManager
import app.auth.UserSessionManager
import com.amplifyframework.api.graphql.GraphQLResponse
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.amplify.AmplifyErrorType.*
import com.landanor.RitchieBros.amplify.models.AuctionAttendUrl
import org.json.JSONObject

object AmplifyResponseValidator {
    /**
     * The flags below are set only in init from errorType. Types without a branch, such as
     * MUTATION_UNREGISTERED, keep the defaults: no message id, no toast, no dismiss and the
     * warning theme.
     */
    class AmplifyResponseException(val errorType: AmplifyErrorType,
                                   val errorMessage: String?) : Exception() {

        var errorMessageId: Int? = null
        var needsToDismissUI = false
        /**
         * Read by displayError. Only the unauthorized and the two caution types set it.
         */
        var needsToDisplayToastInDataLayer = false
        var needsToDisplayToastInUI = false
        var errorCode: Int? = null
        var errorTheme: String = "warning"

        init {
            when (errorType) {
                AMPLIFY_UNAUTHORIZED -> {
                    errorMessageId = R.string.error_amplify_not_defined
                    needsToDismissUI = true
                    needsToDisplayToastInDataLayer = true
                }

                // Only these four types copy their numeric code into errorCode, which is shown
                // beside the generic message.
                AMPLIFY_VALIDATION_ERROR, AMPLIFY_UNKNOWN, QUERY_UNKNOWN,
                MUTATION_UNKNOWN -> {
                    errorMessageId = R.string.error_amplify_unknown
                    errorCode = errorType.code
                    needsToDisplayToastInUI = true
                }

                MUTATION_CAUTION2 -> {
                    errorMessageId = R.string.error_similar_lot
                    needsToDismissUI = true
                    needsToDisplayToastInDataLayer = true
                    errorTheme = "error"
                }

                MUTATION_CAUTION3 -> {
                    errorMessageId = R.string.error_similar_accepted
                    needsToDismissUI = true
                    needsToDisplayToastInDataLayer = true
                }

                else -> {
                }
            }
        }
    }

    /**
     * The exception is built even on success. It then holds the parse method's default type, so
     * callers should check isSuccess first. needsRetry tells the caller to repeat the call after a
     * token refresh.
     */
    data class AmplifyResponse(val isSuccess: Boolean, val needsRetry: Boolean, val exception : AmplifyResponseException)

    /**
     * Only the three unknown types and the validation error produce a devl_network_error event.
     * Unauthorized and caution errors send no analytics.
     */
    private fun sendDevAnalytic(errorException: AmplifyResponseException, operationName: String, inputParamsDictionary: Map<String, Any?>) {
        when (errorException.errorType) {
            AMPLIFY_UNKNOWN, QUERY_UNKNOWN, MUTATION_UNKNOWN -> {
                RBApp.appSession.event("devl_network_error") {
                    addCommonParameters(operationName, inputParamsDictionary, errorException.errorType)
                    this["error_type"] = "unknown Appsync error"
                    addErrorDescriptionAnalyticParamForUnKnownError(this, errorException.errorMessage)
                }
            }

            AMPLIFY_VALIDATION_ERROR -> {
                RBApp.appSession.event("devl_network_error") {
                    addCommonParameters(operationName, inputParamsDictionary, errorException.errorType)
                    errorException.errorMessage?.let {
                        var errorDescription = it
                        // keep only the last 100 characters
                        if (it.length > 100) {
                            // lastIndex - 99 keeps the tail. For a 150-character message,
                            // lastIndex is 149, so the substring starts at 50 and yields exactly
                            // 100 characters.
                            errorDescription = it.substring(it.lastIndex - 99)
                        }

                        this["error_description"] = errorDescription
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Toasts on the current activity only when the type set the data-layer flag and a message id
     * exists. parseQueryResponse never calls this.
     */
    private fun displayError(errorException: AmplifyResponseException) {
        if (errorException.needsToDisplayToastInDataLayer) {
            errorException.errorMessageId?.let {
                RBApp.currentActivity.showToast(it, errorException.errorCode, errorException.errorTheme)
            }
        }
    }

    /**
     * Both keys are written together, so a short message resets a previous second part to null. A
     * 250-character message yields characters 0–99 and 150–249, and the middle is dropped. A null
     * message leaves the map untouched.
     */
    fun addErrorDescriptionAnalyticParamForUnKnownError(map: MutableMap<String, Any?>, errorMessage: String?) {
        errorMessage?.let {
            // a long message is split into its first and its last 100 characters
            if (it.length <= 100) {
                map["error_description"] = it
                map["error_description_2"] = null
            } else {
                map["error_description"] = it.substring(0, 100)
                map["error_description_2"] = it.substring(it.lastIndex - 99)
            }
        }
    }

    fun getInputParamValue(inputParams: Map<String, Any?>, key: String): Any? {
        // if inputParams contains the key, return its value
        if (inputParams.containsKey(key)) return inputParams[key]
        // otherwise return null
        return null
    }

    fun handleMutationError(exception: Exception, operationName: String, inputParams: Map<String, Any?>) {
        // Robolectric reports this fingerprint, so unit-test runs send no analytics.
        if (Build.FINGERPRINT != "robolectric") {
            sendDevAnalytic(AmplifyResponseException(AMPLIFY_UNKNOWN, exception.message), operationName, inputParams)
        }
    }

    fun handleQueryError(exception: Exception, operationName: String, inputParams: Map<String, Any?>) {
        if (Build.FINGERPRINT != "robolectric") {
            sendDevAnalytic(AmplifyResponseException(QUERY_UNKNOWN, exception.message), operationName, inputParams)
        }
    }

    fun parseMutationResponse(response: GraphQLResponse<Any>,
                              hadRenewMade: Boolean,
                              loginCore: LoginManager,
                              loginManager: UserSessionManager,
                              operationName: String = "",
                              inputParams: Map<String, Any?> = mutableMapOf()): AmplifyResponse {
        // The method starts from failure, no retry and AMPLIFY_UNKNOWN, and the branches below
        // only change these.
        val parsedResponse: AmplifyResponse
        var isSuccess = false
        var needsRetry = false
        var errorMessage: String? = null
        var errorType = AMPLIFY_UNKNOWN

        if (response.hasErrors()) {
            // Only the first error is classified; later errors are ignored.
            val error: GraphQLResponse.Error = response.errors.first()

            // The type comes from the error's extensions, lowercased, so any casing of
            // unauthorized matches.
            val errorTypeValue = error.extensions?.get("errorType")?.toString()?.lowercase()

            if (errorTypeValue?.contains("unauthorized") == true) {
                errorType = AMPLIFY_UNAUTHORIZED

                // The repeated call passes hadRenewMade as true, so a second unauthorized error
                // does not trigger a second refresh.
                if(hadRenewMade) {
                    needsRetry = false
                } else {
                    try {
                        // A retry needs both a logged-in state and a successful refresh. A refresh
                        // that throws counts as no retry.
                        needsRetry = loginCore.isLoggedIn() && loginCore.refreshToken()
                    } catch (err: Exception) {
                        needsRetry = false
                    }
                }

                // Without a retry the session is ended before the failure is reported.
                if (!needsRetry) {
                    if (loginManager.isLoggedIn) {
                        loginManager.logout()
                    }
                }
            } else {

                val rawError = error.message
                // This is a case-insensitive prefix check. Either way the raw message is kept, and
                // only the type differs.
                rawError.startsWith("Validation error", true).let {
                    if (it) {
                        errorType = AMPLIFY_VALIDATION_ERROR
                        errorMessage = error.message
                    } else {
                        errorMessage = error.message
                    }
                }
            }
        } else {
            // The data holds one key whose value is the mutation result as JSON
            if(response.hasData() && response.data is String) {
                // If there is no data, or the data is not a String, the result stays a failure
                // with AMPLIFY_UNKNOWN and a null message.
                try {
                    // Example: {"op":"{\"isSuccess\":false,\"error\":\"CAUTION_2\"}"} takes the
                    // first key, parses its value as JSON and ends as a failure with
                    // MUTATION_CAUTION2.
                    val result = JSONObject(response.data.toString())
                    if(result.keys().hasNext()) {
                        val value = result.keys().next() as String
                        val mustBeHere = JSONObject(result.getString(value))
                        // A missing isSuccess counts as failure.
                        isSuccess = if(mustBeHere.has( "isSuccess")) mustBeHere.getBoolean("isSuccess") else false
                        // A failure starts as MUTATION_UNKNOWN, and a recognised error code below
                        // narrows it.
                        if(!isSuccess) {
                            errorType = MUTATION_UNKNOWN
                        }
                        if(mustBeHere.has("error")) {
                            val rawError = mustBeHere.getString("error").lowercase()

                            when (rawError) {
                                "caution_2" -> {
                                    errorType = MUTATION_CAUTION2
                                }
                                "caution_3" -> {
                                    errorType = MUTATION_CAUTION3
                                }
                                "unregistered" -> {
                                    errorType = MUTATION_UNREGISTERED
                                }
                                else -> {
                                    // An unrecognised code leaves the type unchanged and becomes
                                    // the lowercased message.
                                    errorMessage = rawError
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Malformed JSON keeps the current success flag and type and records the
                    // parser's message.
                    errorMessage = ex.message
                }
            }
        }

        val errorException = AmplifyResponseException(errorType, errorMessage)

        // if does not need retry in next call, directly fail now
        if (Build.FINGERPRINT != "robolectric" && !needsRetry && !isSuccess) {
            // A caution error toasts without analytics, while an unknown error logs analytics and
            // its in-UI flag is left to the caller.
            displayError(errorException)
            sendDevAnalytic(errorException, operationName, inputParams)
        }

        parsedResponse = AmplifyResponse(isSuccess, needsRetry, errorException)

        return parsedResponse
    }

    /**
     * Unlike mutations, GraphQL errors here always stay QUERY_UNKNOWN and trigger no refresh.
     * Unauthorized is detected only from an AuctionAttendUrl's error text.
     */
    fun parseQueryResponse(response: GraphQLResponse<Any>,
                           operationName: String = "",
                           inputParams: Map<String, Any?> = mutableMapOf(),
                           hadRenewMade: Boolean = false,
                           loginCore: LoginManager,
                           loginManager: UserSessionManager): AmplifyResponse {
        val parsedResponse: AmplifyResponse
        var isSuccess = false
        var needsRetry = false
        var errorMessage: String? = null
        var errorType = QUERY_UNKNOWN

        if (response.hasErrors()) {
            // Only the first error's message is recorded.
            errorMessage = response.errors.first().message
        } else if(response.hasData()) {
            try {
                if(response.data is AuctionAttendUrl) {
                    // A null isSuccess counts as failure. The error text is kept even when
                    // isSuccess is true.
                    isSuccess = (response.data as AuctionAttendUrl).isSuccess ?: false
                    errorMessage = (response.data as AuctionAttendUrl).error
                    errorMessage?.run {
                        val lowerCase = this.lowercase()
                        if(lowerCase.contains("unauthorized")) {
                            errorType = AMPLIFY_UNAUTHORIZED
                            // Same one-refresh rule as mutations. A thrown refresh is swallowed,
                            // so needsRetry stays false.
                            if(!hadRenewMade) {
                                try {
                                    if (loginCore.isLoggedIn() && loginCore.refreshToken()) {
                                        needsRetry = true
                                    }
                                } catch (err: Exception) {
                                }
                            }
                            if (!needsRetry) {
                                if (loginManager.isLoggedIn) {
                                    loginManager.logout()
                                }
                            }
                        }
                    }
                } else {
                    // Any data other than AuctionAttendUrl is taken as success without inspection.
                    isSuccess = true
                    errorMessage = null
                }
            } catch (ex: Exception) {
                errorMessage = ex.message
            }
        }

        val errorException = AmplifyResponseException(errorType, errorMessage)

        // if does not need retry in next call, directly fail now
        if (Build.FINGERPRINT != "robolectric" && !needsRetry && !isSuccess) {
            // Query failures only reach analytics, and no toast is shown from here.
            sendDevAnalytic(errorException, operationName, inputParams)
        }

        parsedResponse = AmplifyResponse(isSuccess, needsRetry, errorException)

        return parsedResponse
    }
}

/**
 * Missing input keys are stored as null entries rather than omitted. error_code holds the enum's
 * number, for example 4299 for QUERY_UNKNOWN.
 */
private fun MutableMap<String, Any?>.addCommonParameters(operationName: String,
                                                         inputParams: Map<String, Any?>,
                                                         errorType: AmplifyErrorType) {
    this["api_identifier"] = operationName
    this["bidder_number"] = AmplifyResponseValidator.getInputParamValue(inputParams, "bidderNumber")
    this["auction_id"] = AmplifyResponseValidator.getInputParamValue(inputParams, "saleNumber")
    this["listing_id"] = AmplifyResponseValidator.getInputParamValue(inputParams, "listingId")
    this["error_code"] = errorType.code
}
