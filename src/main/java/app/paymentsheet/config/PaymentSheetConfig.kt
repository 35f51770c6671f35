/*
 * Maps a PaymentSheet configuration onto a CommonConfiguration field by field, and tests strings
 * against an ephemeral-key shape.
 */
package app.paymentsheet.config

import com.stripe.android.common.model.CommonConfiguration
import com.stripe.android.paymentsheet.PaymentSheet

fun String.isEphemeralKey(): Boolean = this.matchesEphemeralKeyPattern()

internal fun PaymentSheet.Configuration.toCommonConfiguration(): CommonConfiguration {
    return CommonConfiguration(
        merchantDisplayName = merchantDisplayName,
        customer = customer,
        googlePay = googlePay,
        defaultBillingDetails = defaultBillingDetails,
        allowsDelayedPaymentMethods = allowsDelayedPaymentMethods,
        appearance = appearance,
        billingDetailsCollectionConfiguration = billingDetailsCollectionConfiguration,
        shippingDetails = shippingDetails,
        returnURL = returnURL,
        preferredNetworks = preferredNetworks,
        primaryButtonColor = primaryButtonColor,
        paymentMethodOrder = paymentMethodOrder,
        externalPaymentMethods = externalPaymentMethods
    )
}

/**
 * Matches strings that start with "ek_", then a character that is not an underscore, then at least
 * one more character. So "ek_ab" passes, while "ek_a" and "ek__b" fail.
 */
private fun String.matchesEphemeralKeyPattern(): Boolean = "^ek_[^_](.)+$".toRegex().matches(this)
