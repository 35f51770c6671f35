/*
 * Base class for verification responses. Each subclass fixes the flow step it reports through
 * state, and the Gson-mapped fields carry per-check statuses and bidding figures. Status strings
 * are compared with the companion constants through the top-level helpers below.
 */
package com.landanor.RitchieBros.profile.verify.model

import com.google.gson.annotations.SerializedName
import app.verify.flow.VerificationStep

sealed class VerifyResult(override val state: VerificationStep) : ErrorResult() {

    @SerializedName("status_phone")
    open var statusPhone: String? = null

    @SerializedName("bidding_available")
    open var biddingAvailable = 0

    @SerializedName("bidding_limit")
    open var biddingLimit = 0

    @SerializedName("deposit_required")
    open var depositRequire: Boolean = true

    @SerializedName("status_address")
    open var statusAddress: String? = null

    @SerializedName("status_credit_card")
    open var statusCreditCard: String? = null

    /**
     * Reports success whatever the status fields hold, so a "fail" status still arrives as a
     * successful response.
     */
    override val success: Boolean
        get() = true

    companion object {
        const val PASS: String = "pass"
        const val NONE: String = "none"
        const val FAIL: String = "fail"
    }
}

/**
 * True for null or any string other than the three constants. The match is case sensitive, so
 * "PASS" is invalid.
 */
fun isInvalid(status: String?): Boolean {
    return status == null || (status != VerifyResult.Companion.NONE && status != VerifyResult.Companion.PASS && status != VerifyResult.Companion.FAIL)
}

fun isPass(status: String?): Boolean {
    return status == VerifyResult.Companion.PASS
}

fun isNone(status: String?): Boolean {
    return status == VerifyResult.Companion.NONE
}

fun isFail(status: String?): Boolean {
    return status == VerifyResult.Companion.FAIL
}
