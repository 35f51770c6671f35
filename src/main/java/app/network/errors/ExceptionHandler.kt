package app.network.errors

import app.auth.UserSessionManager
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.network.toApiException
import com.landanor.RitchieBros.util.AppLogger
import com.landanor.RitchieBros.util.ErrorReporter
import java.util.EnumMap

/**
 * Generic Exception Handler for Error Presentation: applies the registered exception actions
 * to every processed exception and collects the resulting actions in the exception action log.
 *
 * The default action is used when no action is registered for the exception's category.
 */
open class ExceptionHandler(
    private val loginCore: UserSessionManager?,
    private val autoLogOut: Boolean = true
) {
    /**
     * At most one handler per category. When none is registered, the default action is used.
     */
    private val actionsByCategory: EnumMap<ErrorCategory, ((ExceptionHandler, ApiException) -> Set<ErrorAction>)> =
        EnumMap(ErrorCategory::class.java)
    /**
     * Run for every exception after the category action, in the order they were added.
     */
    private val actions: MutableList<(ExceptionHandler, ApiException) -> Set<ErrorAction>> =
        mutableListOf()
    private var exceptionModifier: ((ApiException) -> ApiExceptionModifierPayload)? = null
    private var defaultAction: ((ExceptionHandler, ApiException) -> Set<ErrorAction>)? = null

    init {
        // Auto logout calls logout on the session manager, so the manager must not be null.
        check(!(autoLogOut && loginCore == null)) { "LoginCore needs to be provided if autoLogOut is set to true" }
    }

    fun addAction(exceptionAction: (ExceptionHandler, ApiException) -> Set<ErrorAction>): ExceptionHandler {
        actions.add(exceptionAction)
        return this
    }

    /**
     * Process Exception
     * @param e: Throwable Exception
     * @param exceptionActionLog: ExceptionActionLog By API
     * Convenience Method to handle different Exception types
     */
    fun handle(e: Throwable, exceptionActionLog: ExceptionActionLog): ApiException =
        if (e is ApiException) {
            process(e, exceptionActionLog)
        } else {
            ErrorReporter.report(e)
            AppLogger.reportLog(
                javaClass.simpleName,
                "Unexpected exception type: $e"
            )
            // Non-API throwables are reported as unexpected, then converted so they take the same
            // path.
            val apiException = e.toApiException()
            process(apiException, exceptionActionLog)
        }

    /**
     * Process Exception
     * @param e: ApiException
     * @param exceptionActionLog: ExceptionActionLog By API
     * all Server Errors processing, to execute desired action about any error returned by server
     */
    open fun process(e: ApiException, exceptionActionLog: ExceptionActionLog): ApiException {
        // Recategorizing runs first so logout and the category lookup both see the modified
        // category.
        exceptionModifier?.let { e.applyCategorizer(it) }
        // Logout happens before any action runs.
        autoLogOutIfNeeded(e)

        // category specific Error Actions
        (actionsByCategory[e.category]?.invoke(this, e) ?: defaultAction?.invoke(this, e))?.let {
            exceptionActionLog.addActions(it)
        }
        // All results go into one log, and its set drops duplicates. Adding even an empty set
        // marks the log as displayed.
        actions.forEach {
            exceptionActionLog.addActions(it(this, e))
        }
        return e
    }

    fun autoLogOutIfNeeded(apiException: ApiException?) {
        if (autoLogOut &&
            apiException?.isOauthClientError() == true
        ) {
            loginCore!!.logout()
        }
    }

    protected fun setDefaultAction(defaultAction: ((ExceptionHandler, ApiException) -> Set<ErrorAction>)?) {
        this.defaultAction = defaultAction
    }
}
