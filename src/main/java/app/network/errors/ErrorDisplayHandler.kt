package app.network.errors

import android.content.Context
import app.auth.UserSessionManager
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.util.DeviceInfo

/**
 * Error handler that uses an [ErrorDisplay] to get the default actions for an exception.
 */
open class ErrorDisplayHandler(
    private val context: Context,
    private val errorDisplay: ErrorDisplay,
    loginCore: UserSessionManager?
) : ExceptionHandler(loginCore, loginCore != null) {
    /**
     * Auto logout is on exactly when a session manager is given, which satisfies the base class
     * check.
     */
    init {
        setDefaultAction { _, e -> getErrorActions(e) }
        // Prints the stack trace for debug builds; no actions are taken.
        addAction { _, e ->
            if (DeviceInfo.isDebugBuild()) {
                e.printStackTrace()
            }
            // Returns no actions, but adding even this empty set still marks the log as displayed.
            emptySet()
        }
    }

    fun resetDisplay() {
        errorDisplay.reset()
    }

    fun getErrorActions(apiException: ApiException): Set<ErrorAction> {
        return errorDisplay.getDisplayActions(context, apiException.category, apiException)
    }
}
