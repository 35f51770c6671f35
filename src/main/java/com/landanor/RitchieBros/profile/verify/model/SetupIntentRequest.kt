/*
 * Setup intent request body; payment method types default to CARD only.
 */
package com.landanor.RitchieBros.profile.verify.model

data class SetupIntentRequest(
    val country_code: String,
    val customer: Customer,
    val payment_method_types: List<String> = listOf("CARD")
) : JsonModel
