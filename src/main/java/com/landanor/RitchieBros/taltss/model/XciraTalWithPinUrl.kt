package com.landanor.RitchieBros.taltss.model

/**
 * The timed-auction login-with-PIN page of each environment, read from remote config JSON
 * {"dev", "qa", "prod"}.
 */
data class XciraTalWithPinUrl(
    val dev: String? = null,
    val qa: String? = null,
    val prod: String? = null
)
