package com.landanor.RitchieBros.data.source

import java.util.concurrent.ConcurrentHashMap

class TimedInMemoryCache : InMemoryCache {

    companion object {
        /**
         * purge sweeps at most once every 30 s. The first call always sweeps.
         */
        private const val CLEANUP_INTERVAL = 30_000L
    }

    private val TAG = TimedInMemoryCache::class.java.simpleName

    /**
     * Map of all the cached entries.
     * Values can hold any type.
     */
    private val entries = ConcurrentHashMap<Any, CacheEntry<*>>()

    /**
     * Timestamp of the last cache cleanup.
     * Marked volatile to ensure updates are visible to other threads.
     */
    @Volatile
    private var lastCleanupTime = 0L

    /**
     * List of the different policies that can be applied on the Cache Entries.
     */
    private val policies = mutableListOf<EvictionPolicy>()

    override fun <V> put(key: Any, cacheBehaviour: CacheBehaviour<V>, value: V): CacheEntry<V> {
        // Deadlines start at put time. Entries sharing a CacheBehaviour name share a policy group.
        val entry = CacheEntry(key, value, cacheBehaviour.toGroupCacheState())
        // Replacing an existing key does not call onRemove for the old entry.
        reinsert(entry)
        return entry
    }

    /**
     * Policies are cleared first. Individual entries get no onRemove.
     */
    override fun clear() {
        for (policy in policies) {
            policy.clear()
        }
        entries.clear()
    }

    override fun purge() {
        val now = System.currentTimeMillis()
        // Only clean up the cache if the cleanup interval has passed
        if (lastCleanupTime + CLEANUP_INTERVAL < now) {
            lastCleanupTime = now

            // Create a mutable iterator from the entries map
            val iterator = entries.entries.iterator()
            // Iterate through the map using the iterator
            while (iterator.hasNext()) { // Check if the map entries are expired and remove them
                val entry = iterator.next()
                // Expired entries are reported to their policy before leaving the map.
                if (!entry.value.cacheControl.isCacheEnabled()) { // Check if the entry has expired and
                    // notify the cache policies
                    notifyRemoval(entry.value)
                    // Call the remove function on the iterator to remove the entry from the map
                    iterator.remove()
                }
            }
            Logger.log(TAG, "cleanup() complete, ${entries.size} items remaining")
        }
    }

    /**
     * Despite its name, this removes the entry and does not notify policies.
     */
    override fun peek(key: Any) = entries.remove(key)

    override fun <V> remove(key: Any): V? {
        return peek(key)?.let {
            // notify the cache policies
            notifyRemoval(it)
            @Suppress("UNCHECKED_CAST")
            it.value as V
        }
    }

    override fun <V> get(key: Any): CacheEntry<V>? {
        entries[key]?.let {
            return if (it.cacheControl.isCacheEnabled()) {
                @Suppress("UNCHECKED_CAST")
                it as CacheEntry<V>
            } else {
                // Expired entries found here are dropped without notifying policies.
                entries.remove(key, it)
                null
            }
        } ?: run {
            return null
        }
    }

    override fun <V> reinsert(cacheEntry: CacheEntry<V>) {
        // Only the first policy matching the group is notified. The policy sees the entry before
        // it is stored.
        policies.firstOrNull {
            it.isPartOfGroup(cacheEntry.cacheControl.groupId)
        }?.onInsert(this, cacheEntry)
        entries[cacheEntry.key] = cacheEntry
    }

    private fun notifyRemoval(cacheEntry: CacheEntry<*>) {
        policies.firstOrNull {
            it.isPartOfGroup(cacheEntry.cacheControl.groupId)
        }?.onRemove(this, cacheEntry)
    }

    /**
     * Returns this so policies can be chained at setup.
     */
    fun addPolicy(groupPolicy: EvictionPolicy): TimedInMemoryCache {
        policies.add(groupPolicy)
        return this
    }
}
