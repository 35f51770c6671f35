/*
 * Holds a card type and its last digits, which Gson maps to the JSON key last_digits.
 */
package com.landanor.RitchieBros.profile.verify.model

import com.google.gson.annotations.SerializedName

data class CreditCardAuth(
    val type: String,
    @SerializedName("last_digits")
    val lastDigits: String
) : JsonModel
