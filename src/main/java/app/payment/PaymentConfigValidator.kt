package app.payment

import com.landanor.RitchieBros.profile.verify.model.PaymentConfiguration
import io.reactivex.rxjava3.functions.Function

object PaymentConfigValidator : Function<PaymentConfiguration, PaymentConfiguration> {
    // With 3DS2 enabled, the configuration needs a minor unit modifier, a currency and a paysafe account id
    override fun apply(paymentConfiguration: PaymentConfiguration): PaymentConfiguration {
        // A null enable3ds2 skips all checks. A null modifier counts as 0 and a null currency as
        // blank, so both fail.
        if (paymentConfiguration.enable3ds2 == true &&
            ((paymentConfiguration.minorUnitModifier ?: 0) < 1 ||
                    (paymentConfiguration.currency ?: "").isBlank() ||
                    (paymentConfiguration.paysafeAccountId?.toLongOrNull() == null))) {
            throw PaymentConfigException(paymentConfiguration)
        }
        return paymentConfiguration
    }
}
