/*
 * Adds a landline fallback to VerifyFragment's phone-send result handling and reports whether it
 * took over.
 */
package app.profile.verify

import app.verify.flow.StateResult
import com.landanor.RitchieBros.profile.verify.ApiResult
import com.landanor.RitchieBros.profile.verify.model.ErrorResult
import com.landanor.RitchieBros.profile.verify.model.SendMethod
import com.landanor.RitchieBros.profile.verify.view.VerifyFragment

// When SMS is rejected for a landline number, resends the code with SendMethod.PHONE.
internal fun VerifyFragment.handleSendPhoneError(
    stateResult: StateResult,
    apiResult: ApiResult,
    phoneString: String,
    isRetry: Boolean,
    onNoSpecialHandling: (StateResult, ApiResult) -> Unit
): Boolean {
    // Status and detail are trimmed and then compared exactly. isRetry blocks a second resend, so
    // the voice fallback is tried at most once.
    if (apiResult is ErrorResult && apiResult.status?.trim() == "500"
        && (apiResult.detail?.trim() == "SMS is not supported by landline phone number")
        && !isRetry
    ) {
        // The resend runs through the same presenter and step, so its result comes back through
        // the normal result path.
        verifyPresenter.execute(currentState) {
            verifyRepository.sendCodeToPhone(phoneString, SendMethod.PHONE)
        }
        // true means the result was consumed by the resend; on false the caller's callback has
        // already handled it.
        return true
    } else {
        onNoSpecialHandling.invoke(stateResult, apiResult)
    }
    return false
}
