/*
 * Reports an outcome through ApiResult, with success starting false and exception null, alongside
 * a list of Element values and the fixed AddressEdit step.
 */
package com.landanor.RitchieBros.profile.verify.model

import app.verify.flow.VerificationStep

import com.landanor.RitchieBros.profile.verify.ApiResult

class AddressStyle(override var exception: Throwable? = null) : ApiResult, JsonModel {
    val state: VerificationStep = VerificationStep.AddressEdit
    /**
     * Must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var elements: List<Element>
    var index = 0
    var errorMessage: String? = null
        private set
    override var success = false

    /**
     * Returns the same value as the success property.
     */
    fun isSuccess(): Boolean {
        return success
    }
}
