/*
 * Payment settings read from JSON. Each field accepts a camelCase or snake_case key, and the key
 * 3ds2 maps to enable3ds2.
 */
package com.landanor.RitchieBros.profile.verify.model

import com.google.gson.annotations.SerializedName

data class PaymentConfiguration(
    @SerializedName(value = "paysafeAccountId", alternate = ["paysafe_account_id"]) val paysafeAccountId: String?,
    val currency: String?,
    @SerializedName(value = "3ds2", alternate = ["three_ds2"]) val enable3ds2: Boolean,
    @SerializedName(value = "minorUnitModifier", alternate = ["minor_unit_modifier"]) val minorUnitModifier: Int
)
