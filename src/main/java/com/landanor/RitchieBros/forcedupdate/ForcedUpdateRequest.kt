/*
 * Holds the app version, OS version and platform sent with a forced update check.
 */
package com.landanor.RitchieBros.forcedupdate

class ForcedUpdateRequest (
    val appVersion: String,
    val osVersion: String,
    val platform: String
)
