/*
 * Groups deposit inputs. The zip is not stored as a property; it is wrapped once into
 * billingDetails at construction.
 */
package com.landanor.RitchieBros.profile.verify.model

class CreditCardDepositParam(
    zip: String,
    val customerDetails: CustomerDetails,
    val paymentDetails: PaymentDetails,
    val paymentToken: String
) : JsonModel {
    val billingDetails = DepositBillingDetails(zip)
}
