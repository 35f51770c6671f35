/*
 * Builds rows only for widget entries whose visible flag is true. Each row is tagged First, Middle
 * or Last by its index among the visible entries. Every row is created through the same singleton
 * factory, whatever the view type. updateEntries rebuilds the whole list and returns the adapter
 * for chaining.
 */
package equipment.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics3.AnalyticsTracker2
import com.landanor.RitchieBros.models.WidgetEntry
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.util.DeeplinkContext
import com.landanor.RitchieBros.views.ViewTypeFactory
import equipment.holder.BaseViewHolder
import equipment.holder.BindableViewHolder

class WidgetEntryAdapter(
    private val deeplinkContext: DeeplinkContext,
    private val throttledOnClickHandler: ClickDebouncer,
    private val context: Context
) : RecyclerView.Adapter<BaseViewHolder>() {
    private val viewHolderFactory = WidgetEntryViewHolderFactory
    private val items: ArrayList<BindableViewHolder> = arrayListOf()
    private var widgetEntries: MutableList<WidgetEntry> = arrayListOf()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(throttledOnClickHandler, items[position])
    }

    /**
     * The view type is ignored, and rows are inflated with the deeplink context's context rather
     * than the constructor's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, noUse: Int): BaseViewHolder {
        return viewHolderFactory.createView(deeplinkContext.context, parent)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.clear()
    }

    fun updateEntries(
        entries: List<WidgetEntry>,
        analyticsManager: AnalyticsTracker2
    ): WidgetEntryAdapter {
        items.clear()
        widgetEntries.clear()
        widgetEntries.addAll(entries)

        // Comparing to true drops entries whose flag is null as well as false. Indexes below count
        // only the visible entries.
        with(widgetEntries.filterTo(ArrayList()) { widgetEntry ->
            widgetEntry.visible == true
        }) {
            for (zipWithNext in withIndex()) {
                // Index 0 is checked first, so a single visible entry is First, never Last. Three
                // visible entries give First, Middle, Last.
                val position = when {
                    zipWithNext.index == 0 -> WidgetEntryItem.Position.First
                    zipWithNext.index == this.lastIndex -> WidgetEntryItem.Position.Last
                    else -> WidgetEntryItem.Position.Middle
                }
                items.add(WidgetEntryItem(0, deeplinkContext, position, zipWithNext.index, zipWithNext.component2(), analyticsManager, context))
            }
        }

        notifyDataSetChanged()

        return this
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type
}
