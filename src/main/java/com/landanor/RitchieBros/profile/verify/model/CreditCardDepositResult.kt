package com.landanor.RitchieBros.profile.verify.model

import app.verify.flow.VerificationStep

class CreditCardDepositResult : ErrorResult() {

    lateinit var confirmationNo: String
    // The stored value is never read; success is derived from the status.
    override var success: Boolean = false
        get() = status == "COMPLETED"
    /**
     * Stays 0 until assigned; the lateinit fields throw if read before assignment.
     */
    var amount: Long = 0
    lateinit var currency: String
    lateinit var emailAddress: String
    override var state: VerificationStep = VerificationStep.DepositCreditCardValidating
}
