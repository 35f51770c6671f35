/*
 * Runs a request for one verification step, with reset, lifecycle start and stop, and disposal.
 */
package app.profile.verify

import app.verify.flow.VerificationStep
import com.landanor.RitchieBros.profile.verify.ApiResult
import io.reactivex.rxjava3.core.Single

interface ProcessingPresenter {
    fun reset()
    fun <R : ApiResult> execute(processingState: VerificationStep, exec: () -> Single<R>)
    fun destroy()
    fun start()
    fun stop()
}
