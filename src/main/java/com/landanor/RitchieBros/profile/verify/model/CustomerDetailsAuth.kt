/*
 * Identity fields of a customer as a JSON model, named in snake_case.
 */
package com.landanor.RitchieBros.profile.verify.model

data class CustomerDetailsAuth(
        val account_id: String,
        val address_code: String,
        val first_name: String,
        val last_name: String,
        val email_address: String) : JsonModel {
}
