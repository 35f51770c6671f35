/*
 * Represents the tab row that switches the search result layout, inserted ahead of every non-empty
 * page at sort order 250. Its holder reports tab changes back to this model as a ViewTypeListener;
 * the model records the new layout, so holders created later start on it, and forwards the change
 * to the listener given at construction.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import android.view.ViewGroup
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.ResultViewModel
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.SortableViewModel
import com.landanor.RitchieBros.views.inflate
import app.search2.SearchResultLayout
import app.search2.ViewTypeListener

class ViewTypeTabViewModel(viewType: SearchResultLayout, onViewTypeSwitchListener: ViewTypeListener) :
    SortableViewModel,
    ViewTypeListener {

    override val sortOrder = 250
    /**
     * Type 250 is also the key the adapter stores this model under.
     */
    override val type = sortOrder
    private val recyclable = true
    override val isEmptyState = true

    private val visible = true

    private var viewType: SearchResultLayout
    private val onViewTypeSwitchListener: ViewTypeListener
    override fun createView(context: Context, parent: ViewGroup): ViewTypeTabViewHolder {
        // Passing this rather than the outer listener makes the stored viewType update before the
        // change is forwarded.
        return ViewTypeTabViewHolder(context.inflate(R.layout.item_tabs, parent), context, viewType, this)
    }

    override fun onViewTypeChanged(oldViewType: SearchResultLayout, newViewType: SearchResultLayout) {
        // Stored first so a holder created during the listener's reaction already starts on the
        // new layout.
        this.viewType = newViewType
        onViewTypeSwitchListener.onViewTypeChanged(oldViewType, newViewType)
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

    init {
        this.viewType = viewType
        this.onViewTypeSwitchListener = onViewTypeSwitchListener
    }
}
