/*
 * Turns a Stripe intent and a flow outcome code into an error message for the user, or null when
 * no message should be shown. resolveErrorMessage checks for a timeout first and then skips card
 * intents awaiting 3DS2. Only intents that need a payment method or an action are passed to the
 * payment or setup intent resolver. Those resolvers read the intent's last error and use string
 * resources or ErrorLocalizer.
 */
package app.stripe.payment

import android.content.Context
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.SetupIntent
import com.stripe.android.model.StripeIntent
import errors.ErrorLocalizer
import com.landanor.RitchieBros.R

class PaymentIntentErrorMessageResolver(
        private val context: Context
) {
    private fun getPaymentIntentErrorMessage(intent: PaymentIntent): String? {
        // An intent that still needs action reports an authentication failure unless its payment
        // method is a voucher type. Vouchers fall through to the last-error checks below.
        if (intent.status == StripeIntent.Status.RequiresAction) {
            val paymentMethod = intent.paymentMethod
            if (paymentMethod == null) {
                return context.resources.getString(R.string.stripe_error_message_authentication_failed)
            }
            val methodType = paymentMethod.type
            if (methodType == null || !methodType.isVoucher) {
                return context.resources.getString(R.string.stripe_error_message_authentication_failed)
            }
        }

        // The error code is checked before the type, so an authentication-failure code wins even
        // on a card error.
        return if (intent.lastPaymentError?.code == "payment_intent_authentication_failure") {
            context.resources.getString(R.string.stripe_error_message_authentication_failed)
        } else if (intent.lastPaymentError?.type == PaymentIntent.Error.Type.CardError) {
            ErrorLocalizer
                    .localizePaymentError(intent.lastPaymentError, context)
                    .message
        } else {
            null
        }
    }

    private fun getSetupIntentErrorMessage(intent: SetupIntent): String? {
        return if (intent.lastSetupError?.code == "setup_intent_authentication_failure") {
            context.resources.getString(R.string.stripe_error_message_authentication_failed)
        } else if (intent.lastSetupError?.type == SetupIntent.Error.Type.CardError) {
            ErrorLocalizer.localizeSetupError(intent.lastSetupError, context).message
        } else {
            null
        }
    }

    /**
     * Returns true only for a card payment method whose next action is 3DS2 SDK data, and such
     * intents produce no message.
     */
    private fun requiresThreeDs2(intent: StripeIntent): Boolean {
        return (intent.paymentMethod?.type == PaymentMethod.Type.Card &&
                intent.nextActionData is StripeIntent.NextActionData.SdkData.Use3DS2)
    }

    fun resolveErrorMessage(intent: StripeIntent, paymentResult: Int): String? {
        return when {
            // Outcome 4 reports a timeout
            paymentResult == 4 -> {
                context.resources.getString(R.string.stripe_error_message_timed_out)
            }
            // This runs after the timeout check, so a timeout is reported even for a card intent
            // with a pending 3DS2 action.
            requiresThreeDs2(intent) -> {
                null
            }
            intent.status == StripeIntent.Status.RequiresPaymentMethod ||
                    intent.status == StripeIntent.Status.RequiresAction -> {
                when (intent) {
                    is PaymentIntent -> getPaymentIntentErrorMessage(intent)
                    is SetupIntent -> getSetupIntentErrorMessage(intent)
                }
            }
            else -> {
                null
            }
        }
    }
}
