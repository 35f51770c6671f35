/*
 * Models a credit card deposit reply, mapping snake_case JSON keys to properties through Gson's
 * SerializedName; every field defaults to null, so absent values stay null.
 */
package com.landanor.RitchieBros.profile.verify.model

import app.verify.flow.VerificationStep
import com.landanor.RitchieBros.profile.verify.ApiResult
import com.google.gson.annotations.SerializedName

data class CreditCardDepositResponse(
    val status: Status? = null,
    @SerializedName("confirmation_no") val confirmationNo: String? = null,
    @SerializedName("transaction_amount") val transactionAmount: Money? = null,
    @SerializedName("email_address") val emailAddress: String? = null,
    @SerializedName("txn_time") val txnTime: String? = null,
    val card: CreditCardAuth? = null,
    @SerializedName("closing_fee") val closingFee: Money? = null,
    @SerializedName("log_errors") val logErrors: ArrayList<String>? = null,
    val authentication: Map<String, String>? = null
) : ApiResult, JsonModel {
    /**
     * True only for Status.COMPLETED; a null or any other status reads as failure.
     */
    override val success: Boolean
        get() = status == Status.COMPLETED

    /**
     * Mutable and declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var state: VerificationStep = VerificationStep.DepositCreditCardValidating

    /**
     * Always an empty string.
     */
    val errorMessage: String
        get() = ""

    override val exception: Throwable?
        get() = null
}
