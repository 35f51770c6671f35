/*
 * Wraps one customer's bid on an event and lot, and derives the text and resources for a bid card.
 * Ask price, currency, current bid and button state are looked up in shared BiddingViewPlugin maps
 * keyed by eventId on every read, so results follow whatever those maps hold at that moment. Both
 * text methods return an empty string unless isWinningBid holds. isWinningBid also depends on the
 * selected flag, which callers toggle through setSelected.
 */
package app.bidding2

import android.content.Context
import app.auction2.BidStatus
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.plugins.BiddingViewPlugin
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.hasText

class CustomerBidInfo(
    private val customerBidStatus: BidStatus,
    private val bidAmount: Double,
    private val eventId: String,
    private val lotNumber: String,
) {
    /**
     * None of these getters caches its value; each read runs the companion lookup again.
     */
    private val currency: String get() =  getCurrency(eventId)
    private val askPrice: Double get() = getAskPrice(eventId)
    private val currentBid: String get() = getCurrentBid(eventId)
    private val isButtonEnabled: Boolean get() = isBidButtonEnabled(eventId)
    /**
     * Selecting the card makes isWinningBid false, which blanks both text methods.
     */
    private var selected = false

    // The customer holds the high bid at or above the asking price while bidding is disabled
    private val isWinningBid: Boolean
        get() = customerBidStatus == BidStatus.HighBid
                && bidAmount >= askPrice
                && !isButtonEnabled
                && !selected

    val iconResId: Int
        get() { return R.drawable.bid_success_icon }

    val altIconResId: Int
        get() { return R.drawable.bid_pending_icon }

    val eventIdx: String
        get() = eventId

    /**
     * Formats bidAmount with the event currency only when winning, otherwise returns empty. toLong
     * truncates the Double, so 1500.9 is formatted as 1500.
     */
    fun getBidText(context: Context): String {
        var bidText = ""

        if (isWinningBid) {
            bidText = context.getString(
                R.string.bid_card_bid_text,
                CurrencyFormatter.formatMinorUnits(bidAmount.toLong(), currency)
            )
        }

        return bidText
    }

    val lotIdx: String
        get() = lotNumber

    fun getAskPriceText(context: Context): String {
        var askPriceText = ""

        // Also requires currentBid to pass hasText. With a current bid of "1,500" and currency
        // "CAD", the result is the label, then " 1,500 CAD".
        if (isWinningBid && hasText(currentBid)) {
            askPriceText =
                context.getString(R.string.bid_card_ask_price_text) + " " + currentBid + " " + currency
        }

        return askPriceText
    }

    val colorResId: Int
        get() = R.color.successStatusColor

    fun isSelected(): Boolean {
        return selected
    }

    fun hasWinningBid(): Boolean {
        return isWinningBid;
    }

    fun setSelected(value: Boolean) {
        selected = value
    }

    companion object {
        fun createEmptyState() : CustomerBidInfo {
            // Initial state held by BidStateStore: NeverBid status, zero amount, event id "0" and
            // an empty lot number. Because the status is not HighBid, isWinningBid is false for
            // this state.
            return CustomerBidInfo(BidStatus.NeverBid, 0.0, "0", "")
        }

        /**
         * Returns 0.0 when the event has no entry, the raw value fails hasText, or parsing throws;
         * parse failures are sent to ErrorReporter. With 0.0, any non-negative bidAmount passes
         * the ask-price check.
         */
        fun getAskPrice(eventId: String): Double {
            var askPriceValue: Double = 0.0

            val askPrice = BiddingViewPlugin.askingPrices[eventId]?.rawAskPrice
            if (hasText(askPrice)) {
                try {
                    askPriceValue = BiddingViewPlugin.askingPrices[eventId]?.rawAskPrice!!.toDouble()
                } catch (ex: NumberFormatException) {
                    ErrorReporter.report(ex)
                }
            }
            return askPriceValue
        }

        fun getCurrency(eventId: String): String {
            val currency = BiddingViewPlugin.highBidders.get(eventId)?.auctionCurrency
            // Falls back to USD when the event has no high-bidder entry or its currency is null.
            return if (currency != null) currency else "USD"
        }

        fun getCurrentBid(eventId: String): String {
            return BiddingViewPlugin.highBidders[eventId]?.currentBid ?: ""
        }

        fun isBidButtonEnabled (eventId: String): Boolean {
            // A missing entry counts as disabled, which leaves the winning condition open.
            val enabled = BiddingViewPlugin.bidButtonEnabled[eventId]?.isEnabled
            return if (enabled != null) enabled else false
        }
    }
}
