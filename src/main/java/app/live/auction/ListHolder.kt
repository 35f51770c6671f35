/*
 * Pairs a key with the watch items that share it, so groups can be sorted by key.
 */
package app.live.auction

import com.landanor.RitchieBros.api.datamodel.WatchItem

data class ListHolder<K>(
    val key: K,
    val value: List<WatchItem>
)
