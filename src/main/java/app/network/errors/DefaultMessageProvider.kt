/*
 * Maps an ApiException to a user-facing message by its category: fixed strings for network and
 * general failures, and resolver text for server-code and OAuth errors.
 */
package app.network.errors

import android.content.Context
import app.network.errors.ErrorCategory.*
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.network.ApiException

open class DefaultMessageProvider constructor(
  private val serverCodeErrorStringProvider: ContextStringResolver = ServerCodeStringProvider()
  ) : MessageProvider {

    /**
     * Final, so subclasses change per-category text by overriding getMessageForCategory instead.
     */
    override final fun getMessage(context: Context, apiException: ApiException): String = getMessageForCategory(context, apiException.category, apiException)

    open fun getMessageForCategory(
      context: Context,
      category: ErrorCategory,
      apiException: ApiException
    ): String =
    when (category) {
      REACHABILITY -> context.getString(R.string.err_no_network)
      // A null from the resolver becomes an empty string; the default resolver always returns the
      // general message with the code.
      SERVER_WITH_ERROR_CODE, OAUTH -> serverCodeErrorStringProvider.resolve(context, apiException.errorCode) ?: ""
      SERVER_NO_ERROR_CODE -> context.getString(R.string.err_general_error)
      // CUSTOM reuses the no-network message.
      CUSTOM -> context.getString(R.string.err_no_network)
      GENERIC -> context.getString(R.string.err_general_error)
    }
}
