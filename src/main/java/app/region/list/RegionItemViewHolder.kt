/*
 * Base holder for region list rows, which render their state through StateRenderer.
 */
package app.region.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.views.StateRenderer
import com.landanor.RitchieBros.views.ViewTypeFactory

abstract class RegionItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView),
    StateRenderer<Any, ViewTypeFactory<*>> {

    /**
     * This default does nothing, and the adapter calls it when a holder is recycled.
     */
    override fun clear() {}
}
