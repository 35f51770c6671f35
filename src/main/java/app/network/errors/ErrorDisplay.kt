package app.network.errors

import android.content.Context
import com.landanor.RitchieBros.network.ApiException

/**
 * Used by an error handler to get an error message and set of [ErrorAction] to use
 * with the specified error.
 */
abstract class ErrorDisplay(private val errorStringProvider: MessageProvider) {
    /**
     * Delegates to the message provider. Null means it has no message.
     */
    fun getMessage(context: Context, apiException: ApiException): String? {
        return errorStringProvider.getMessage(context, apiException)
    }

    abstract fun reset()

    abstract fun getDisplayActions(
        context: Context,
        category: ErrorCategory,
        apiException: ApiException
    ): Set<ErrorAction>
}
