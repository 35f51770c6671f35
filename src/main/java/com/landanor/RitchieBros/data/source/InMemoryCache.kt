package com.landanor.RitchieBros.data.source

/**
 * Key-value store of CacheEntry objects; keys may be any object type.
 */
interface InMemoryCache {
    fun purge()

    fun <V : Any> put(key: Any, cacheBehaviour: CacheBehaviour<V>, value: V): CacheEntry<V>?

    fun <V : Any> get(key: Any): CacheEntry<V>?

    fun peek(key: Any): CacheEntry<*>?

    fun <V : Any> remove(key: Any): V?

    fun clear()

    fun <V : Any> reinsert(entry: CacheEntry<V>)
}
