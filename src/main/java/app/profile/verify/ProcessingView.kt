/*
 * Lets the presenter show loading and errors, deliver step results, and reach the session manager,
 * whose scheduler runs requests.
 */
package app.profile.verify

import app.auth.UserSessionManager
import app.verify.flow.VerificationStep
import com.landanor.RitchieBros.profile.verify.ApiResult

interface ProcessingView {
    val service: UserSessionManager
    fun showLoading()
    fun hideLoading()
    fun clearError()
    fun showResult(processingState: VerificationStep, result: ApiResult)
}
