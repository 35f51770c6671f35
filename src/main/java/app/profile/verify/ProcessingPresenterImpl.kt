/*
 * Runs a verification request and delivers its result to a ProcessingView. execute shows loading
 * and subscribes to the request's Single. Work runs on the session manager's scheduler, and
 * results come back on the main thread. Errors are unwrapped and mapped, and may trigger logout.
 * Both outcomes reach the view through showResult, with errors turned into an ErrorResult. Between
 * stop() and start(), a finished result is held in pendingResult and delivered on the next
 * start().
 */
package app.profile.verify

import app.verify.flow.VerificationStep
import com.landanor.RitchieBros.api.isReachabilityException
import com.landanor.RitchieBros.network.ExtendedHttpException
import com.landanor.RitchieBros.profile.util.PaySafeException
import com.landanor.RitchieBros.profile.verify.ApiResult
import com.landanor.RitchieBros.profile.verify.model.ErrorResult
import com.landanor.RitchieBros.profile.verify.model.ErrorType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import retrofit2.HttpException

class ProcessingPresenterImpl(
    private val view: ProcessingView
) : ProcessingPresenter {

    /**
     * Subscription of the most recent request. A new execute overwrites it, so destroy() only
     * disposes the latest one.
     */
    private var disposable: DisposableSingleObserver<*>? = null
    private var stopped = false
    /**
     * Holds at most one result; a second completion while stopped replaces the first.
     */
    private var pendingResult: PendingResult? = null

    override fun reset() {
        view.hideLoading()
        view.clearError()
    }

    override fun <R : ApiResult> execute(
        processingState: VerificationStep,
        exec: () -> Single<R>
    ) {
        // Loading is shown before subscribing. Each path out, success or error, hides it again in
        // showSuccess or showError.
        view.showLoading()
        executeRequest(processingState = processingState, exec = exec)
    }

    override fun destroy() {
        // Disposing means no callback runs, so a pending result is never created and loading stays
        // as it is.
        disposable?.dispose()
        disposable = null
    }

    override fun start() {
        stopped = false
        // Replays the held outcome through the normal show path, then clears it so a later start()
        // does not show it again.
        pendingResult?.let { pending ->
            when {
                pending.result != null -> showSuccess(
                    processingState = pending.processingState,
                    result = pending.result
                )
                pending.error != null -> showError(
                    processingState = pending.processingState,
                    error = pending.error
                )
            }
            pendingResult = null
        }
    }

    override fun stop() {
        stopped = true
    }

    private fun <R : ApiResult> executeRequest(
        processingState: VerificationStep,
        exec: () -> Single<R>
    ) {
        // exec() is called here, on the calling thread, so only the subscription, not the building
        // of the Single, moves to the background scheduler.
        disposable = withErrorResume(exec(), processingState)
            .subscribeWith(ProcessingResultObserver(processingState = processingState))
    }

    private fun <R : Any> withErrorResume(
        single: Single<R>,
        processingState: VerificationStep
    ): Single<R> =
        single
            .compose(errorTransformer<R>())
            .onErrorResumeNext(errorResumeFunction(processingState))

    private fun <T : Any> errorTransformer(): SingleTransformer<T, T> =
        SingleTransformer<T, T> { single -> applySchedulers(single) }

    private fun <R : Any> errorResumeFunction(
        processingState: VerificationStep
    ): Function<Throwable, Single<R>> =
        Function<Throwable, Single<R>> { throwable -> resumeWithError(throwable, processingState) }

    private fun <T : Any> applySchedulers(single: Single<T>): SingleSource<T> =
        single
            .subscribeOn(view.service.scheduler)
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Unwraps one level of RuntimeException cause. For example, a RuntimeException wrapping an
     * HttpException is handled as the HttpException. Reachability errors skip ErrorMapper, so they
     * never cause a logout.
     */
    private fun <R : Any> resumeWithError(
        throwable: Throwable,
        processingState: VerificationStep
    ): Single<R> {
        var error = throwable
        if (error is RuntimeException && error.cause != null) {
            error = error.cause!!
        }
        return if (error.isReachabilityException()) {
            Single.error(error)
        } else {
            val mappedError = ErrorMapper.mapError(
                sessionManager = view.service,
                processingState = processingState,
                error = error
            )
            Single.error(mappedError)
        }
    }

    private fun showSuccess(processingState: VerificationStep, result: ApiResult) {
        view.hideLoading()
        view.showResult(processingState = processingState, result = result)
    }

    private fun showError(processingState: VerificationStep, error: Throwable) {
        // Order matters: reachability is checked first, and an ExtendedHttpException is used as
        // is, while a plain HttpException is wrapped first. Any branch that yields null falls
        // through to fromThrowable.
        val errorResult: ErrorResult? = when {
            error.isReachabilityException() -> ErrorResult(ErrorType.REACHABILITY).apply {
                mutableState = processingState
                exception = error
            }
            error is ExtendedHttpException -> ErrorResult.fromHttpException(
                e = error,
                mutableState = processingState,
                checkCode = true
            )
            error is HttpException -> ErrorResult.fromHttpException(
                e = ExtendedHttpException(error),
                mutableState = processingState,
                checkCode = true
            )
            error is PaySafeException -> ErrorResult.fromPaySafeException(
                paySafeException = error,
                state = processingState
            )
            else -> null
        }

        // Guarantees the view always gets a non-null ErrorResult, even for unknown exception types
        // or HTTP errors that fromHttpException could not parse.
        val resolvedError = errorResult ?: ErrorResult.fromThrowable(
            exception = error,
            processingState = processingState
        )

        view.hideLoading()
        view.showResult(processingState = processingState, result = resolvedError)
    }

    // While stopped, results are kept and delivered on the next start().
    inner class ProcessingResultObserver<R : ApiResult>(
        private val processingState: VerificationStep
    ) : DisposableSingleObserver<R>() {
        override fun onSuccess(result: R) {
            // Clears the field only if it still points at this observer, so a stale request
            // finishing does not drop the handle of a newer one.
            if (disposable === this) disposable = null
            if (stopped) {
                pendingResult = PendingResult(
                    processingState = processingState,
                    result = result
                )
            } else {
                showSuccess(processingState = processingState, result = result)
            }
        }

        override fun onError(e: Throwable) {
            // Same identity check as onSuccess; the error received here has already been through
            // resumeWithError.
            if (disposable === this) disposable = null
            if (stopped) {
                pendingResult = PendingResult(
                    processingState = processingState,
                    error = e
                )
            } else {
                showError(processingState = processingState, error = e)
            }
        }
    }

    /**
     * Created with exactly one of result or error set. start() checks result first.
     */
    private class PendingResult(
        val processingState: VerificationStep,
        val result: ApiResult? = null,
        val error: Throwable? = null
    )
}
