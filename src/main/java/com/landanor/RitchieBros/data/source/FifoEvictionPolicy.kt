/*
 * Bounds a cache by insertion order. Inserted entries are tracked in a deque, and every change
 * happens under this object's lock.
 */
package com.landanor.RitchieBros.data.source

import java.util.Deque
import java.util.LinkedList

class FifoEvictionPolicy(private val maxSize: Int, private val isPartOfGroup: (String) -> Boolean) : EvictionPolicy {
    private val entries: Deque<CacheEntry<*>> = LinkedList<CacheEntry<*>>()

    /**
     * Group membership is decided by the predicate given at construction.
     */
    override fun isPartOfGroup(groupId: String) = isPartOfGroup.invoke(groupId)

    @Synchronized override fun <V> onInsert(inMemoryCache: InMemoryCache, valueCacheEntry: CacheEntry<V>) {
        // Drops the oldest tracked entries until fewer than maxSize remain. With maxSize 2 and two
        // tracked entries, the oldest leaves before the new one is appended.
        while (entries.size >= maxSize) {
            val entry = entries.removeFirst()
            inMemoryCache.peek(entry.key)
        }
        entries.addLast(valueCacheEntry)
    }

    @Synchronized override fun onRemove(inMemoryCache: InMemoryCache, valueCacheEntry: CacheEntry<*>) {
        entries.remove(valueCacheEntry)
    }

    @Synchronized override fun clear() {
        entries.clear()
    }
}
