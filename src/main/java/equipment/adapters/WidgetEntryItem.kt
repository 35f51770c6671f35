/*
 * Carries one visible widget entry into render, with its index among visible entries, its end
 * position, an analytics tracker and contexts. It also creates its row view through the shared
 * WidgetEntryViewHolderFactory.
 */
package equipment.adapters

import android.content.Context
import android.view.ViewGroup
import analytics3.AnalyticsTracker2
import com.landanor.RitchieBros.models.WidgetEntry
import com.landanor.RitchieBros.util.DeeplinkContext
import equipment.holder.BaseViewHolder
import equipment.holder.BindableViewHolder

class WidgetEntryItem(
    override val type: Int,
    val deeplinkContext: DeeplinkContext,
    val position: Position,
    val index: Int,
    val widgetEntry: WidgetEntry,
    val analyticsManager: AnalyticsTracker2,
    val context: Context
) : BindableViewHolder {
    /**
     * WidgetEntryAdapter assigns the position from the entry's index in the visible list.
     */
    enum class Position {
        First,
        Middle,
        Last
    }

    override fun createView(context: Context, parent: ViewGroup): BaseViewHolder =
        WidgetEntryViewHolderFactory.createView(context, parent)
}
