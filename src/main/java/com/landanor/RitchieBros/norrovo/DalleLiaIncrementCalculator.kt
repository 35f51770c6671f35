/*
 * Maps a flat index onto a ladder of bid prices, built from price ranges that each have their own
 * step. The constructor sorts and rounds the ranges, then gives each range a consecutive block of
 * indices. incrementAt shifts an index by offset, finds the block that holds it and computes its
 * price. indexOf scans those prices upward from index 0.
 */
package com.landanor.RitchieBros.norrovo

import app.dalleLia.BidIncrement
import com.landanor.RitchieBros.norrovo.model.DalleLiaIncrement

class DalleLiaIncrementCalculator(
    sourceDalleLiaIncrementList: List<DalleLiaIncrement>
) {

    // Index of first value available (published)
    var offset = 0

    // Number of values offered
    val limit = 1000

    // increment ranges, indexed from 0
    private val containers: List<DalleLiaIncrementContainer>

    init {
        val increments = sourceDalleLiaIncrementList.toMutableList()
        // sort by fromPrice low to high
        normalize(increments)

        val result = ArrayList<DalleLiaIncrementContainer>()
        var containersTotal = 0
        for (container in increments) {
            // theoretical number of available increments in current container
            val theoreticalCount = (container.toPrice - container.fromPrice) / container.bidIncrement

            // handle integer overflow
            val count = if (containersTotal + theoreticalCount > Integer.MAX_VALUE) {
                // The last range has no upper bound, so its count would overflow; this caps the
                // running total at Int.MAX_VALUE.
                Integer.MAX_VALUE - containersTotal
            } else {
                theoreticalCount.toInt()
            }

            // Each block starts where the previous one ended, so the blocks cover the indices from
            // 0 with no gaps.
            result.add(DalleLiaIncrementContainer(containersTotal, count, container))
            containersTotal += count
        }
        containers = result
    }

    // Account for
    // 1) out of order items in list
    // 2) last range has no upper bound
    // 3) increments that don't fit exactly between from and to values
    private fun normalize(list: MutableList<DalleLiaIncrement>) {
        if (list.size > 1) {
            list.sortWith(Comparator<DalleLiaIncrement> { o1, o2 ->
                compareValues(o1.fromPrice, o2.fromPrice)
            })
        }

        // The last range is left open-ended. An empty list throws here.
        list.last().toPrice = Double.MAX_VALUE

        for (increment in list) {
            var normalizedIndex = ((increment.fromPrice + increment.bidIncrement) / increment.bidIncrement).toInt()
            if (normalizedIndex * increment.bidIncrement < increment.fromPrice) {
                normalizedIndex++
            }
            // Rounds fromPrice down to a multiple of its step. For example, with fromPrice 105 and
            // step 10, (105+10)/10 = 11.5 truncates to 11, so fromPrice becomes 100.
            increment.fromPrice = (normalizedIndex - 1) * increment.bidIncrement
        }
    }

    /**
     * first throws if no block holds the index, for example a negative one.
     */
    private fun findContainer(i: Int) = containers.first { i in it.startIndex..it.lastIndex }

    fun incrementAt(i: Int): BidIncrement {
        val index = i + offset
        val container = findContainer(index)

        return BidIncrement(container.priceAt(index), container.showDecimal)
    }

    /**
     * Returns the index of the highest price that is not above the given price, clamped at 0. For
     * example, with prices 110, 120, 130 and a price of 125, the first higher price is at index 2,
     * so 1 is returned.
     */
    fun indexOf(price: Double) =
        generateSequence(0) { it + 1 }
            .first { incrementAt(it).amount > price }
            .let { if (it != 0) it - 1 else it }

    private class DalleLiaIncrementContainer(
        val startIndex: Int,
        count: Int,
        private val src: DalleLiaIncrement
    ) : DalleLiaIncrement(
        src.fromPrice,
        src.toPrice,
        src.bidIncrement
    ) {
        val lastIndex = startIndex + count - 1
        /**
         * Decimals are shown only when the step has a fractional part, as with 2.5 but not 5.
         */
        val showDecimal = src.bidIncrement % 1.0 != 0.0

        fun priceAt(i: Int): Double {
            // A block's first price is one step above fromPrice. For example, with fromPrice 100,
            // step 10 and startIndex 0, index 0 gives 110.
            return src.fromPrice + src.bidIncrement * (i - startIndex + 1)
        }

        override fun toString() =
            "Index range = ($startIndex - $lastIndex), price range = ($fromPrice - $toPrice), increment = $bidIncrement"
    }

}
