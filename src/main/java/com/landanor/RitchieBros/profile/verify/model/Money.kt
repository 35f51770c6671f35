/*
 * JSON value pairing a numeric amount with an optional currency.
 */
package com.landanor.RitchieBros.profile.verify.model

data class Money(val amount: Number, val currency: String?) : JsonModel
