/*
 * A VerifyResult fixed to the PhoneValidating step that adds no fields of its own.
 */
package com.landanor.RitchieBros.profile.verify.model

import app.verify.flow.VerificationStep

class VerifyPhoneCodeResult : VerifyResult(VerificationStep.PhoneValidating)
