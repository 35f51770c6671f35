/*
 * Notified when entries enter or leave an InMemoryCache; reports which cache groups it governs.
 */
package com.landanor.RitchieBros.data.source

interface EvictionPolicy {
    fun <V> onInsert(inMemoryCache: InMemoryCache, valueCacheEntry: CacheEntry<V>)
    fun onRemove(inMemoryCache: InMemoryCache, valueCacheEntry: CacheEntry<*>)
    fun clear()

    fun isPartOfGroup(groupId: String): Boolean
}
