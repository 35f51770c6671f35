/*
 * Answers whether a feature flag is on, looking it up by unique key among the entries.
 */
package com.landanor.RitchieBros.models

import com.landanor.RitchieBros.util.hasItems

class MobileFeatureFlag(val entries: List<MobileFeatureFlagEntry>?) {
    companion object {
        const val DEVICE_VALIDATION = "device_validation" // unique_key
    }

    // Methods

    fun isFlagEnabled(uniqueKey: String): Boolean {
        // The result is false unless the key is non-empty, hasItems holds and an entry matches.
        // Keys compare ignoring case, and the first match wins.
        if (uniqueKey.isNotEmpty() && entries.hasItems()) {
            val entry = entries!!.find { it.uniqueKey.equals(uniqueKey, true) }
            if (entry != null) {
                return entry.enabled
            }
        }
        return false
    }
}
