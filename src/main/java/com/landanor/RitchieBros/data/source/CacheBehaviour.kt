/*
 * Describes caching lifetimes: an expire time, and a stale time that defaults to it. Both are
 * scaled by the companion's timeMultiplier when an instance is built. The companion holds a
 * zero-time no-cache behaviour and a one-year behaviour, both built up front. It also creates
 * short and long behaviours lazily on first request. resetCaches drops the lazy ones and changes
 * the multiplier, so later requests rebuild them.
 */
package com.landanor.RitchieBros.data.source

import java.util.concurrent.TimeUnit

class CacheBehaviour<V>(expireTimeInMillis: Long, staleTimeInMillis: Long = expireTimeInMillis, val name: String? = null, val validator: ((V) -> Boolean)? = null) {
    companion object factory {
        val expireOneMinute = TimeUnit.MINUTES.toMillis(1)
        val staleTwoMinutes = TimeUnit.MINUTES.toMillis(2)
        val tenMinutes = TimeUnit.MINUTES.toMillis(10)
        val fifteenMinutes = TimeUnit.MINUTES.toMillis(15)
        val thirtyMinutes = TimeUnit.MINUTES.toMillis(30)
        val oneHour = TimeUnit.HOURS.toMillis(1)
        val twoHours = TimeUnit.HOURS.toMillis(2)
        val fourHours = TimeUnit.HOURS.toMillis(4)
        val eightHours = TimeUnit.HOURS.toMillis(8)
        val twelveHours = TimeUnit.HOURS.toMillis(12)
        val oneYear = TimeUnit.DAYS.toMillis(365)
        val halfYear = 15780000L
        val defaultExpiry = tenMinutes
        val defaultMaxAge = tenMinutes
        val halfYearAndHour = 15783600L

        var timeMultiplier = 1.0f
            private set

        private val noCache = CacheBehaviour<Any?>(0)
        private val yearCache = CacheBehaviour<Any?>(oneYear)
        private var shortCache: CacheBehaviour<*>? = null
        private var mediumCache: CacheBehaviour<*>? = null
        private var longCache: CacheBehaviour<*>? = null
        private var rememberedCache: CacheBehaviour<*>? = null

        /**
         * Instances already handed out keep their old times. So do noCache and yearCache, which
         * were built when the companion loaded with multiplier 1.0.
         */
        fun resetCaches(timeMultiplier: Float) {
            shortCache = null
            mediumCache = null
            longCache = null
            rememberedCache = null
            this.timeMultiplier = timeMultiplier
        }

        @Suppress("UNCHECKED_CAST")
        fun <V> getNoCacheBehaviour(): CacheBehaviour<V> = noCache as CacheBehaviour<V>

        /**
         * any and defaultBehaviour both return the shared ten-minute cache, and remote returns the
         * no-cache behaviour.
         */
        fun <V> any(): CacheBehaviour<V> = getShortCache()

        fun <V> remote(): CacheBehaviour<V> = getNoCacheBehaviour()

        fun <V> defaultBehaviour(): CacheBehaviour<V> = getShortCache()

        @Suppress("UNCHECKED_CAST")
        fun <V> getLongCache(): CacheBehaviour<V> {
            // Erasure makes the cast succeed on any non-null instance, so one shared instance
            // serves every V: eight hours to expire, twelve hours stale.
            return longCache as? CacheBehaviour<V>
                ?: CacheBehaviour<V>(eightHours, twelveHours).also {
                    longCache = it
                }
        }

        @Suppress("UNCHECKED_CAST")
        fun <V> getShortCache(): CacheBehaviour<V> {
            return shortCache as? CacheBehaviour<V>
                ?: CacheBehaviour<V>(tenMinutes).also {
                    shortCache = it
                }
        }
    }

    /**
     * Example: a multiplier of 0.5 turns the short cache's 600000 ms into 300000 ms.
     */
    val expireTimeInMillis: Long = (expireTimeInMillis * timeMultiplier).toLong()
    val staleTimeInMillis: Long = (staleTimeInMillis * timeMultiplier).toLong()
    val hasStaleTime get() = staleTimeInMillis > 0

    init {
        // Expire must not exceed stale, or construction throws IllegalStateException.
        if (this.expireTimeInMillis > this.staleTimeInMillis) {
            error("expireTimeInMillis needs to be longer than staleTimeInMillis")
        }
    }
}

fun <V> CacheBehaviour<V>.toGroupCacheState() = GroupCacheState(this)
