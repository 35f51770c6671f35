package app.network.errors

import android.content.Context
import com.landanor.RitchieBros.network.ApiException

/**
 * Provides the error message to show for an [ApiException].
 */
interface MessageProvider {
    /**
     * A null result means no message is available for this exception.
     */
    fun getMessage(context: Context, apiException: ApiException): String?
}
