/*
 * Reads the step that opened this fragment from its arguments. onCreate throws if the state
 * argument is missing or names no VerificationStep, and it sets sourceState before base creation
 * runs.
 */
package com.landanor.RitchieBros.profile.verify.view

import android.os.Bundle
import app.verify.flow.VerificationStep

abstract class SourceStateFragment : VerifyFragment() {

    companion object {
        const val PARAM_STATE = "state"
    }

    lateinit var sourceState: VerificationStep
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        val sourceStateStr = arguments!!.getString(PARAM_STATE)!!
        sourceState = VerificationStep.valueOf(sourceStateStr)
        super.onCreate(savedInstanceState)
    }
}
