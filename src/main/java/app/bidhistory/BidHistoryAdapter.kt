/*
 * Shows a bid history list in a RecyclerView, with a header row followed by one row per LatestBid
 * in ascending bidCount order. Callers feed bids through upsertBid or replaceBids, which update
 * the shared bidHistoryList, re-sort it, recompute highlightIndex and rebind every row.
 * getItemViewType picks a leading-bid layout for rows whose plainBidderId equals userId and a
 * masked layout for everyone else's. onBindViewHolder then shows one section per row, marking the
 * last list entry as the winning bid. Any row click calls closeBidding on daltaNorView.
 */
package app.bidhistory

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.marketplace.models.LatestBid
import com.landanor.RitchieBros.marketplace.models.maskedString
import com.landanor.RitchieBros.norrovo.BidContext
import com.landanor.RitchieBros.profile.util.CurrencyFormatter

import java.util.Locale

class BidHistoryAdapter(
    private val context: Context,
    private val bidHistoryList: MutableList<LatestBid>,
    private val userId: String,
    private val currencyCode: String,
    private val currencyLocale: Locale,
    private val bidContext: BidContext,
    private val daltaNorView: BiddingInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; the header
     * type is used only for adapter position 0.
     */
    private val viewTypeHeader = 1
    private val viewTypeBid = 2
    private val viewTypeMyBid = 3
    /**
     * Index into bidHistoryList, not an adapter position, of the user's bid to draw with the
     * highlight section; set by findUserBidIndex.
     */
    private var highlightIndex = -1
    /**
     * Stays null until an upsert or replace passes a positive increment; a zero or negative
     * increment keeps the previous value.
     */
    private var bidIncrement: Int? = null
    /**
     * Both toasts are built once during construction, after the constructor properties they read
     * are already assigned.
     */
    private val tipToast = createTipToast()
    private val outbidToast = createOutbidToast()

    /**
     * Returns null for a null number so callers can fall back to an empty string with the elvis
     * operator.
     */
    private fun formatAmount(number: Double?, includeCurrency: Boolean): String? {
        return number?.let {
            CurrencyFormatter.formatAmount(it, currencyCode, currencyLocale, includeCurrency)
        }
    }

    /**
     * Builds a long toast whose view is inflated from tip_toast and which spans the screen width
     * at the top.
     */
    private fun createTipToast(): Toast {
        val typedValue = TypedValue()
        val toast = android.widget.Toast(context)
        val inflate = LayoutInflater.from(context).inflate(R.layout.tip_toast, null)
        toast.duration = android.widget.Toast.LENGTH_LONG

        // When the theme defines actionBarSize, the toast is offset down by that height so it sits
        // just below the action bar; otherwise it keeps the default toast position.
        if (context.theme.resolveAttribute(
                android.R.attr.actionBarSize,
                typedValue,
                true
            )
        ) {
            val actionBarHeight =
                TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics)
            toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.TOP, 0, actionBarHeight)
        }

        toast.view = inflate
        return toast
    }

    /**
     * Builds a long toast whose message combines bidContext.maxBidAmount, formatted through
     * bid_history_formatted_amount, with bidContext.equipmentItem.name, and places it like the tip
     * toast.
     */
    private fun createOutbidToast(): Toast {
        val typedValue = TypedValue()
        val inflate = LayoutInflater.from(context).inflate(R.layout.outbid_toast, null)
        val bidDetailsTextView = inflate.findViewById<TextView>(R.id.bidDetailsTextView)
        // Read only once, at construction, so later changes in bidContext do not alter this
        // toast's text.
        val highestBidAmount = bidContext.maxBidAmount
        val highestBidderName = bidContext.equipmentItem.name
        bidDetailsTextView.text = context.getString(
            R.string.outbid_toast_msg,
            context.getString(R.string.bid_history_formatted_amount, highestBidAmount),
            highestBidderName
        )
        val toast = android.widget.Toast(context)
        toast.duration = android.widget.Toast.LENGTH_LONG

        if (context.theme.resolveAttribute(
                android.R.attr.actionBarSize,
                typedValue,
                true
            )
        ) {
            val actionBarHeight =
                TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics)
            toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.TOP, 0, actionBarHeight)
        }

        toast.view = inflate
        return toast
    }

    /**
     * Scans the whole list, and later matches overwrite earlier ones. With bids from users A, me,
     * B, me, highlightIndex ends at 3, the last of the user's bids.
     */
    private fun findUserBidIndex() {
        bidHistoryList.forEachIndexed { index, bid ->
            if (bid.plainBidderId == userId) {
                highlightIndex = index
            }
        }
    }

    /**
     * Both arguments go unused; every row click, including one on the header, only asks
     * daltaNorView to close bidding.
     */
    private fun onRowClick(adapter: BidHistoryAdapter, root: View) {
        adapter.daltaNorView.closeBidding()
    }

    /**
     * Sorting first matters because highlightIndex and the winning row both depend on final list
     * positions; notifyDataSetChanged then rebinds every row.
     */
    private fun sortAndRefresh() {
        if (bidHistoryList.size > 1) bidHistoryList.sortWith(BidCountComparator())
        findUserBidIndex()
        notifyDataSetChanged()
    }

    /**
     * One extra slot for the header, so an empty list still shows one row and three bids give four
     * rows.
     */
    override fun getItemCount(): Int {
        val historySize = bidHistoryList.size
        return historySize + 1
    }

    /**
     * Position 0 is the header; any other position p reads bid p - 1. With three bids, position 3
     * reads index 2.
     */
    override fun getItemViewType(position: Int): Int {
        val type: Int
        if (position == 0) {
            type = viewTypeHeader
        } else if (bidHistoryList[position - 1].plainBidderId == userId) {
            type = viewTypeMyBid
        } else {
            type = viewTypeBid
        }
        return type
    }

    /**
     * Merges one incoming bid, keyed by bidCount, into the list.
     */
    fun upsertBid(latestBid: LatestBid, increment: Int) {
        if (increment > 0) bidIncrement = increment
        // Finds list entries with the same bidCount as the incoming bid; the list is not required
        // to hold unique bidCounts.
        val existingBids = bidHistoryList.filter { it.bidCount == latestBid.bidCount }
        if (existingBids.isNotEmpty()) {
            // A bid whose bidCount is already listed is ignored unless it belongs to the user. For
            // example, with bidCounts 1 and 2 listed, another bidder's bidCount 2 changes nothing,
            // while the user's bidCount 2 replaces the first match.
            if (latestBid.plainBidderId == userId) {
                val bid = existingBids[0]
                bidHistoryList.remove(bid)
                bidHistoryList.add(latestBid)
                sortAndRefresh()
            }
        } else {
            // A new bidCount is appended and then moved into order by sortAndRefresh.
            bidHistoryList.add(latestBid)
            sortAndRefresh()
        }
    }

    /**
     * Replaces the whole history with a copy of the given entries in the shared list, then sorts
     * and refreshes like upsertBid.
     */
    fun replaceBids(list: List<LatestBid>, increment: Int) {
        bidHistoryList.clear()
        bidHistoryList.addAll(list)
        if (increment > 0) bidIncrement = increment
        sortAndRefresh()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Shifts past the header row; it is -1 for the header, which reads no bid.
        val bidIndex = position - 1
        when (holder) {
            is HeaderViewHolder -> {
            }

            is LeadingBidViewHolder -> {
                // Holders are recycled, so every optional section is hidden first and then exactly
                // one is shown, so no state remains from the row this holder showed before.
                holder.apply {
                    labelView.visibility = View.GONE
                    topLayout.visibility = View.GONE
                    highlightLayout.visibility = View.GONE
                    statusLayout.visibility = View.GONE

                    val bid = bidHistoryList[bidIndex]
                    // After the ascending sort the last index holds the highest bidCount and is
                    // shown as the winning bid. With bidCounts 4, 7, 9, index 2 with bidCount 9 is
                    // the winner.
                    if (bidIndex == bidHistoryList.size - 1) {
                        statusLayout.visibility = View.VISIBLE
                        statusText.text = formatAmount(bid.amount.toDouble(), true) ?: ""
                        statusAmount.text = currencyCode
                        bidderName.text =
                            "(" + context.getString(R.string.bid_history_winning_bid_text) + ")"
                        // Appends the formatted increment without a currency; before any positive
                        // increment arrives, the label ends after the space.
                        bidLabel.text =
                            context.getString(R.string.bid_history_increment_text) + " " + (formatAmount(
                                bidIncrement?.toDouble(),
                                false
                            ) ?: "")
                    } else if (bidIndex == highlightIndex) {
                        // Reached only for the user's non-winning bid at highlightIndex; its
                        // amount is wrapped in the bid_history_regular_amount string.
                        highlightLayout.visibility = View.VISIBLE
                        highlightAmount.text = context.getString(
                            R.string.bid_history_regular_amount,
                            formatAmount(bid.amount.toDouble(), true) ?: ""
                        )
                        highlightCurrency.text = currencyCode
                    } else {
                        // Any other user's bid that is neither the winner nor at highlightIndex
                        // gets the plain amount section.
                        topLayout.visibility = View.VISIBLE
                        topAmount.text = formatAmount(bid.amount.toDouble(), true) ?: ""
                        topCurrency.text = currencyCode
                    }
                }
            }

            is MaskedBidViewHolder -> {
                // Other bidders' rows never show the badge or avatar; only the winner or
                // current-bid section is turned back on below.
                holder.apply {
                    topBadge.visibility = View.GONE
                    avatarImage.visibility = View.GONE
                    currentBidLayout.visibility = View.GONE
                    winnerLayout.visibility = View.GONE

                    val bid = bidHistoryList[bidIndex]
                    // Shows the result of maskedString() on the bidder id instead of the raw id.
                    bidderName.text = bid.plainBidderId.maskedString()
                    // Uses the same last-index rule as the leading rows, so another bidder's top
                    // bid shows the winning label.
                    if (bidIndex == bidHistoryList.size - 1) {
                        winnerLayout.visibility = View.VISIBLE
                        winningAmount.text = formatAmount(bid.amount.toDouble(), true) ?: ""
                        winningCurrency.text = currencyCode
                        winningLabel.text =
                            "(" + context.getString(R.string.bid_history_winning_bid_text) + ")"
                    } else {
                        currentBidLayout.visibility = View.VISIBLE
                        amountView.text = formatAmount(bid.amount.toDouble(), true) ?: ""
                        currencyView.text = currencyCode
                    }
                }
            }
        }
        // Set on every bind, so a recycled holder's listener is replaced rather than added to.
        holder.itemView.setOnClickListener { onRowClick(this, it) }
    }

    /**
     * Builds a holder for each view type; any type other than header or plain bid, which includes
     * viewTypeMyBid, gets the leading-bid layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        if (viewType == viewTypeHeader) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.layout_item_header, parent, false)
            holder = HeaderViewHolder(view)
        } else if (viewType == viewTypeBid) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.layout_item_masked_bid, parent, false)
            holder = MaskedBidViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.layout_item_leading_bid, parent, false)
            holder = LeadingBidViewHolder(view)
        }

        return holder
    }

    /**
     * Holds no views; the header layout is shown as inflated and is never changed in
     * onBindViewHolder.
     */
    class HeaderViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView)

    /**
     * Looks up the masked-row views once per holder so binding does not search the view tree
     * again.
     */
    class MaskedBidViewHolder(bidRow: View) : RecyclerView.ViewHolder(bidRow) {

        val topBadge: TextView = bidRow.findViewById(R.id.myBidBadge)
        val avatarImage: ImageView = bidRow.findViewById(R.id.img_profile)
        val bidderName: TextView = bidRow.findViewById(R.id.privateBidExistsTextView)
        val currentBidLayout: LinearLayout = bidRow.findViewById(R.id.myBidAmountLayout)
        val amountView: TextView = bidRow.findViewById(R.id.myBidAmountTextView)
        val currencyView: TextView = bidRow.findViewById(R.id.myBidCurrencyTextView)
        val winnerLayout: LinearLayout = bidRow.findViewById(R.id.bidLayout)
        val winningAmount: TextView = bidRow.findViewById(R.id.winningBidAmountTextView)
        val winningCurrency: TextView = bidRow.findViewById(R.id.winningBidCurrencyTextView)
        val winningLabel: TextView = bidRow.findViewById(R.id.bidText)
    }

    /**
     * Caches the views for the user's own rows, which hold three sections (top, highlight and
     * status) of which binding shows one.
     */
    class LeadingBidViewHolder(regularBidRow: View) :
        RecyclerView.ViewHolder(regularBidRow) {

        val labelView: TextView = regularBidRow.findViewById(R.id.myBidBadge)
        val topLayout: LinearLayout = regularBidRow.findViewById(R.id.otherBidAmountLayout)
        val topAmount: TextView = regularBidRow.findViewById(R.id.otherBidAmountTextView)
        val topCurrency: TextView = regularBidRow.findViewById(R.id.otherBidCurrencyTextView)
        val highlightLayout: LinearLayout = regularBidRow.findViewById(R.id.regularBidAmountLayout)
        val highlightAmount: TextView = regularBidRow.findViewById(R.id.regularBidAmountTextView)
        val highlightCurrency: TextView = regularBidRow.findViewById(R.id.regularBidCurrencyTextView)
        val statusLayout: LinearLayout = regularBidRow.findViewById(R.id.myWinningBidLayout)
        val statusText: TextView = regularBidRow.findViewById(R.id.winningBidAmountTextView)
        val statusAmount: TextView = regularBidRow.findViewById(R.id.myWinningBidCurrencyTextView)
        val bidderName: TextView = regularBidRow.findViewById(R.id.bidText)
        val bidLabel: TextView = regularBidRow.findViewById(R.id.bidAmountTextView)
    }

    /**
     * Orders bids by bidCount, lowest first; the list sort keeps equal counts in their current
     * relative order.
     */
    class BidCountComparator : Comparator<LatestBid> {

        override fun compare(o1: LatestBid, o2: LatestBid): Int {
            return compareValues(o1.bidCount, o2.bidCount)
        }
    }
}
