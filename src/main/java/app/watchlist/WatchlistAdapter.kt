/*
 * Turns a list of WatchItem into flat RecyclerView rows: a date title before each new closing day,
 * one row per item, an optional placeholder title and spacer for today, and a loading footer at
 * the end. Rows use view types 0 title, 1 item, 2 footer and 3 spacer; the first row built of each
 * type also serves as the factory that inflates views for it. setWatchlist must run before the
 * lookup methods, which scan the built rows, and applyPendingNotificationUpdates changes
 * notificationType on the WatchItem objects in place and refreshes only the rows that changed.
 */
package app.watchlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterItem
import app.adapter.LoadingViewHolder
import app.adapter.SpacerViewHolder
import app.adapter.ViewHolder
import app.di.ThrottledClickBinder
import com.landanor.RitchieBros.MyPushHandler
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.datamodel.WatchItem
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.util.DateFormatter
import com.landanor.RitchieBros.util.elementsEqual
import com.landanor.RitchieBros.util.hasText
import com.landanor.RitchieBros.views.ViewFactory
import com.landanor.RitchieBros.watchlist.viewholders.WatchlistItemViewHolder
import com.landanor.RitchieBros.watchlist.viewholders.WatchlistTitleViewHolder
import java.util.Date

class WatchlistAdapter(
        private val context: Context,
        private val throttledOnClickHandler: ClickDebouncer) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Holds the list last passed to setWatchlist; only isSameWatchlist reads it.
     */
    private var watchItems: List<WatchItem> = emptyList()
    /**
     * Maps a view type to an AdapterItem whose createView inflates that type; createView uses only
     * its arguments, so any instance of the type works.
     */
    private val viewHolderFactories: MutableMap<Int, ViewFactory<ViewHolder>> = mutableMapOf()
    /**
     * Rows in display order; positions here match adapter positions for binding and lookups.
     */
    val items: ArrayList<AdapterItem> = arrayListOf()

    /**
     * Footer and spacer factories are registered up front; title and item factories are added when
     * the first row of that type is built.
     */
    init {
        viewHolderFactories[2] = WatchlistFooterViewModel(context)
        viewHolderFactories[3] = WatchlistSpacerViewModel(context)
    }

    private fun addDateHeader(item: WatchItem) {
        items.add(getOrCreateTitle(item.closingDate.time))
    }

    /**
     * Always returns a new title; only the first one becomes the type 0 factory.
     */
    private fun getOrCreateTitle(closingDateMillis: Long, contentDescription: String = "watchlist.date"): WatchlistTitleViewModel {
        val title = WatchlistTitleViewModel(0, context, closingDateMillis, contentDescription)
        if (!viewHolderFactories.containsKey(0)) {
            viewHolderFactories[0] = title
        }
        return title
    }

    inner class WatchlistItemViewModel(private val viewType: Int, val context: Context, val watchItem: WatchItem) : AdapterItem {
        override val type: Int
            get() = viewType
        override fun isHeader(): Boolean = false

        override fun createView(context: Context, parent: ViewGroup): ViewHolder =
            WatchlistItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_watchlist, parent, false))
    }

    inner class WatchlistTitleViewModel(private val viewType: Int, private val context: Context, val closingDateMillis: Long, val contentDescription: String) : AdapterItem {
        /**
         * Formatted once at construction, so a title built yesterday keeps yesterday's text until
         * the rows are rebuilt.
         */
        val formattedDate = formatClosingDate(closingDateMillis, context)
        override val type: Int
            get() = viewType
        override fun isHeader(): Boolean = true

        override fun createView(context: Context, parent: ViewGroup): ViewHolder =
            WatchlistTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_watchlist_title, parent, false))
    }

    inner class WatchlistFooterViewModel(private val context: Context) : AdapterItem {
        override val type: Int
            get() = 2
        override fun isHeader(): Boolean = true

        override fun createView(context: Context, parent: ViewGroup): ViewHolder =
            LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_progress, parent, false))
    }

    inner class WatchlistSpacerViewModel(private val context: Context) : AdapterItem {
        override val type: Int
            get() = 3
        override fun isHeader(): Boolean = true

        override fun createView(context: Context, parent: ViewGroup): ViewHolder =
            SpacerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_spacer, parent, false))
    }

    companion object {
        /**
         * Dates on the current calendar day show the localized today string; all others go through
         * formatDateRange with no end date.
         */
        fun formatClosingDate(closingDateMillis: Long, context: Context): String {
            return if (DateFormatter.isSameDay(Date(closingDateMillis), Date(System.currentTimeMillis()))) {
                context.getString(R.string.watchlist_date_today)
            } else {
                DateFormatter.formatDateRange(closingDateMillis, null)
            }
        }

        /**
         * If the first row is an item closing before today, returns the last index for past or -1
         * otherwise; else returns the first title dated today or later, or -1 when there is none.
         */
        private fun findTitleIndex(items: ArrayList<AdapterItem>, past: Boolean): Int {
            val firstItem = items.firstOrNull()
            if (firstItem is WatchlistItemViewModel && items.isNotEmpty()) {
                val closingDate = firstItem.watchItem.closingDate
                val isPast = isPastDate(closingDate)
                if (isPast) return if (past) items.lastIndex else -1
            }
            return items.indexOfFirst { it is WatchlistTitleViewModel && !DateFormatter.isBeforeToday(Date(it.closingDateMillis)) }
        }

        private fun isPastDate(date: Date): Boolean {
            return DateFormatter.isBeforeToday(date)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Throws if no factory was registered for this type.
        val factory = viewHolderFactories[viewType]!!
        return factory.createView(context, parent)
    }

    private fun isSameDay(time1: Long, time2: Long): Boolean {
        return DateFormatter.isSameDay(Date(time1), Date(time2))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(ThrottledClickBinder(position, throttledOnClickHandler), items[position])
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * For lists built by setWatchlist this is the first title dated today or later, marking where
     * past rows end.
     */
    fun getPastItemIndex(): Int = findTitleIndex(items, true)

    /**
     * With -1 the placeholder title, dated now, and a spacer go to the end; otherwise they are
     * inserted at index and index + 1, pushing later rows down.
     */
    private fun insertEmptyPlaceholder(index: Int = -1) {
        val timeMillis = System.currentTimeMillis()
        val title = getOrCreateTitle(timeMillis, "watchlist.empty.title")
        index.let {
            if (it == -1) {
                items.add(title)
                items.add(WatchlistSpacerViewModel(context))
            } else {
                items.add(it, title)
                items.add(it + 1, WatchlistSpacerViewModel(context))
            }
        }
    }

    /**
     * Rebuilds every row from scratch and refreshes the whole list.
     */
    fun setWatchlist(watchlist: List<WatchItem>) {
        watchItems = watchlist
        items.clear()
        // Add date headers
        watchlist.forEachIndexed { index, item ->
            when (index) {
                // Titles are only merged for neighbours, so each day gets one title only when the
                // input is grouped by closing day.
                0 -> addDateHeader(item)
                else -> if (!isSameDay(watchlist[index - 1].closingDate.time, item.closingDate.time)) {
                    addDateHeader(item)
                }
            }
            val viewModel = WatchlistItemViewModel(1, context, item)

            if (!viewHolderFactories.containsKey(viewModel.type)) {
                viewHolderFactories[viewModel.type] = viewModel
            }
            items.add(viewModel)
        }
        if (watchlist.isNotEmpty()) {
            // Finds where today or later begins, e.g. rows [yesterday title, item, tomorrow title,
            // item] give index 2.
            val badgeListSectionTitleIndex: Int = findTitleIndex(items, false)
            when (badgeListSectionTitleIndex) {
                -1 -> insertEmptyPlaceholder()
                else -> {
                    val badgeDate = items[badgeListSectionTitleIndex] as WatchlistTitleViewModel

                    // In the example, tomorrow is not today, so the placeholder is inserted at 2
                    // and the tomorrow title moves to 4; an existing today title needs nothing.
                    if (!DateFormatter.isSameDay(Date(badgeDate.closingDateMillis), Date())) {
                        insertEmptyPlaceholder(
                            badgeListSectionTitleIndex)
                    }
                }
            }
        }
        // The footer is appended even for an empty watchlist, which then has no title or
        // placeholder.
        items.add(WatchlistFooterViewModel(context))
        notifyDataSetChanged()
    }

    /**
     * Returns the first item row whose sale number, as text, or saleEventID matches, or -1.
     */
    fun findNotificationPosition(notificationAuctionId: String): Int {
        items.forEachIndexed { index: Int, adapterItem: AdapterItem ->
            if (adapterItem.type == 1) {
                // Only WatchlistItemViewModel rows are given type 1 here, so this cast holds.
                adapterItem as WatchlistItemViewModel
                if (adapterItem.watchItem.auction.saleNo.toString() == notificationAuctionId ||
                    adapterItem.watchItem.saleEventID == notificationAuctionId) {
                    return index
                }
            }

        }
        return -1
    }

    fun findPositionByAssetId(assetIDs: Array<String>): Int {
        // Returns the first item row whose assetGuid is in the array, or -1.
        items.forEachIndexed { index: Int, adapterItem: AdapterItem ->
            if (adapterItem.type == 1) {
                adapterItem as WatchlistItemViewModel
                if (assetIDs.contains(adapterItem.watchItem.assetGuid)) {
                    return index
                }
            }
        }
        return -1
    }

    fun findPositionByEquipmentId(equipmentIds: Array<String>): Int {
        // Same scan as above, matched on equipmentId.
        items.forEachIndexed { index: Int, adapterItem: AdapterItem ->
            if (adapterItem.type == 1) {
                adapterItem as WatchlistItemViewModel
                if (equipmentIds.contains(adapterItem.watchItem.equipmentId)) {
                    return index
                }
            }
        }
        return -1
    }

    fun isSameWatchlist(newWatchlist: List<WatchItem>): Boolean {
        // Compares against the list stored by the last setWatchlist call.
        return newWatchlist.elementsEqual(watchItems)
    }

    /**
     * Keys have the form id#asset, id#equipment or id#auction; item-level and auction-level
     * updates are applied in two stages per row.
     */
    fun applyPendingNotificationUpdates(pendingNotificationUpdates: Map<String, MyPushHandler.NotificationInfo>) {
        items.forEachIndexed { index, adapterItem ->
            if (adapterItem.type == 1) {
                adapterItem as WatchlistItemViewModel
                val assetId = adapterItem.watchItem.assetGuid
                val eqmtId = adapterItem.watchItem.equipmentId
                val saleNo = adapterItem.watchItem.auction.saleNo.toString()
                val saleGuid = adapterItem.watchItem.saleEventID?.trim()
                // Time of the item-level update applied to this row, or 0 if none.
                var eventTime = 0L
                // An asset key wins; the equipment key is checked only when the asset id is blank
                // or has no entry.
                if (assetId.hasText() && pendingNotificationUpdates.containsKey("${assetId}#asset")) {
                    val notifyInfo = pendingNotificationUpdates["${assetId}#asset"]
                    if (notifyInfo != null) {
                        eventTime = notifyInfo.time
                        if (adapterItem.watchItem.notificationType != notifyInfo.eventSubType) {
                            adapterItem.watchItem.notificationType = notifyInfo.eventSubType
                            notifyItemChanged(index)
                        }
                    }
                } else if (eqmtId.hasText() && pendingNotificationUpdates.containsKey("${eqmtId}#equipment")) {
                    val notifyInfo = pendingNotificationUpdates["${eqmtId}#equipment"]
                    if (notifyInfo != null) {
                        eventTime = notifyInfo.time
                        if (adapterItem.watchItem.notificationType != notifyInfo.eventSubType) {
                            adapterItem.watchItem.notificationType = notifyInfo.eventSubType
                            notifyItemChanged(index)
                        }
                    }
                }

                // The trimmed sale GUID key is tried first; the sale number key is used only when
                // no GUID entry exists.
                if (pendingNotificationUpdates.containsKey("${saleGuid}#auction")) {
                    val notifyInfo = pendingNotificationUpdates["${saleGuid}#auction"]
                    // The auction update wins only if it is not older, e.g. an asset update at 500
                    // blocks an auction update at 400 but not one at 600.
                    if (notifyInfo != null && eventTime <= notifyInfo.time) {
                        if (adapterItem.watchItem.notificationType != notifyInfo.eventSubType) {
                            adapterItem.watchItem.notificationType = notifyInfo.eventSubType
                            notifyItemChanged(index)
                        }
                    }
                } else if (pendingNotificationUpdates.containsKey("${saleNo}#auction")) {
                    val notifyInfo = pendingNotificationUpdates["${saleNo}#auction"]
                    if (notifyInfo != null && eventTime <= notifyInfo.time) {
                        if (adapterItem.watchItem.notificationType != notifyInfo.eventSubType) {
                            adapterItem.watchItem.notificationType = notifyInfo.eventSubType
                            // A row may be refreshed twice in one pass when both stages change its
                            // value.
                            notifyItemChanged(index)
                        }
                    }
                }
            }

        }
    }
}
