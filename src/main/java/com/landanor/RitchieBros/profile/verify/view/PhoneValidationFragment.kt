/*
 * Drives the phone-code step of verification: the user types the code received by phone and either
 * submits it for checking or asks for a new SMS. A text watcher trims input to the code length
 * configured in AppConfig, and submit is enabled only at exactly that length. Submit and resend
 * each set currentState and hand a repository call to verifyPresenter. Results return through
 * handleStateResult, where currentState is reset to sourceState once the base class has applied
 * the result.
 */
package com.landanor.RitchieBros.profile.verify.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.profile.verify.ApiResult
import com.landanor.RitchieBros.profile.verify.model.SendMethod
import app.di.AppConfig
import app.account.RiskTracker
import app.verify.flow.StateResult
import app.verify.flow.VerificationStep
import textwatcher.SimpleTextWatcher
import app.profile.verify.handleSendPhoneError
import app.profile.verify.textOf

/**
 * Handles validation of the code sent to the user's phone.
 */
class PhoneValidationFragment : SourceStateFragment() {

    override fun getScreenName(): String =
        "risk-assessment-phone-code"

    @BindView(R.id.phone_code)
    lateinit var phoneCode: EditText

    @BindView(R.id.phone_code_title)
    lateinit var phoneCodeTitle: View

    @BindView(R.id.phone_resend)
    lateinit var resend: TextView

    private var isProcessing = false

    /**
     * Placeholder only: initViews overwrites it with sourceState before any request can be made.
     */
    override var currentState = VerificationStep.PhoneValidating

    /**
     * This step can be closed but not navigated back from; the base class exposes these as
     * isCloseNavigation and isBackNavigation.
     */
    override fun canCancel(): Boolean {
        return true
    }

    override fun canNavigateBack(): Boolean {
        return false
    }

    override fun enableInputs() {
        requireApplyBarHelper().stopLoading()
        resend.isEnabled = true
        phoneCodeTitle.isEnabled = true
        phoneCode.isEnabled = true
        // Recomputes submit availability from the code length, because disableInputs leaves the
        // submit state as it was.
        updateSubmitButton()
    }

    override fun disableInputs() {
        requireApplyBarHelper().startLoading()
        resend.isEnabled = false
        phoneCodeTitle.isEnabled = false
        phoneCode.isEnabled = false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_profile_call_me_code
    }

    override fun getBackEventName(): String {
        return "risk.phone.verification.back"
    }

    override fun handleStateResult(state: StateResult, result: ApiResult) {
        // Completion is tracked only for a successful result that leaves the phone steps, that is,
        // when the next step is neither PhoneValidating nor AddressValidating.
        if (state.isSuccess && state.nextState != VerificationStep.PhoneValidating && state.nextState != VerificationStep.AddressValidating) {
            RiskTracker.trackPhone("complete")
        }
        // The callback applies the base handling and then resets currentState to sourceState; the
        // returned flag replaces isProcessing.
        isProcessing = handleSendPhoneError(
            state,
            result,
            payload,
            isProcessing
        ) { state: StateResult, result: ApiResult ->
            super.handleStateResult(
                state,
                result
            )
            currentState = sourceState
        }
    }

    override fun initViews(view: View) {
        ButterKnife.bind(this, view)
        currentState = sourceState
        resend.setOnClickListener { view: View -> onResendClicked(view) }
        addLengthWatcher(phoneCode, AppConfig.getTwilioLength())
        applyBarHelper =
            ApplyBarHelper(view, R.string.generic_submit, "risk.phone.verification.confirm") {
                // Submit marks the step as PhoneValidating before the presenter runs the check
                // with the payload, the typed code and the account's organization id.
                currentState = VerificationStep.PhoneValidating
                verifyPresenter.execute(currentState) {
                    verifyRepository.verifyPhoneCodeSingle(
                        payload,
                        phoneCode.textOf(),
                        account.organizationId
                    )
                }
            }
    }

    //
    // private helpers
    //

    private fun onResendClicked(view: View?) {
        // Resend switches to PhoneResendCode; the tracking call runs inside the deferred block,
        // together with the SMS request.
        currentState = VerificationStep.PhoneResendCode
        verifyPresenter.execute(currentState) {
            RiskTracker.trackPhone("resend")
            verifyRepository.sendCodeToPhone(payload, SendMethod.SMS)
        }
    }

    private fun addLengthWatcher(text: EditText, length: Int): TextWatcher {
        val inputFilterWatcher: TextWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                enforceMaxLength(s, length)
            }
        }
        text.addTextChangedListener(inputFilterWatcher)
        return inputFilterWatcher
    }

    private fun enforceMaxLength(editable: Editable, maxLength: Int) {
        var result = editable.toString()
        // With a length of 6, pasting 12345678 leaves 123456, and submit becomes enabled.
        if (result.length > maxLength) {
            result = result.substring(0, maxLength)
        }
        // Writing back only when the text changed ends the loop, because replace fires
        // afterTextChanged again on this same watcher.
        if (result != editable.toString()) {
            editable.replace(0, editable.length, result)
        }
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        // Truncation keeps longer input from reaching this check, so in practice only a shorter
        // code leaves submit disabled.
        if (phoneCode.textOf().length == AppConfig.getTwilioLength()) {
            requireApplyBarHelper().enableNext()
        } else {
            requireApplyBarHelper().disableNext()
        }
    }
}
