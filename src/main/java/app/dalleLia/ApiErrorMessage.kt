/*
 * Turns an ApiException into user-facing text once a Context is supplied. The GENERIC category
 * always gets one fixed string resource, and every other category goes through a resolver chain
 * that each instance builds for itself.
 */
package app.dalleLia

import android.content.Context
import app.di.ResourceStringProvider
import app.di.StringProvider
import app.network.errors.CompositeStringProvider
import app.network.errors.DefaultMessageProvider
import app.network.errors.ErrorCategory
import app.network.errors.ErrorCodeStringProvider
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.network.ApiException

class ApiErrorMessage(private val apiException: ApiException) : StringProvider {
    /**
     * The composite lists ErrorMessageResolver ahead of ErrorCodeStringProvider, and
     * DefaultMessageProvider wraps both.
     */
    private val errorResolver = DefaultMessageProvider(
        CompositeStringProvider(
            ErrorMessageResolver(),
            ErrorCodeStringProvider()
        )
    )

    override fun getString(context: Context): String =
        when (apiException.category) {
            ErrorCategory.GENERIC -> ResourceStringProvider(R.string.GENERIC_ERROR).getString(context)
            else -> errorResolver.getMessageForCategory(context, apiException.category, apiException)
        }
}
