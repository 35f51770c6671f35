/*
 * Stateless singleton that inflates the widget entry row layout and wraps it in a holder. Both
 * adapters and items use it.
 */
package equipment.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.equipment.viewholders.WidgetEntryItemViewHolder
import com.landanor.RitchieBros.views.ViewFactory

object WidgetEntryViewHolderFactory : ViewFactory<WidgetEntryItemViewHolder> {

    override fun createView(context: Context, parent: ViewGroup): WidgetEntryItemViewHolder {
        // Passing parent with attachToRoot false applies the layout's params but leaves attaching
        // to RecyclerView.
        val layout = LayoutInflater.from(context)
            .inflate(
                R.layout.widget_entry_item,
                parent,
                false,
            )

        return WidgetEntryItemViewHolder(layout)
    }
}
