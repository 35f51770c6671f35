package com.landanor.RitchieBros.profile.verify.model

import p6.c_2

/**
 * Both fields are required and non-null, with no defaults.
 */
data class CreditCardAuth(
    val type: String,
    @c_2("last_digits")
    val lastDigits: String
) : JsonModel
