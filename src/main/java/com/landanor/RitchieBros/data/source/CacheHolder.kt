package com.landanor.RitchieBros.data.source

/**
 * Both flags start equal to enabled, so a disabled holder also starts not ready.
 */
internal open class CacheHolder<V>(enabled: Boolean) {
    @Volatile var isEnabled = enabled           // Can we insert cache-info into this node
    @Volatile var isReady = enabled             // Is cache-info in this node up-to-date
    @Volatile var cacheEntry: CacheEntry<V>? = null
    var cacheControl: CacheControl? = null

    val hasCacheEntry get() = cacheEntry != null
}
