/*
 * Backs a RecyclerView with a single header row followed by one row per list item. updateItems
 * rebuilds the rows and registers the first row of each view type as the factory for that type.
 * onCreateViewHolder looks up that factory, and onBindViewHolder hands the row at that position to
 * the holder. Both holder kinds receive the adapter's clickListener. isSameAuctionList casts every
 * item to EventListItem, so both lists must hold only that type.
 */
package auction.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterRow
import adapter.BaseViewHolder
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.auctions.viewholders.AuctionHeaderViewHolder
import com.landanor.RitchieBros.auctions.viewholders.AuctionItemViewHolder
import com.landanor.RitchieBros.models.ListItem
import com.landanor.RitchieBros.views.ViewFactory
import events.EventListItem

class AuctionListAdapter(
    private val context: Context,
    val clickListener: AuctionClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Only ever set to true, once any update has delivered more than one item, and it is never
     * reset afterwards.
     */
    var hasMultipleItems = false
        private set
    /**
     * Keyed by view type; the row stored for each type only creates view holders, so which row's
     * data it carries does not matter.
     */
    private val listItemFactories: MutableMap<Int, ViewFactory<BaseViewHolder>> = HashMap()
    private val rows = ArrayList<AdapterRow>()
    private var listItems: List<ListItem> = ArrayList()
    private var highlightedPosition = -1

    private fun updateMultiItemFlag(items: List<ListItem>?) {
        // Elvis binds tighter than the comparison, so a null list counts as size 0; for example,
        // two items set the flag, while one item or null leaves it unchanged.
        if (items?.size ?: 0 > 1) {
            hasMultipleItems = true
        }
    }

    /**
     * createView inflates the event-card layout using the context it is passed; headerPosition is
     * exposed so the bound holder can read it from the row.
     */
    inner class HeaderRow(private val type: Int, private val headerPosition: Int, private val context: Context) : AdapterRow {
        override fun getType(): Int {
            return type
        }

        override fun createView(context: Context, parent: ViewGroup): BaseViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.auction_calendar_event_card_view, parent, false)
            return AuctionHeaderViewHolder(view, clickListener)
        }

        fun getHeaderPosition(): Int {
            return headerPosition
        }
    }

    inner class ItemRow(private val type: Int, val context: Context, val auctionItem: ListItem) : AdapterRow {
        override fun getType(): Int {
            return type
        }

        override fun createView(context: Context, parent: ViewGroup): BaseViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.auction_calendar_item, parent, false)
            return AuctionItemViewHolder(view, clickListener)
        }
    }

    /**
     * The header always sits at position 0 and the items follow in order, so three items give four
     * rows, with item i at position i+1; notifyDataSetChanged then redraws the whole list.
     */
    fun updateItems(items: List<ListItem>, headerPosition: Int) {
        updateMultiItemFlag(items)
        listItems = items
        rows.clear()
        var row: AdapterRow = HeaderRow(0, headerPosition, context)
        rows.add(row)

        // View type 0 is the header and 1 an auction item; each factory is registered once.
        if (!listItemFactories.containsKey(0)) {
            listItemFactories[0] = row
        }

        for (item in items) {
            row = ItemRow(1, context, item)
            rows.add(row)
            if (!listItemFactories.containsKey(1)) {
                listItemFactories[1] = row
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns true only when both lists have the same length and the same saleEventId at every
     * index, so order matters: [A, B] against [B, A] gives false.
     */
    fun isSameAuctionList(others: List<ListItem>): Boolean {
        if (listItems.size != others.size) {
            return false
        }
        var i = 0
        val size = listItems.size
        while (i < size) {
            val id = (listItems[i] as EventListItem).event.saleEventId
            val otherId = (others[i] as EventListItem).event.saleEventId
            if (id != otherId) {
                return false
            }
            i++
        }
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val factory = listItemFactories[viewType]
        // The non-null assertion relies on updateItems having registered this type; type 1 exists
        // only once a row of that type has been added.
        return factory!!.createView(context, parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The holder receives the row object itself and reads its header or item data from it.
        holder.bind(position, rows[position])
    }

    override fun getItemCount(): Int {
        return rows.size
    }

    override fun getItemViewType(position: Int): Int {
        return rows[position].getType()
    }

    companion object {
    }
}
