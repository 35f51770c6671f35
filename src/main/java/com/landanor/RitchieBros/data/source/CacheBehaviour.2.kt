package com.landanor.RitchieBros.data.source

/**
 * Each call captures the current time, so every conversion yields fresh deadlines.
 */
fun <V> CacheBehaviour<V>.toGroupCacheState() = GroupCacheState(this)
