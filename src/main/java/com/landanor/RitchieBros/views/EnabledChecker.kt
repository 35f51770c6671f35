/*
 * Enabled flag CheckedScrollListener queries before forwarding scroll offsets.
 */
package com.landanor.RitchieBros.views

interface EnabledChecker {
    fun isEnabled(): Boolean
}
