/*
 * Declares integer error codes for OAuth and payment failures, and reports only five of them
 * (validation and refresh client-id and invalid-request codes, plus INVALID_APPLICATION_ID)
 * through ErrorReporter.
 */
package com.landanor.RitchieBros.api.datamodel

import com.landanor.RitchieBros.util.ErrorReporter

const val VALIDATION_INVALID_REQUEST = 299
const val VALIDATION_CLIENT_ID_INVALID=203
const val REFRESH_CLIENT_ID_INVALID =303
const val REFRESH_INVALID_REQUEST =399
const val DEFAULT_CODE=0
const val PHONE_IS_LANDLINE=2210
const val PHONE_NO_PENDING_VERIFICATION=2211

const val PAYSAFE_CARD_ERROR = 2507
const val PAYSAFE_BANK_ERROR = 2506
const val PAYSAFE_SYSTEM_ERROR = 2508
const val PAYSAFE_TOKEN_EXPIRED = 2509

const val INVALID_APPLICATION_ID=204
private val errorCodesToLog = setOf(VALIDATION_CLIENT_ID_INVALID, REFRESH_CLIENT_ID_INVALID, VALIDATION_INVALID_REQUEST, REFRESH_INVALID_REQUEST, INVALID_APPLICATION_ID)

/**
 * Any other code, such as DEFAULT_CODE or a PAYSAFE value, returns without reporting; a listed
 * code makes three ErrorReporter calls in order: code, last event name, then exception.
 */
fun logOauthError(errorCode: Int) {
    if (errorCodesToLog.contains(errorCode)) {
        ErrorReporter.logErrorCode(screenName= ErrorReporter.OAUTH_ERROR_CODE_SCREEN, errorCode = errorCode)
        ErrorReporter.logEvent(screenName= ErrorReporter.OAUTH_ERROR_EVENT_SCREEN, eventName= ErrorReporter.lastEventName())
    ErrorReporter.logException(OauthFailureLoggerException(errorCode))
    }

}
