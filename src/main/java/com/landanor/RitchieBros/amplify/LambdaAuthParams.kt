/*
 * Payload that AmplifyAuthProvider serializes to JSON as the function auth token.
 */
package com.landanor.RitchieBros.amplify

data class LambdaAuthParams(
    val isMarketplace: Boolean,
    val accessToken: String
)
