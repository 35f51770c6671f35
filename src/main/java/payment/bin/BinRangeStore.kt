/*
 * Cache contract mapping a card BIN to its account ranges; reads suspend, writes do not.
 */
package payment.bin

import com.stripe.android.cards.Bin
import com.stripe.android.model.AccountRange

internal interface BinRangeStore {
    suspend fun containsBin(bin: Bin): Boolean
    suspend fun getAccountRanges(bin: Bin): List<AccountRange>?
    fun putAccountRanges(bin: Bin, accountRanges: List<AccountRange>)
}
