/*
 * Key-value store of CacheEntry objects; put receives the value's CacheBehaviour and may return
 * null.
 */
package com.landanor.RitchieBros.data.source

interface InMemoryCache {
    fun purge()

    fun <V> put(key: Any, cacheBehaviour: CacheBehaviour<V>, value: V): CacheEntry<V>?

    fun <V> get(key: Any): CacheEntry<V>?

    fun peek(key: Any): CacheEntry<*>?

    fun <V> remove(key: Any): V?

    fun clear()

    fun <V> reinsert(entry: CacheEntry<V>)
}
