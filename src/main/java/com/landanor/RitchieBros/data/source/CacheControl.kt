/*
 * Per-entry switches for cache and remote use, plus a group identifier.
 */
package com.landanor.RitchieBros.data.source

interface CacheControl {
    fun isCacheEnabled(): Boolean
    fun isRemoteEnabled(): Boolean
    val groupId: String
}
