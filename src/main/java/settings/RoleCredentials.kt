/*
 * Mutable credentials: enabled and expiry start null, and the private policies default to one
 * DefaultPolicy.
 */
package settings

import policy.DefaultPolicy
import policy.Policy

class RoleCredentials {
    private var policies: List<Policy> = listOf(DefaultPolicy())

    var enabled: Boolean? = null

    var expiresAt: Long? = null
}
