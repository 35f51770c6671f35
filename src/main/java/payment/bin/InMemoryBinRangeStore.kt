/*
 * Keeps BIN ranges in a plain map. getAccountRanges returns an empty list both for a stored empty
 * list and for a missing BIN, so only containsBin tells the two apart.
 */
package payment.bin

import com.stripe.android.cards.Bin
import com.stripe.android.model.AccountRange

internal class InMemoryBinRangeStore : BinRangeStore {
    private val ranges = mutableMapOf<Bin, List<AccountRange>>()

    override suspend fun containsBin(bin: Bin): Boolean {
        return ranges.containsKey(bin)
    }

    override suspend fun getAccountRanges(bin: Bin): List<AccountRange> {
        return ranges[bin].orEmpty()
    }

    override fun putAccountRanges(bin: Bin, accountRanges: List<AccountRange>) {
        ranges[bin] = accountRanges
    }
}
