/*
 * A state machine for the verification flow. resolve takes the current step and the result of the
 * last call and returns the next step, a message and severity for a toast, and possibly an
 * operation or payload. Success is decided first. Successful results are routed by the current
 * step and, for a VerifyResult, by its credit card, phone and address statuses through
 * resolveVerifyState. Failures get their message from an error handler and mostly return to an
 * entry step, stay, or dismiss. Results are built in a private mutable class and handed out
 * through the read-only StateResult interface.
 */
package app.verify.flow

import app.di.AppConfig
import app.network.errors.isListedCode
import auction.bidder.AccountAction
import auction.bidder.AccountWrapper
import com.landanor.RitchieBros.profile.verify.ApiResult
import com.landanor.RitchieBros.profile.verify.model.ErrorResult
import com.landanor.RitchieBros.profile.verify.model.ErrorType
import com.landanor.RitchieBros.profile.verify.model.SendPhoneCodeResult
import com.landanor.RitchieBros.profile.verify.model.VerifyResult
import com.landanor.RitchieBros.profile.verify.model.isFail
import com.landanor.RitchieBros.profile.verify.model.isInvalid
import com.landanor.RitchieBros.profile.verify.model.isNone
import com.landanor.RitchieBros.profile.verify.model.isPass

/**
 * Stateless apart from the shared default handler; every call builds a fresh result.
 */
object VerifyStateResolver {

    // Defines how to produce a user-facing toast message for an ErrorResult.
    val defaultErrorHandler: (ErrorResult) -> ToastMessage = { DefaultErrorHandler(it) }

    /**
     * Decide the next state based on the outcome of the current step.
     */

