/*
 * Builds a RepositoryConfirmationDefinition from a function reference, so
 * RepositoryProvider.provide() runs only when the definition calls it, not at creation.
 */
package payment.confirmation

import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition
import ta.ErrorReporter
import za.Repository
import za.RepositoryProvider

internal class ConfirmationDefinitionFactory {
    private fun defaultRepository(): Repository = RepositoryProvider.provide()

    fun create(errorReporter: ErrorReporter): ConfirmationDefinition<*, *, *, *> {
        return RepositoryConfirmationDefinition(
            ::defaultRepository,
            errorReporter
        )
    }
}
