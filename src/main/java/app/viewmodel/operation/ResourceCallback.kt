/*
 * Turns resource statuses into subclass hooks, optionally running a shared ExceptionHandler before
 * them. Errors go through reportError, which handles the exception, passes a fresh action log to
 * onError, then sends that log. Successes first go through the handler's automatic logout check
 * when a handler is set.
 */
package app.viewmodel.operation

import analytics3.ApiMethod
import androidx.lifecycle.LifecycleOwner
import app.auth.UserSessionManager
import com.landanor.RitchieBros.network.ApiException
import app.network.errors.ExceptionActionLog
import app.network.errors.ExceptionHandler

abstract class ResourceCallback<V : Any>(
    private val lifecycleOwner: LifecycleOwner,
    private val apiAnalyticsId: ApiMethod,
    private val exceptionHandler: ExceptionHandler? // Set to null to completely disable the default exception handling
) {

    /**
     * reportError builds its own log and does not use this property.
     */
    val actionLog = ExceptionActionLog(apiAnalyticsId)

    constructor(lifecycleOwner: LifecycleOwner, apiAnalyticsId: ApiMethod) : this(
        lifecycleOwner = lifecycleOwner,
        apiAnalyticsId = apiAnalyticsId,
        exceptionHandler = null
    )

    /**
     * This overload turns on default handling by building an ExceptionHandler from the session
     * manager.
     */
    constructor(
        lifecycleOwner: LifecycleOwner,
        apiAnalyticsId: ApiMethod,
        loginManager: UserSessionManager // Handle exceptions using the default handler
    ) : this(lifecycleOwner, apiAnalyticsId, ExceptionHandler(loginManager, true))

    open fun deliverError(value: V?, exception: ApiException) {
        reportError(value, exception)
    }

    fun deliverSuccess(value: V, exception: ApiException?) {
        // A null handler skips the logout check entirely.
        exceptionHandler?.autoLogOutIfNeeded(exception)
        onSuccess(value, exception)
    }

    fun getLifecycleOwner(): LifecycleOwner {
        return lifecycleOwner
    }

    fun reportError(value: V?, exception: ApiException) {

        val actionLog = ExceptionActionLog(apiAnalyticsId)
        exceptionHandler?.handle(exception, actionLog)
        onError(value, exception, actionLog)

        // Sending after onError means anything the subclass records on the log is included.
        actionLog.send()
    }

    abstract fun onLoading(value: V?)
    abstract fun onSuccess(value: V, exception: ApiException?)
    open fun onError(value: V?, exception: ApiException, exceptionActionLog: ExceptionActionLog) {}
}
