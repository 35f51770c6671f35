/*
 * Holder for the compact search layout. It reuses the extended holder's binding, then shows the
 * gradient overlay only for watched items, and reports a span count of 8.
 */
package app.search2

import com.landanor.RitchieBros.search.view.SearchItemCallbacks
import android.view.View
import com.landanor.RitchieBros.api.datamodel.SearchResultItem
import com.landanor.RitchieBros.search.view.AuctionSearchMetadata
import com.landanor.RitchieBros.search.view.ExtendedSearchResultViewHolder

class CompactSearchResultViewHolder(
    itemView: View,
    searchItemCallbacks: SearchItemCallbacks
) : ExtendedSearchResultViewHolder(itemView, searchItemCallbacks) {
    fun getSpanCount() = 8

    override fun bindDetails(metadata: AuctionSearchMetadata, item: SearchResultItem) {
        super.bindDetails(metadata, item)
        // Both branches set the visibility, so a recycled holder never keeps the previous item's
        // gradient state.
        gradient.visibility = if (item.isWatching) View.VISIBLE else View.GONE
    }
}
