package com.landanor.RitchieBros.profile.verify.model

import app.verify.flow.VerificationStep
import com.google.gson.annotations.SerializedName

/**
 * Outcome of the HTTP call that sends a phone verification code. As it extends [ErrorResult],
 * the error payload of a response is captured in the same object.
 */
class SendPhoneCodeResult : ErrorResult() {
    var to: String? = null
    /**
     * State is fixed to Phone, so it never reads mutableState and cannot throw.
     */
    override var state = VerificationStep.Phone

    @SerializedName("attempt_info")
    var attemptInfo: AttemptInfo? = null
    var channel: String? = null

    /**
     * Defaults to true, unlike the base class, which always reports false.
     */
    override var success: Boolean = true
}
