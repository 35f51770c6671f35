package com.landanor.RitchieBros.profile.verify.model

import app.verify.flow.VerificationStep

/**
 * Ties the shared VerifyResult fields to the CreditCardValidating step.
 */
internal class VerifyCreditCardResult : VerifyResult(VerificationStep.CreditCardValidating)
