package contract

import android.content.Context
import modal.BidStatusMapper

/**
 * A timed-auction bid screen shown in the bid dialog: whether it has loaded, whether it stays
 * open and its title.
 */
interface BidFragmentContract : BidStatusMapper {
    val isKeepAlive: Boolean

    fun isLoaded(): Boolean

    fun getCurrencyFormatter(): (Context) -> String

    override val isBackNavigation: Boolean
        get() = isLoaded()

    override val isCloseNavigation: Boolean
        get() = isKeepAlive

    override val title: (Context) -> String
        get() = getCurrencyFormatter()
}
