/*
 * Holder for the list search layout. It reports a span count of 4 and reformats the lot string
 * line by line.
 */
package app.search2

import com.landanor.RitchieBros.search.view.SearchItemCallbacks
import android.view.View
import com.landanor.RitchieBros.api.datamodel.SearchResultItem
import com.landanor.RitchieBros.search.view.BaseSearchResultViewHolder

class ListSearchResultViewHolder(
    itemView: View,
    searchItemCallbacks: SearchItemCallbacks
) : BaseSearchResultViewHolder(itemView, searchItemCallbacks) {
    fun getSpanCount() = 4

    /**
     * Trims each line of getLotString's output and keeps the line breaks, so "Lot 12 \n  Sold"
     * becomes "Lot 12\nSold". Returns empty when no lot is specified.
     */
    override fun formatLot(item: SearchResultItem, isLotSpecified: Boolean): String {
        return if (isLotSpecified) {
            SearchResultItem.getLotString(item, context, true)
                .split("\n")
                .joinToString(transform = { it.trim() }, separator = "\n")
        } else {
            ""
        }
    }
}
