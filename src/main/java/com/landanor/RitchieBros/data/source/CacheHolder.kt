package com.landanor.RitchieBros.data.source

/**
 * Both flags start equal to enabled, so a disabled holder also starts not ready.
 */
open class CacheHolder<V>(enabled: Boolean) {
    @Volatile var enabled = enabled           // Can we insert cache-info into this node
    @Volatile var ready = enabled             // Is cache-info in this node up-to-date
    @Volatile var cacheEntry: CacheEntry<V>? = null
    var cacheControl: CacheControl? = null

    fun isEnabled() = enabled
    fun isReady() = ready
    fun hasCacheEntry() = cacheEntry != null
}
