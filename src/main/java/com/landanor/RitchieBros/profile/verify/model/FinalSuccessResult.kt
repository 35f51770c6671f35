/*
 * Result for a finished verification, marking card, phone and address as passed with no deposit
 * required.
 */
package com.landanor.RitchieBros.profile.verify.model

import app.verify.flow.VerificationStep

internal class FinalSuccessResult : VerifyResult(VerificationStep.FinalSuccess) {
    init {
        statusCreditCard = "pass"
        statusPhone = "pass"
        statusAddress = "pass"
        depositRequire = false
    }
}
