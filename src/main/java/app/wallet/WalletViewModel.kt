/*
 * Backs the wallet screen: on creation it marks the state busy and loads payment details for the
 * intent's supported types, publishing results through uiState. It hands off to caller-supplied
 * callbacks to navigate when the list comes back empty, or to close with a failed or canceled
 * result. The companion builds a factory from a parent component.
 */
package app.wallet

import K9.LinkAccountManager
import M9.BidStatusMapper
import N9.LinkAccount
import N9.PaymentTypes
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.link.LinkActivityResult
import com.stripe.android.link.LinkConfiguration
import com.stripe.android.link.h_2
import com.stripe.android.model.ConsumerPaymentDetails
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.SetupIntent
import com.stripe.android.model.StripeIntent
import com.stripe.android.ui.core.Amount
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import q9.Logger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider

internal class WalletViewModel(

    private val configuration: LinkConfiguration,


    private val linkAccount: LinkAccount,


    private val linkAccountManager: LinkAccountManager,

    private val logger: Logger,
    private val navigateAndClearStack: (h_2) -> Unit,
    private val dismissWithResult: (LinkActivityResult) -> Unit,
) : ViewModel() {
    /**
     * Read once from the configuration; loadPaymentDetails uses it to choose the supported payment
     * types.
     */
    private val stripeIntent = configuration.h()

    /**
     * Starts empty and idle; the label is fixed here from the intent, and no method in this class
     * changes it afterwards.
     */
    private val state = MutableStateFlow(
        WalletUiState(
            paymentDetailsList = listOf(),
            selectedItem = null,
            isProcessing = false,
            primaryButtonLabel = buildPrimaryLabel(configuration.h()),
            hasCompleted = false
        )
    )

    val uiState: StateFlow<WalletUiState> = state

    /**
     * Kotlin runs initializers in declaration order, so this must stay below state; placed above
     * it, loadPaymentDetails would update a field that is still null.
     */
    init {
        loadPaymentDetails()
    }

    /**
     * A PaymentIntent yields its amount in its currency through Amount.a(). A null amount or
     * currency throws IllegalArgumentException while the view model is being constructed. A
     * SetupIntent gets the string from y9.a_2.a.
     */
    private fun buildPrimaryLabel(type: StripeIntent): ResolvableString {
        return when (type) {
            is PaymentIntent -> Amount(
                type.d() ?: throw IllegalArgumentException("Required value was null."),
                type.currency
                    ?: throw IllegalArgumentException("Required value was null.")
            ).a()

            is SetupIntent -> y9.a_2.a(hb.s_2.D0)
        }
    }

    private fun loadPaymentDetails() {
        // Set before the coroutine starts, so any observer of uiState sees Processing from the
        // first value it reads.
        state.update { it.startProcessing() }

        viewModelScope.launch {
            val paymentDetailsTypes = PaymentTypes.supportedTypes(
                stripeIntent,
                linkAccount
            )

            // Success replaces the list and selection and clears processing; failure leaves
            // isProcessing true and ends the screen through reportFatalError.
            linkAccountManager.listPaymentDetails(
                paymentDetailsTypes
            ).fold(
                onSuccess = { response ->
                    state.update { it.withResponse(response) }

                    if (response.a().isEmpty()) {
                        // An empty list leaves nothing to pick, so h_2.c_2.b is passed to
                        // navigateAndClearStack.
                        navigateAndClearStack(h_2.c_2.b)
                    }
                },
                onFailure = {
                    reportFatalError(it)
                },
            )
        }
    }

    /**
     * Logs, then closes with a Failed result carrying the same throwable.
     */
    private fun reportFatalError(error: Throwable) {
        logger.error("WalletViewModel Fatal error: ", error)
        dismissWithResult(LinkActivityResult.Failed(error = error))
    }

    fun selectPaymentDetails(item: ConsumerPaymentDetails.PaymentDetails) {
        if (item == uiState.value.selectedItem) {
            return
        }

        state.update { it.copy(selectedItem = item) }
    }

    fun cancelWithPayAnotherWay() {
        dismissWithResult(
            LinkActivityResult.Canceled(
                reason = LinkActivityResult.Canceled.b_2.PayAnotherWay
            )
        )
    }

    fun onDismissed() {
        // no op
    }

    companion object Companion {
        /**
         * Registers a builder for WalletViewModel on a D1.c_2 and returns what b() yields.
         */
        fun createFactory(
            parentComponent: BidStatusMapper,

            linkAccount: LinkAccount,
            navigateAndClearStack: (h_2) -> Unit,
            dismissWithResult: (LinkActivityResult) -> Unit,
        ): ViewModelProvider.Factory {
            return D1.c_2().apply {
                a(WalletViewModel::class) { initializer ->
                    createViewModel(
                        parentComponent,
                        linkAccount,
                        navigateAndClearStack,
                        dismissWithResult,
                        initializer
                    )
                }
            }.b()
        }

        private fun createViewModel(
            parentComponent: BidStatusMapper,

            linkAccount: LinkAccount,
            navigateAndClearStack: (h_2) -> Unit,
            dismissWithResult: (LinkActivityResult) -> Unit,

            initializer: D1.a_2,
        ): WalletViewModel {
            // Configuration, account manager and logger come from the parent component; the
            // account and both callbacks come from the caller.
            return WalletViewModel(
                configuration = parentComponent.configuration,
                linkAccount = linkAccount,
                linkAccountManager = parentComponent.linkAccountManager,
                logger = parentComponent.logger,
                navigateAndClearStack = navigateAndClearStack,
                dismissWithResult = dismissWithResult,
            )
        }
    }
}
