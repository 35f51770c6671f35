/*
 * Maps a failed request's Throwable for the processing presenter and may log the user out as a
 * side effect.
 */
package app.profile.verify

import app.auth.UserSessionManager
import app.network.errors.isListedCode
import app.network.errors.toExtendedHttpException
import app.verify.flow.VerificationStep
import com.landanor.RitchieBros.profile.verify.model.ErrorResult
import retrofit2.HttpException

internal object ErrorMapper {
    internal fun mapError(
        sessionManager: UserSessionManager,
        processingState: VerificationStep,
        error: Throwable
    ): Throwable =
        handleHttpError(
            sessionManager = sessionManager,
            processingState = processingState,
            error = error
        )

    private fun handleHttpError(
        sessionManager: UserSessionManager,
        processingState: VerificationStep,
        error: Throwable
    ): Throwable {
        // Non-HTTP errors pass through unchanged, so callers get back the same object they passed
        // in.
        var resolvedError = error
        if (resolvedError is HttpException) {
            // From here on the extended form replaces the original, and this is the error returned
            // to the caller.
            resolvedError = resolvedError.toExtendedHttpException()
            // This parse only decides whether to log out; the ErrorResult itself is discarded, and
            // a null result means no logout.
            ErrorResult.fromHttpException(
                e = resolvedError,
                mutableState = processingState,
                checkCode = false
            )?.let { errorResult ->
                if (isListedCode(errorResult.errorCode)) {
                    // Logout does not stop the error: it is still returned, so the view still gets
                    // an error result.
                    sessionManager.logout()
                }
            }
        }
        return resolvedError
    }

}
