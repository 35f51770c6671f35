/*
 * Wraps one nullable RoleCredentials value that can only be produced through Builder.build(). The
 * constructor reads the builder's value once, so later builder changes do not alter a built
 * response. Equality and hashing depend on that value alone.
 */
package auth

import settings.RoleCredentials

class RoleCredentialsResponse private constructor(builder: Builder) {
    val roleCredentials = builder.roleCredentials

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass) return false

        other as RoleCredentialsResponse
        if (roleCredentials != other.roleCredentials) return false
        return true
    }

    /**
     * A null value hashes to 0, which matches equals treating two null credentials as equal.
     */
    override fun hashCode(): Int = roleCredentials?.hashCode() ?: 0

    override fun toString(): String = "GetRoleCredentialsResponse(roleCredentials=$roleCredentials)"


    class Builder {
        var roleCredentials: RoleCredentials? = null

        fun build() = RoleCredentialsResponse(this)

        fun asBuilder() = this
    }

    companion object
}
