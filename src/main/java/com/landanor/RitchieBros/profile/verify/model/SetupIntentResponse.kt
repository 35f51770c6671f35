/*
 * Setup intent response read from snake_case JSON keys. Country code and client secret start as
 * empty strings, and payment method types as an empty list.
 */
package com.landanor.RitchieBros.profile.verify.model

import com.google.gson.annotations.SerializedName

class SetupIntentResponse : JsonModel {
    @SerializedName("country_code")
    val countryCode: String = ""

    @SerializedName("payment_method_types")
    val paymentMethodTypes: List<String> = emptyList()

    @SerializedName("client_secret")
    val clientSecret: String = ""
}
