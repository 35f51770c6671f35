/*
 * Pairs a customer email with an organization id as a JSON model.
 */
package com.landanor.RitchieBros.profile.verify.model

data class Customer(
        val email: String,
        val organization_id: String) : JsonModel {
}
