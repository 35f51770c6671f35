/*
 * Verify result bound to the AddressValidating step.
 */
package com.landanor.RitchieBros.profile.verify.model

import app.verify.flow.VerificationStep

class VerifyAddressResult : VerifyResult(VerificationStep.AddressValidating)
