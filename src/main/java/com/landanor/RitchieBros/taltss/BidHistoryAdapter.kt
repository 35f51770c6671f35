/*
 * Feeds a RecyclerView with a bid history: a fixed header row at adapter position 0, followed by
 * every BidLog in bidHistoryList, kept sorted by ascending bidCount. Rows whose userId equals the
 * current userId use their own layout and holder. addBid and setBidHistory change the list and
 * then go through refreshBidList, which re-sorts, recomputes userBidPosition and redraws every
 * row. getItemViewType and onBindViewHolder then index the list with adapter position minus one.
 * The last list entry is drawn as the max bid, and tapping any row, header included, forwards to
 * the view's onSubmitBid.
 */
package com.landanor.RitchieBros.taltss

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
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.amplify.models.BidLog
import com.landanor.RitchieBros.norrovo.BidContext
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import java.util.Locale

class BidHistoryAdapter(
    private val context: Context,
    private val bidHistoryList: MutableList<BidLog>,
    private val userId: String,
    private val currencyCode: String,
    private val currencyLocale: Locale,
    private val bidContext: BidContext,
    private val talTssView: TalTssView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes. onCreateViewHolder treats any code other than the header and bid codes as
     * the user-bid layout.
     */
    private val bidContextHeaderType = 1
    private val bidType = 2
    private val userBidType = 3

    /**
     * A long toast with a custom layout. When the theme's action bar size resolves, it is pinned
     * to the top at full width and pushed down by that height; otherwise it keeps its default
     * gravity.
     */
    private val headerToast: Toast = run {
        val tv = TypedValue()
        val toast = Toast(context)

        toast.duration = Toast.LENGTH_LONG

        if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true))
            toast.setGravity(
                Gravity.TOP or Gravity.FILL_HORIZONTAL,
                0,
                TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
            )

        val view = LayoutInflater.from(context).inflate(R.layout.toast, null)
        toast.view = view
        toast
    }

    /**
     * Placed like headerToast, but its title text is filled once at construction from bidContext's
     * maxBidAmount and equipment item name, so later changes to the context do not reach it.
     */
    private val bidToast: Toast = run {
        val tv = TypedValue()
        val view = LayoutInflater.from(context).inflate(R.layout.toast_player_failed_layout, null)
        val messageTextView = view.findViewById<TextView>(R.id.title)
        messageTextView.text = context.getString(
            R.string.yousnipedbytalwarning,
            context.getString(2132017806, bidContext.maxBidAmount),
            bidContext.equipmentItem.name
        )

        val toast = Toast(context)
        toast.duration = Toast.LENGTH_LONG
        if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true))
            toast.setGravity(
                Gravity.TOP or Gravity.FILL_HORIZONTAL,
                0,
                TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
            )

        toast.view = view
        toast
    }

    /**
     * userBid and highestBid are recorded during binding: the user's row at the last list position
     * sets highestBid, and the row at userBidPosition sets userBid.
     */
    private var userBid: BidLog? = null
    private var highestBid: BidLog? = null
    /**
     * An index into bidHistoryList, not an adapter position, of the current user's bid; it is -1
     * until a match is found.
     */
    private var userBidPosition = -1

    /**
     * Scans the whole list, so the last matching index wins; for example, user entries at 1 and 4
     * leave 4.
     */
    private fun updateUserPosition() {
        bidHistoryList.forEachIndexed { index, bidLog ->
            if (bidLog.userId == userId) {
                userBidPosition = index
            }
        }
    }

    /**
     * Returns null for a null amount so that callers can substitute an empty string; useIso is
     * passed straight to CurrencyFormatter.
     */
    private fun formatBidAmount(amount: Double?, useIso: Boolean): String? {
        return amount?.let {
            CurrencyFormatter.formatAmount(
                amount,
                currencyCode,
                currencyLocale,
                useIso
            )
        }
    }

    inner class HeaderViewHolder(@NonNull view: View) : RecyclerView.ViewHolder(view)

    /**
     * Orders bids by ascending bidCount, so the highest count ends up last in the list.
     */
    class BidCountComparator : Comparator<BidLog> {
        override fun compare(o1: BidLog, o2: BidLog): Int {
            return compareValues(o1.bidCount, o2.bidCount)
        }
    }

    /**
     * Deduplicates by bidCount. If an entry with the same count exists, the new bid replaces the
     * first such entry only when it belongs to the current user; otherwise it is dropped. For
     * example, counts [1,2,3] plus another bidder's count 3 leave the list unchanged, while the
     * user's count 3 swaps that entry. A new count is appended and the list is re-sorted.
     */
    fun addBid(newBid: BidLog) {
        val collectedItems = bidHistoryList.filter { it.bidCount == newBid.bidCount }

        if (collectedItems.isNotEmpty()) {
            if (newBid.userId == userId) {
                val existingBid = collectedItems[0]
                bidHistoryList.remove(existingBid)
                bidHistoryList.add(newBid)
                refreshBidList()
            }
        } else {
            bidHistoryList.add(newBid)
            refreshBidList()
        }
    }

    /**
     * Must run after every list change. Sorting keeps the last entry as the highest bid, and
     * updateUserPosition has to see the sorted order so that userBidPosition matches the indices
     * onBindViewHolder uses.
     */
    private fun refreshBidList() {
        if (bidHistoryList.size > 1) {
            bidHistoryList.sortWith(BidCountComparator())
        }
        updateUserPosition()
        notifyDataSetChanged()
    }

    /**
     * Replaces the contents of the adapter's own list rather than its reference, since the list is
     * a constructor val.
     */
    fun setBidHistory(list: List<BidLog>) {
        bidHistoryList.clear()
        bidHistoryList.addAll(list)
        refreshBidList()
    }

    inner class BidViewHolder(@NonNull view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = view.findViewById(R.id.icon_caption)
        val iconView: ImageView = view.findViewById(R.id.icon_image)
        val userIdView: TextView = view.findViewById(R.id.icon_container)
        val amountContainer: LinearLayout = view.findViewById(R.id.icon_caption_container)
        val currencyLabel: TextView = view.findViewById(R.id.icon_caption_currency)
        val currencyMaxLabel: TextView = view.findViewById(R.id.max_bid_currency)
        val maxBidContainer: LinearLayout = view.findViewById(R.id.max_bid_container_history)
        val maxBidAmountView: TextView = view.findViewById(R.id.max_bid_amount)
        val maxBidCurrencyView: TextView = view.findViewById(R.id.max_bid_currency_history)
        val maxBidLabelView: TextView = view.findViewById(R.id.max_bid_label)

    }

    inner class UserBidViewHolder(@NonNull view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = view.findViewById(R.id.icon_caption)
        val container: LinearLayout = view.findViewById(R.id.left_side_container)
        val bidAmountView: TextView = view.findViewById(R.id.amount)
        val bidCurrencyView: TextView = view.findViewById(R.id.currency)
        val bidContainer: LinearLayout = view.findViewById(R.id.user_bidding_container)
        val bidLabel: TextView = view.findViewById(R.id.user_bidding_label)
        val bidLabelCurrency: TextView = view.findViewById(R.id.user_bidding_label_currency)

        val ownerContainer: LinearLayout = view.findViewById(R.id.user_owning_container)
        val bidCountView: TextView = view.findViewById(R.id.max_bid_amount)
        val maxBidLabel: TextView = view.findViewById(R.id.user_owning_currency_label)
        val maxBidView: TextView = view.findViewById(R.id.max_bid_label)
        val maxBidAmountView: TextView = view.findViewById(R.id.user_max_bid_amount_value)
    }

    /**
     * Adapter position 0 is the header, and any other position p maps to list index p - 1; for
     * example, with three bids, positions 1..3 map to indices 0..2.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return bidContextHeaderType
        val bidLog: BidLog = bidHistoryList[position - 1]
        return if (bidLog.userId == userId) {
            userBidType
        } else {
            bidType
        }
    }

    /**
     * One extra row for the header.
     */
    override fun getItemCount(): Int {
        return bidHistoryList.size + 1
    }

    private fun onItemClick(view:View) {
        talTssView.onSubmitBid()
    }

    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View
        return when (viewType) {
            bidContextHeaderType -> {
                v = LayoutInflater.from(parent.context).inflate(R.layout.item_bid_top, parent, false)
                HeaderViewHolder(v)

            }
            bidType -> {
                v = LayoutInflater.from(parent.context).inflate(R.layout.item_bid_middle, parent, false)
                BidViewHolder(v)
            }
            else -> {
                v = LayoutInflater.from(parent.context).inflate(R.layout.item_bid_bottom, parent, false)
                UserBidViewHolder(v)
            }
        }
    }

    /**
     * Converts to a list index. For the header this is -1, which is never used to read the list.
     */
    override fun onBindViewHolder(@NonNull holder: RecyclerView.ViewHolder, pos: Int) {
        val position = pos - 1

        if (holder is HeaderViewHolder) {

        } else if (holder is BidViewHolder) {
            // Holders are recycled, so every optional section is hidden first and exactly one is
            // shown again below.
            holder.titleView.visibility = View.GONE
            holder.iconView.visibility = View.GONE
            holder.amountContainer.visibility = View.GONE
            holder.maxBidContainer.visibility = View.GONE

            val bidLog: BidLog = bidHistoryList[position]
            holder.userIdView.text = bidLog.userId

            // if it's the last one, show the max bid
            if (position == bidHistoryList.size - 1) {
                holder.maxBidContainer.visibility = View.VISIBLE
                holder.maxBidAmountView.text = formatBidAmount(bidLog.bidAmount, true) ?: ""
                holder.maxBidCurrencyView.text = currencyCode
                holder.maxBidLabelView.text = "(${context.getString(R.string.max_bid_caps)})"

            } else {
                holder.amountContainer.visibility = View.VISIBLE
                holder.currencyLabel.text = formatBidAmount(bidLog.bidAmount, true) ?: ""
                holder.currencyMaxLabel.text = currencyCode
            }

        } else if (holder is UserBidViewHolder) {
            holder.titleView.visibility = View.GONE
            holder.container.visibility = View.GONE
            holder.bidContainer.visibility = View.GONE
            holder.ownerContainer.visibility = View.GONE

            val bidLog: BidLog = bidHistoryList[position]

            // For the user's row, being the last entry takes priority over userBidPosition. The
            // max-bid section also shows the user's maxBidAmount formatted without the ISO code.
            if (position == bidHistoryList.size - 1) {
                holder.ownerContainer.visibility = View.VISIBLE

                holder.bidCountView.text = formatBidAmount(bidLog.bidAmount, true) ?: ""
                holder.maxBidLabel.text = currencyCode
                holder.maxBidView.text = "(${context.getString(R.string.max_bid_caps)})"
                holder.maxBidAmountView.text = "${context.getString(R.string.lot_details_max_bid)} ${formatBidAmount(bidLog.maxBidAmount, useIso = false) ?: ""}"

                highestBid = bidLog
            } else if (position == userBidPosition) {
                holder.bidContainer.visibility = View.VISIBLE
                holder.bidLabel.text =
                    context.getString(R.string.user_bidding_label, formatBidAmount(bidLog.bidAmount, true) ?: "")
                holder.bidLabelCurrency.text = currencyCode

                userBid = bidLog
            } else {
                holder.container.visibility = View.VISIBLE
                holder.bidAmountView.text = formatBidAmount(bidLog.bidAmount, true) ?: ""
                holder.bidCurrencyView.text = currencyCode
            }

        }

        // Every row, header included, submits a bid through the view when tapped.
        holder.itemView.setOnClickListener { this@BidHistoryAdapter.onItemClick(it) }
    }
}
