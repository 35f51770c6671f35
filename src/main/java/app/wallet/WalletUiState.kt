/*
 * Immutable snapshot of the wallet screen, holding the list, the selection and flags; the button
 * state is derived on each read, and every update returns a changed copy.
 */
package app.wallet

import R9.X_2
import bd.s_2
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.model.ConsumerPaymentDetails

internal data class WalletUiState(
    val paymentDetailsList: List<ConsumerPaymentDetails.PaymentDetails>,
    val selectedItem: ConsumerPaymentDetails.PaymentDetails?,
    val isProcessing: Boolean,
    val primaryButtonLabel: ResolvableString,
    val hasCompleted: Boolean
) {
    val isBankAccount = selectedItem is ConsumerPaymentDetails.BankAccount

    val buttonState
        get() = selectedItem.let { item ->
            val isValidPaymentMethod = (item as? ConsumerPaymentDetails.Card)?.f() ?: false
            val requiresRecollection =
                (item as? ConsumerPaymentDetails.Card)?.e()?.requiresRecollection
                    ?: false
            val hasInvalidPaymentMethod = isValidPaymentMethod || requiresRecollection == true
            // Order sets priority, so Completed wins even while isProcessing is true. A null
            // selection or a non-card item gives Enabled unless completed or processing.
            when {
                hasCompleted -> X_2.Completed
                isProcessing -> X_2.Processing
                hasInvalidPaymentMethod -> X_2.Disabled
                else -> X_2.Enabled
            }
        }

    fun startProcessing() = copy(isProcessing = true)

    /**
     * Takes the list from response.a() and the selection from s_2.g0 on it, and clears
     * isProcessing; the label and hasCompleted are kept.
     */
    fun withResponse(response: ConsumerPaymentDetails): WalletUiState {
        return copy(
            paymentDetailsList = response.a(),
            selectedItem = s_2.g0(response.a()),
            isProcessing = false
        )
    }
}
