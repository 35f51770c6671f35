/*
 * Pairs a cached value with its key and its CacheControl.
 */
package com.landanor.RitchieBros.data.source

class CacheEntry<V>(val key: Any, val value: V, val cacheControl: CacheControl)
