/*
 * Verify result bound to the CreditCardValidating step.
 */
package com.landanor.RitchieBros.profile.verify.model

import app.verify.flow.VerificationStep

class VerifyCreditCardResult : VerifyResult(VerificationStep.CreditCardValidating)
