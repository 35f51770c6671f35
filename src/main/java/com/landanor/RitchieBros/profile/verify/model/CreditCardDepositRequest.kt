/*
 * Combines a payment token with customer, billing and card payment details, using snake_case
 * property names like BillingDetails.
 */
package com.landanor.RitchieBros.profile.verify.model

data class CreditCardDepositRequest(
    val payment_token: String,
    val customer_details: CustomerDetailsAuth,
    val billing_details: BillingDetails,
    val credit_card_payment_details: CreditCardPaymentDetails
) : JsonModel
