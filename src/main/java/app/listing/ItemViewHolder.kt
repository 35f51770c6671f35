/*
 * Base row holder that is both a RecyclerView.ViewHolder and a StateRenderer, with a clear that
 * does nothing unless a subclass overrides it.
 */
package app.listing

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.views.StateRenderer

abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), StateRenderer<Any, ListItem2> {
    override fun clear() {}
}
