/*
 * Immutable holder for the Auth0 client id, domain, schema, audience and scope.
 */
package com.landanor.RitchieBros.models

data class Auth0Properties(
    val clientId: String,
    val domain: String,
    val schema: String,
    val audience: String,
    val scope: String
) {
}
