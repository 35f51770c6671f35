/*
 * Shows one row per upcoming auction event in a RecyclerView. updateEvents must run first: it
 * copies the events in, registers the row factory for view type 0, adds one list item per event
 * and refreshes the whole list. RecyclerView then looks up that factory by view type to create
 * rows. It binds each row by passing the click debouncer and the item to the holder's render.
 * Recycled holders are cleared before reuse.
 */
package equipment.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.equipment.viewholders.UpcomingAuctionItemViewHolder
import com.landanor.RitchieBros.search.data.Event
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.util.DateFormatter2
import com.landanor.RitchieBros.views.ViewFactory
import com.landanor.RitchieBros.views.ViewTypeFactory
import equipment.holder.BaseViewHolder
import equipment.holder.BindableViewHolder

class UpcomingAuctionsAdapter(
    private val context: Context,
    private val throttledOnClickHandler: ClickDebouncer,
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * onCreateViewHolder asserts the lookup is non-null, so creating a view before the first
     * updateEvents call throws.
     */
    private val viewHolderFactories: MutableMap<Int, ViewFactory<BaseViewHolder>> = hashMapOf()
    private val items: ArrayList<BindableViewHolder> = arrayListOf()
    /**
     * updateEvents clears and refills this list in place, so UpcomingAuctionItem instances keep a
     * reference to the same list object across updates.
     */
    var events: ArrayList<Event> = arrayListOf()
        private set

    companion object {
        private const val UPCOMING_AUCTION_ITEM_VIEW_TYPE = 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(throttledOnClickHandler, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return viewHolderFactories[viewType]!!.createView(context, parent)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Lets the holder drop its bound state before it is reused for another position.
        holder.clear()
    }

    fun updateEvents(events: List<Event>) {
        items.clear()
        this.events.clear()
        this.events.addAll(events)
        val upcomingAuctionViewFactory = UpcomingAuctionItem(UPCOMING_AUCTION_ITEM_VIEW_TYPE, context, this.events)

        // Only the first registration is kept; later calls leave the earlier factory in the map,
        // while the items list holds the newly built instance.
        if (!viewHolderFactories.containsKey(UPCOMING_AUCTION_ITEM_VIEW_TYPE)) {
            viewHolderFactories[UPCOMING_AUCTION_ITEM_VIEW_TYPE] = upcomingAuctionViewFactory
        }

        // Every position shares one item instance, so the item carries no event index. For
        // example, three events give getItemCount 3 and view type 0 at every position.
        this.events.forEach {
            items.add(upcomingAuctionViewFactory)
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    /**
     * Acts both as the factory that inflates the row layout and as the bound item passed to
     * render.
     */
    inner class UpcomingAuctionItem(
        override val type: Int,
        val context: Context,
        val events: ArrayList<Event>,
    ) : BindableViewHolder {
        private val style = DateFormatter2(DateFormatter2.CONFIG)

        override fun createView(context: Context, parent: ViewGroup): BaseViewHolder {
            val itemView =
                LayoutInflater.from(context)
                    .inflate(R.layout.upcoming_auction_item_view, parent, false)
            return UpcomingAuctionItemViewHolder(itemView)
        }
    }
}
