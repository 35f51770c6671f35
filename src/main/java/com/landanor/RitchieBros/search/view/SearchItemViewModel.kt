/*
 * Carries one search result and its callbacks for the adapter, which renders it through the active
 * SearchResultLayout instead of createView, reading searchItemCallback from the model registered
 * under type 300. Both lateinit properties are set through the chainable with... methods and throw
 * if read before that.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.api.datamodel.SearchResultItem
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.ResultViewModel

class SearchItemViewModel : ResultViewModel {
    /**
     * 300 is the type the adapter swaps for the current layout's view type in getItemViewType.
     */
    override val type = 300
    private val recyclable = true
    private val pinned = false

    lateinit var searchItemCallback: SearchItemCallbacks
    lateinit var searchResultItem: SearchResultItem
        private set

    /**
     * The adapter's onCreateViewHolder sends the layout view type to
     * SearchResultLayout.createViewHolder, so reaching this means a type-300 row was routed here
     * instead.
     */
    override fun createView(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        // ViewHolder creation is handled by the adapter.
        throw IllegalStateException()
    }

    override fun bindMetadata(metadata: AuctionSearchMetadata) {
        // Not implemented.
    }

    override fun isPlaceholder(): Boolean {
        return pinned
    }

    override fun isExpandable(): Boolean {
        return recyclable
    }

    /**
     * Returns this so calls can be chained, e.g.
     * SearchItemViewModel().withSearchItemCallback(cb).withSearchResultItem(item).
     */
    fun withSearchItemCallback(callback: SearchItemCallbacks): SearchItemViewModel {
        searchItemCallback = callback

        return this
    }

    fun withSearchResultItem(item: SearchResultItem): SearchItemViewModel {
        searchResultItem = item

        return this
    }
}
