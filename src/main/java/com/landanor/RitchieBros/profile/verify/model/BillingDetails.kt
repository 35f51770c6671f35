/*
 * Holds a billing zip code and country, and its property names are written in snake_case without
 * SerializedName.
 */
package com.landanor.RitchieBros.profile.verify.model

data class BillingDetails(val zip_code: String, val country: String): JsonModel
