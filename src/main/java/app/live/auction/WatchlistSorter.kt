/*
 * Orders a watchlist by closing date, then by auction sale number among items closing together.
 * sortWatchItems copies the list and passes it to sortByClosingDate. That function buckets items
 * by closing-date millis and reorders each bucket in place with groupAndSort. It then joins the
 * buckets by ascending date, with undated items last.
 */
@file:JvmName("WatchlistSorter")

package app.live.auction

import com.landanor.RitchieBros.api.datamodel.WatchItem
import com.landanor.RitchieBros.util.ErrorReporter

fun List<WatchItem>.sortWatchItems(): List<WatchItem> {
    // The copy is returned unchanged if sorting throws, so a failure keeps the input order.
    var result: List<WatchItem> = ArrayList(this)
    try {
        result = sortByClosingDate(this)
    } catch (e: RuntimeException) {
        val sb = StringBuilder()
        // At this point result still holds the unsorted copy, so the log lists every input asset
        // guid.
        for (item in result) {
            if (sb.isNotEmpty()) sb.append(", ")
            sb.append(item.assetGuid)
        }
        val assetList = sb.toString()

        ErrorReporter.logError("Watchlist sorting exception, assetGuid' s: $assetList")
        ErrorReporter.logException(e)
    }

    return result
}

/**
 * Sorts first by closing date (items without a closing date last) and then,
 * within the same closing date, by sale number.
 */
private fun sortByClosingDate(watchItems: List<WatchItem>): List<WatchItem> {
    val dateToItems = HashMap<Long, MutableList<WatchItem>>()
    for (watchItem in watchItems) {
        // Undated items share the -1 key, and the comparator below maps it to Long.MAX_VALUE so
        // they come last.
        val dateKey = watchItem.closingDate?.time ?: -1L
        var items = dateToItems[dateKey]
        if (items == null) {
            items = ArrayList<WatchItem>()
            dateToItems[dateKey] = items
        }
        items.add(watchItem)
    }

    // groupAndSort rewrites each bucket in place, so its return value is not needed.
    for (group in dateToItems.values) {
        if (group.size <= 1) continue
        // A null auction yields the key "null", which is not empty and sorts as text among real
        // sale numbers.
        group.groupAndSort(
            "Auction saleNo",
            { item: WatchItem -> item.auction?.saleNo.toString() },
            emptyLastComparator,
            WatchListReporter()
        )
    }

    val resultList = ArrayList<ListHolder<Long>>()
    for ((closingDate, listWItems) in dateToItems) {
        resultList.add(ListHolder(closingDate, listWItems))
    }

    if (resultList.size > 1) {
        // For example, keys 5000, -1 and 3000 come out as 3000, 5000, then the undated group.
        resultList.sortWith(Comparator { holder1, holder2 ->
            val closingDate1 = if (holder1.key == -1L) Long.MAX_VALUE else holder1.key
            val closingDate2 = if (holder2.key == -1L) Long.MAX_VALUE else holder2.key
            compareValues(closingDate1, closingDate2)
        })
    }

    val allSorted = ArrayList<WatchItem>()
    for (holder in resultList) {
        allSorted.addAll(holder.value)
    }

    return allSorted
}

/**
 * groups items by a key and, if a comparator is given, sorts the groups to have
 * items with the same key together
 */
fun MutableList<WatchItem>.groupAndSort(
    name: String,
    getKey: (WatchItem) -> String,
    listComparator: Comparator<ListHolder<String>>?,
    callback: WatchListCallback?
): List<WatchItem> {

    // Each item is appended as it is met, so items keep their input order within each key group.
    val itemsByKey = HashMap<String, MutableList<WatchItem>>()
    for (item in this) {
        val key = getKey(item)
        var stringKeyItems = itemsByKey[key]
        if (stringKeyItems == null) {
            stringKeyItems = ArrayList<WatchItem>()
            itemsByKey[key] = stringKeyItems
        }
        stringKeyItems.add(item)
    }

    val resultList = ArrayList<ListHolder<String>>()
    for ((lotNumber, listWItems) in itemsByKey) {
        if (listWItems.size > 1) {
            // This runs once for each key shared by two or more items, before any sorting.
            callback?.onWatchItems(listWItems)
        }
        resultList.add(ListHolder(lotNumber, listWItems))
    }

    // Without a comparator, groups follow HashMap iteration order, which is unspecified.
    if (listComparator != null) {
        resultList.sortWith(listComparator)
    }
    // The receiver is refilled in place, so the returned list is the same list in its new order.
    clear()
    for (holder in resultList) {
        addAll(holder.value)
    }
    return this
}

val NameKeyGetter = { item: WatchItem -> item.name ?: "" }
val LotKeyGetter = { item: WatchItem -> item.lot ?: "" }

val numericPrefixComparator = Comparator<ListHolder<String>> { h1, h2 ->
    var v1 = h1.key
    var v2 = h2.key
    when {
        v1.isEmpty() && v2.isEmpty() -> 0
        v1.isEmpty() -> 1
        v2.isEmpty() -> -1
        else -> {
            // A zero char means no letter, so "10" sorts before "10A".
            var lastLetter1: Char = 0.toChar()
            var lastLetter2: Char = 0.toChar()
            if (v1.last().isLetter()) {
                lastLetter1 = v1.last()
                v1 = v1.substring(0, v1.lastIndex)
            }
            if (v2.last().isLetter()) {
                lastLetter2 = v2.last()
                v2 = v2.substring(0, v2.lastIndex)
            }
            // For example, "10A" against "10B" ties on 10, and 'A' - 'B' = -1 puts 10A first.
            // toInt throws NumberFormatException if the rest is not a whole number.
            val int1 = v1.toInt()
            val int2 = v2.toInt()
            when {
                int1 != int2 -> int1 - int2
                else -> lastLetter1 - lastLetter2
            }
        }
    }
}

// Empty keys are sorted after all others
val emptyLastComparator = Comparator<ListHolder<String>> { h1, h2 ->
    val v1 = h1.key
    // Non-empty keys compare as text, so "12" sorts before "9".
    val v2 = h2.key
    when {
        v1 === v2 -> 0
        v1 == "" -> 1
        v2 == "" -> -1
        else -> v1.compareTo(v2)
    }
}
