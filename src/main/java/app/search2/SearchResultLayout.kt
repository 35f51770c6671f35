/*
 * Lists the three search result layouts, each with a gaName string and a numeric type.
 * createViewHolder inflates the layout resource for that constant into the parent and wraps it in
 * the matching holder.
 */
package app.search2

import com.landanor.RitchieBros.search.view.SearchItemCallbacks
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.search.view.BaseSearchResultViewHolder
import com.landanor.RitchieBros.search.view.StandardSearchResultViewHolder
import com.landanor.RitchieBros.views.inflate

enum class SearchResultLayout(val gaName: String, val type: Int) {
    Standard("card", 301),
    Compact("compact", 302),
    List("list", 303);

    fun createViewHolder(
        context: Context,
        parent: ViewGroup,
        searchItemCallback: SearchItemCallbacks
    ): RecyclerView.ViewHolder {
        // The when is an expression over the enum, so a new constant will not compile until it
        // gets a holder here. Every branch must produce a BaseSearchResultViewHolder.
        val holder: BaseSearchResultViewHolder = when (this) {
            Standard -> StandardSearchResultViewHolder(context.inflate(R.layout.view_search_item_standard, parent), searchItemCallback)
            Compact -> CompactSearchResultViewHolder(context.inflate(R.layout.view_search_item_compact, parent), searchItemCallback)
            List -> ListSearchResultViewHolder(context.inflate(R.layout.view_search_item_list, parent), searchItemCallback)
        }
        // Returned as a plain RecyclerView.ViewHolder, so callers must cast it to reach
        // BaseSearchResultViewHolder members.
        return holder
    }
}
