/*
 * Describes the search results summary row, sorted at 200, the lowest order among the sortable
 * rows shown here, and inserted ahead of every non-empty page because isEmptyState is fixed at
 * true. It inflates view_search_results_summary into a SummaryViewHolder and ignores metadata and
 * result updates.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import android.view.ViewGroup
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.ResultViewModel
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.SortableViewModel
import com.landanor.RitchieBros.views.inflate

class SummaryViewModel : SortableViewModel {
    override val sortOrder = 200
    /**
     * The view type reuses the sort order, so another model registered with type 200 would replace
     * this one in the adapter's map.
     */
    override val type = sortOrder
    private val recyclable = true
    private val visible = true

    override val isEmptyState = true

    override fun createView(context: Context, parent: ViewGroup): SummaryViewHolder {
        return SummaryViewHolder(context.inflate(R.layout.view_search_results_summary, parent), context)
    }

    override fun bindMetadata(metadata: AuctionSearchMetadata) {
        // Not implemented.
    }

    override fun isPlaceholder(): Boolean {
        return visible
    }

    override fun isExpandable(): Boolean {
        return recyclable
    }

    override fun updateWithResults(resultList: List<ResultViewModel>) {
        // Not implemented.
    }
}
