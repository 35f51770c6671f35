/*
 * Wraps a forced update type, default "none", and compares it without regard to case against "app"
 * and "os".
 */
package com.landanor.RitchieBros.forcedupdate

class ForcedUpdateResponse(private val forcedUpdateType: String = "none") {

    fun isApp(): Boolean {
        return forcedUpdateType.equals("app", true)
    }

    fun isOS(): Boolean {
        return forcedUpdateType.equals("os", true)
    }
}
