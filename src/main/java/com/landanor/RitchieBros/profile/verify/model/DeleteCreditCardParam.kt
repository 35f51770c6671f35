/*
 * Parameters for deleting a credit card: organization id and country code.
 */
package com.landanor.RitchieBros.profile.verify.model

data class DeleteCreditCardParam(
        val organization_id: String,
        val country_code: String) : JsonModel {
}
