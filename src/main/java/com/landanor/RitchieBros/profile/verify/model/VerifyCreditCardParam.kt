/*
 * Request body linking an organization to a setup intent for the card check.
 */
package com.landanor.RitchieBros.profile.verify.model

data class VerifyCreditCardParam(
    val organization_id: String,
    val setup_intent_id: String
) : JsonModel
