/*
 * Holds a cache group's stale and expire deadlines in epoch milliseconds: remote fetches are
 * allowed once the stale time has passed, and cached values only before the expire time.
 */
package com.landanor.RitchieBros.data.source

class GroupCacheState(
    override val groupId: String,
    private var staleTime: Long,
    private var expireTime: Long
) : CacheControl {

    /**
     * For example, now 1000, stale 500 and expire 2000 give deadlines 1500 and 3000.
     */
    constructor(cacheBehaviour: CacheBehaviour<*>, now: Long = System.currentTimeMillis()) :
            this(cacheBehaviour.name ?: "", now + cacheBehaviour.staleTimeInMillis, now + cacheBehaviour.expireTimeInMillis)

    override fun isCacheEnabled() = System.currentTimeMillis() < expireTime

    override fun isRemoteEnabled(): Boolean = System.currentTimeMillis() > staleTime

    override fun toString(): String =
        "groupId = $groupId" +
                ", staleTimeFromNow = ${staleTime - System.currentTimeMillis()} (isStale = ${isRemoteEnabled()})" +
                ", expireTimeFromNow = ${expireTime - System.currentTimeMillis()} (isValid = ${isCacheEnabled()})"
}