    fun resolve(
        account: AccountWrapper,
        currentState: VerificationStep,
        result: ApiResult?,
        errorResultHandlerCreator: (ErrorResult) -> ToastMessage = defaultErrorHandler,
    ): StateResult {
        // Stays None when the current step is None, or when a successful non-verify result comes
        // from a step with no rule below, such as CreditCard.
        var nextState = VerificationStep.None
        val stateResult: MutableStateResult = MutableStateResult()

        // The exception is kept only on the mutable class; the StateResult interface does not
        // expose it.
        stateResult.exception = result?.exception
        // A null result counts as success. A VerifyResult with any status that isInvalid accepts
        // counts as failure even when its success flag is true; for example, success=true with an
        // invalid phone status gives false.
        stateResult.isSuccess =
            (result == null || result.success) &&
                !(result is VerifyResult && (isInvalid(result.statusAddress) || isInvalid(
                    result.statusPhone
                ) || isInvalid(result.statusCreditCard)))

        if(stateResult.isSuccess) {
            // Successful result
            if (currentState == VerificationStep.FinalSuccess) {
                // FinalSuccess leads to Dismiss, and a success from Dismiss leads to None.
                nextState = VerificationStep.Dismiss
            } else if (currentState == VerificationStep.Dismiss) {
                nextState = VerificationStep.None
            } else if (currentState != VerificationStep.None) {
                if (result is VerifyResult) {
                    // From Intro, a card and phone that pass but an address that fails skip ahead
                    // to deposit options.
                    if (currentState == VerificationStep.Intro && isPass(result.statusCreditCard) && isPass(result.statusPhone) && isFail(
                            result.statusAddress
                        )
                    ) {
                        nextState = VerificationStep.DepositOptions
                    } else if (currentState == VerificationStep.CreditCardValidating) {
                        // With no deposit required the flow finishes with the bidding payload.
                        // With a deposit required and a failed card, the result becomes a failure
                        // with the card message and the user returns to card entry.
                        if (!result.depositRequire) {
                            // all fine
                            nextState = this.applyBiddingInfo(stateResult, result)
                        } else if (isFail(result.statusCreditCard)) {
                            // Save the proper message regarding the CC
                            stateResult.isSuccess = false
                            stateResult.messageId = ErrorType.CREDIT_CARD_CHECK_FAILED.stringId
                            // errorCode is the toast title here, so 0 means the message has no
                            // title.
                            stateResult.errorCode = 0
                            stateResult.severity = ToastType.ERROR
                            nextState = VerificationStep.CreditCard
                        } else {   // full verification
                            nextState = this.resolveVerifyState(stateResult, result)
                        }
                    } else {
                        nextState = this.resolveVerifyState(stateResult, result)
                    }
                } else { // Not verify result
                    // Only RISK_ASSESSMENT and DEPOSIT move to a new step. The other actions keep
                    // Profile and set an operation, which handleCta then performs.
                    if (currentState == VerificationStep.Profile) {
                        when (account.biddingAction) {
                            AccountAction.RISK_ASSESSMENT -> {
                                nextState = VerificationStep.Intro
                            }
                            AccountAction.ENABLE_ONLINE_BIDDING -> {
                                nextState = currentState
                                stateResult.operation = InfoAction.ShowUrl
                                stateResult.extra = account.getAccountUrl()
                            }
                            AccountAction.INCREASE_LIMITS, AccountAction.ALL_IS_WELL -> {
                                nextState = currentState
                                stateResult.operation = InfoAction.ContactCsgForIncrease
                            }
                            AccountAction.DEPOSIT -> {
                                nextState = VerificationStep.DepositOptions
                            }
                            AccountAction.CAUTION -> {
                                nextState = currentState
                                stateResult.operation = InfoAction.About
                            }
                        }

                    } else if (currentState == VerificationStep.Phone) {
                        nextState = VerificationStep.PhoneValidating
                        // The cast throws if a success from Phone is anything but a
                        // SendPhoneCodeResult, including a null result. Its to value becomes the
                        // payload for the validation screen.
                        stateResult.payload = (result as SendPhoneCodeResult).to
                    } else if (currentState == VerificationStep.PhoneResendCode) {
                        nextState = VerificationStep.PhoneValidating
                    } else if (currentState == VerificationStep.DepositCreditCardValidating) {
                        nextState = VerificationStep.DepositCreditCardComplete
                    } else if (currentState == VerificationStep.DepositCreditCardComplete) {
                        nextState = VerificationStep.Dismiss
                    } else if (currentState == VerificationStep.Intro) {
                        nextState = VerificationStep.CreditCard
                    } else if (currentState == VerificationStep.SkipIdentityCheck) {
                        nextState = VerificationStep.DepositOptions
                    }
                }
            }

        } else { // Failed result
            if (currentState == VerificationStep.AddressValidating) {
                // A failure while validating the address still counts as success. No message is
                // set, and the user moves to deposit options.
                stateResult.isSuccess = true    // proceed to options
                    nextState = VerificationStep.DepositOptions
            } else {    // Not AddressValidating. no good result
                // A failure that is not an ErrorResult, such as a VerifyResult with an invalid
                // status, keeps message 0, title 0 and WARNING severity.
                val errorResult = result as? ErrorResult

                if (errorResult != null) {
                    val handler = errorResultHandlerCreator(errorResult)
                    stateResult.messageId = handler.messageResId
                    stateResult.errorCode = handler.titleResId
                    stateResult.severity = handler.toastType
                }
                nextState = currentState
                // An error code that isListedCode accepts dismisses the flow from any step.
                if (errorResult != null && isListedCode(errorResult.errorCode)) {
                    nextState = VerificationStep.Dismiss
                } else {
                    // Otherwise, validating steps fall back to their entry step, Intro and Profile
                    // dismiss, and a failed resend goes to validation. Every other step stays
                    // where it is.
                    when (nextState) {
                        VerificationStep.CreditCardValidating -> nextState = VerificationStep.CreditCard
                        VerificationStep.DepositCreditCardValidating -> nextState = VerificationStep.DepositCreditCard
                        VerificationStep.Intro -> nextState = VerificationStep.Dismiss
                        VerificationStep.Profile -> nextState = VerificationStep.Dismiss
                        VerificationStep.PhoneValidating -> nextState = VerificationStep.PhoneValidating
                        VerificationStep.PhoneResendCode -> nextState = VerificationStep.PhoneValidating
                        else -> Unit
                    }
                }
            }
        }
        // nextState is lateinit, so it must be set before a caller reads it; every path through
        // resolve reaches this assignment.
        stateResult.nextState = nextState
        return stateResult
    }

