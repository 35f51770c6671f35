/*
 * Thrown by PaymentConfigValidator; its message is the rejected configuration's toString().
 */
package app.payment

import com.landanor.RitchieBros.profile.verify.model.PaymentConfiguration

class PaymentConfigException(paymentConfiguration: PaymentConfiguration) : Throwable(paymentConfiguration.toString())
