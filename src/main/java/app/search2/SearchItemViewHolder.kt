/*
 * Base RecyclerView holder that meets Clearable with an empty clear, so subclasses override it
 * only when they need to.
 */
package app.search2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.search.view.Clearable

abstract class SearchItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    Clearable {
    override fun clear() {

    }
}
