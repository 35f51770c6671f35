/*
 * Shows errors as toasts and chooses "error" or "warning" styling from the error category and, for
 * server errors, the error code.
 */
package app.network.errors

import android.content.Context
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.util.ToastNotificationBuilder

/**
 * An ErrorDisplay that displays errors in a toast message.
 */
open class ToastErrorHandler(
    errorStringProvider: MessageProvider,
    private val toastNotificationBuilder: ToastNotificationBuilder
) : ErrorDisplay(errorStringProvider) {

    companion object {
        private const val WARNING: String = "warning"
        private const val ERROR: String = "error"
    }

    override fun getDisplayActions(context: Context, category: ErrorCategory, apiException: ApiException): Set<ErrorAction> {
        // REACHABILITY is always "error". A SERVER_WITH_ERROR_CODE with errorCode 1006 is in the
        // known codes, so it is "error"; one with code 1009 is not, so it is "warning". Every
        // other category is "warning".
        val notificationType = when (category) {
            ErrorCategory.REACHABILITY -> ERROR
            ErrorCategory.SERVER_WITH_ERROR_CODE ->
                if (containsCode(apiException.errorCode)) ERROR else WARNING
            else -> WARNING
        }
        toastNotificationBuilder.show(getMessage(context, apiException), notificationType)
        return ErrorAction.toastSet
    }

    /**
     * Toasts need no hiding here, so reset leaves everything as it is.
     */
    override fun reset() {
        // Do nothing.
    }
}
