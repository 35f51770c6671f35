/*
 * Nullable environment name with primary and secondary URLs for it.
 */
package com.landanor.RitchieBros.attendLinkConfig

data class UrlConfig(
    val environment: String?,
    val primaryUrl: String?,
    val secondaryUrl: String?,
)