    // Builds a successful result that moves to the given state and carries the payload
    fun successWithPayload(targetNextState: VerificationStep, payload: String): StateResult {
        // Every other field keeps its default: no message, WARNING severity, no operation and an
        // empty extra.
        val stateResult = MutableStateResult().apply {
            isSuccess = true
            nextState = targetNextState
            this.payload = payload
        }
        return stateResult
    }

    private fun applyBiddingInfo(stateResult: MutableStateResult, result: VerifyResult): VerificationStep {
        // Limit then available, joined by a comma: 5000 and 3000 give "5000,3000".
        stateResult.payload = "${result.biddingLimit},${result.biddingAvailable}"
        return VerificationStep.FinalSuccess
    }

    // Picks the next step from the credit card, phone and address statuses
    private fun resolveVerifyState(stateResult: MutableStateResult, result: VerifyResult): VerificationStep {
        // Checks run in order: card, then phone, then address, and the first one that fails picks
        // the step. A status that is neither fail nor none counts as passed.
        val nextState: VerificationStep
        // === Check Credit Card details to decide if we need to proceed to credit card entry
        val creditCardStatus = result.statusCreditCard
        if (isFail(creditCardStatus) || isNone(creditCardStatus)) {
            // A failed or missing card leads to card entry only when payment credentials are
            // configured; otherwise it leads to deposit options.
            nextState = if (AppConfig.PaymentConfig.hasPaysafeCredentials()) {
                VerificationStep.CreditCard
            } else {
                // No Credit Card no Paysafe
                VerificationStep.DepositOptions
            }
        } else { // credit card passes. check Phone details
            val phoneStatus = result.statusPhone
            // === Check Phone details
            if (isFail(phoneStatus) || isNone(phoneStatus)) {
                // A failed phone status on a result that came from phone validation keeps the user
                // there with a code-failed error. Other results send the user to phone entry.
                if (result.state == VerificationStep.PhoneValidating) {
                    // Error coming from the Phone Validator. Show error!
                    stateResult.messageId = ErrorType.PHONE_CODE_VERIFY_FAILED.stringId
                    stateResult.severity = ToastType.ERROR
                    nextState = VerificationStep.PhoneValidating
                } else {
                    nextState = VerificationStep.Phone
                }
            } else {   // Phone passes proceed to Address check
                val addressStatus = result.statusAddress

                // === Check Address details
                nextState = if (isFail(addressStatus) && result.state == VerificationStep.AddressValidating) {
                        // address failed while validating: offer the deposit options
                        VerificationStep.DepositOptions
                    } else if (isFail(addressStatus) || isNone(addressStatus)) {
                        // A failed or missing address outside address validation starts address
                        // validation.
                        VerificationStep.AddressValidating
                    } else {
                        // Full verification success. Now check if deposit is required
                        if (result.depositRequire) {
                            VerificationStep.DepositOptions         // Deposit required. Offer options
                        } else {
                            this.applyBiddingInfo(stateResult, result)
                            // all fine
                        }
                    }
            }
        }
        return nextState
    }

    /**
     * Defaults describe a failed result with no message, WARNING severity, no operation, an empty
     * extra and no payload.
     */
    private class MutableStateResult : StateResult {
        override var isSuccess = false
        /**
         * Accessing it before assignment throws UninitializedPropertyAccessException.
         */
        override lateinit var nextState: VerificationStep
        override var messageId: Int = 0
        override var errorCode: Int = 0
        override var severity = ToastType.WARNING
        var exception: Throwable? = null
        override var operation: InfoAction = InfoAction.None
        override var extra: String = ""
        override var payload: String? = null
    }

    // Maps an ErrorResult to its message, error code and toast type
    private class DefaultErrorHandler(private val errorResult: ErrorResult) : ToastMessage {

        /**
         * Always WARNING, whatever the error.
         */
        override val toastType: ToastType get() = ToastType.WARNING

        override val messageResId: Int get() = errorResult.errorType.stringId

        /**
         * The raw error code is passed through as the title resource id and lands in
         * StateResult.errorCode.
         */
        override val titleResId: Int get() = errorResult.errorCode
    }
}
