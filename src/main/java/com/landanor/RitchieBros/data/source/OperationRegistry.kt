package com.landanor.RitchieBros.data.source

import com.landanor.RitchieBros.util.ErrorReporter
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class OperationRegistry {

    companion object {
        /**
         * Entries live 60 s from the moment they are registered. Dropping happens only when
         * checkAndDrop2 runs.
         */
        private const val expiredInMillis = 60_000L
        private const val cleanupIntervalInMillis = 60_000L
    }

    private class TimedEntry(
        val observable: Observable<*>,
        private val timestamp: Long = System.currentTimeMillis()
    ) {
        /**
         * Worked example: registered at t=1000 ms, the entry is expired from t=61000 ms onward,
         * because the comparison is inclusive.
         */
        fun isExpired() = System.currentTimeMillis() >= timestamp + expiredInMillis
    }

    private val entries = ConcurrentHashMap<Any, TimedEntry>(32)

    /**
     * Timestamp of the last cleanup.
     * Marked volatile to ensure updates are visible to other threads.
     */
    @Volatile
    private var lastCleanupTime = 0L

    /**
     * The Number of entries that dropped after their expiration time.
     */
    private val droppedCount = AtomicInteger(0)

    /**
     * Check if an entry is timed out and can be removed.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun checkAndDrop2() {
        // Only clean up the cache if the cleanup interval has passed
        val currentTime = System.currentTimeMillis()
        // Sweeps at most once per interval. The first call always sweeps, since lastCleanupTime
        // starts at 0.
        if (currentTime < lastCleanupTime + cleanupIntervalInMillis) {
            return
        }
        lastCleanupTime = currentTime

        // Create a mutable iterator from the entries map
        val iterator = entries.entries.iterator()
        // Iterate through the map using the iterator
        while (iterator.hasNext()) { // Check if the map entries are expired and remove them
            val entry = iterator.next()
            if (entry.value.isExpired()) { // Check if the entry has expired
                // Call the remove function on the iterator to remove the entry from the map
                iterator.remove()
                // This is a running total over the registry's lifetime and is never reset.
                droppedCount.addAndGet(1)
                if (Logger.isEnabled) {
                    val msg = "Removed timed out entry ${entry.key}"
                    Logger.log("OperationRegistry", msg)
                    ErrorReporter.recordException(IllegalStateException(msg))
                }
            }
        }

        val timedOutCount = droppedCount.get()
        if (timedOutCount > 0) {
            // Reports the cumulative total, not the count from this sweep.
            ErrorReporter.setCustomKey("OperationRegistry: timed out count", timedOutCount)
        }
        Logger.log("OperationRegistry", "checkAndDrop() complete, ${entries.size} operations remain")
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun <V : Any> getObservable(key: Any): Observable<V>? {
        // Only Observable is checked at runtime, not V. Callers must read with the same V they
        // registered. Null means no entry.
        @Suppress("UNCHECKED_CAST")
        return entries[key]?.observable as? Observable<V>
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun unregister(key: Any) {
        entries.remove(key)
        Logger.log("OperationRegistry", "removed $key")
    }

    fun <V : Any> register(key: Any, value: Observable<V>) {
        // Registering an existing key replaces it and restarts its 60 s lifetime.
        entries[key] = TimedEntry(value)
    }

}
