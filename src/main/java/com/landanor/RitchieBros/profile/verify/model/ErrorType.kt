/*
 * Categories of verification failure, each holding the Android string resource for its user
 * message. GENERIC and SERVER_GENERIC share one message.
 */
package com.landanor.RitchieBros.profile.verify.model

import androidx.annotation.StringRes
import com.landanor.RitchieBros.R

enum class ErrorType(@StringRes val stringId: Int) {
    GENERIC(R.string.dialog_generic_error_message),
    REACHABILITY(R.string.dialog_error_message_network_error),

    SERVER_GENERIC(R.string.dialog_generic_error_message),
    SERVER_WITH_ERROR_CODE(R.string.dialog_server_error_message),

    CREDIT_CARD_CHECK_FAILED(R.string.credit_card_check_failed_message),
    PHONE_CODE_VERIFY_FAILED(R.string.phone_code_verify_failed_message),
    /**
     * Chosen by ErrorResult.fromHttpException when errorCode is 2211.
     */
    PHONE_NO_PENDING_VERIFICATION(R.string.phone_code_verify_failed_no_pending_verification),
}
