/*
 * Supplies the auction links row of the search results: createView inflates its layout into an
 * AuctionLinksViewHolder, and bindMetadata switches the row on or off. It is active, and so
 * reports itself enabled, only while the bound metadata carries a header view model; updated
 * result lists leave it unchanged.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import android.view.ViewGroup
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.search.data.Event
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.ResultViewModel
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.SortableViewModel
import com.landanor.RitchieBros.views.EnabledChecker
import com.landanor.RitchieBros.views.inflate
import search.SearchAddressRequest

class AuctionLinksViewModel constructor(val mapHandler: (Event, List<SearchAddressRequest>) -> Unit,
                                        val infoHandler: (event: Event) -> Unit

) : SortableViewModel, EnabledChecker {
    private var event: Event? = null
    override var isActive: Boolean = false
    override var isLoading: Boolean = false
        private set
    override val sortOrder: Int = 11
    override val isAlwaysVisible: Boolean = true
    /**
     * The view type reuses the sort order value, 11.
     */
    override val type: Int = sortOrder

    fun setEvent(event: Event?) {
        this.event = event
    }

    override fun bindMetadata(metadata: AuctionSearchMetadata) {
        // Read once at bind time, so a header set on the metadata later does not change isActive
        // until the next bind.
        isActive = metadata.headerViewModel != null
    }

    override fun updateWithResults(resultList: List<out ResultViewModel>) {
        // no-op
    }

    override fun isEnabled(): Boolean {
        return isActive
    }

    override fun createView(context: Context, parent: ViewGroup): AuctionLinksViewHolder {
        val root = context.inflate(R.layout.layout_auction_links, parent)
        return AuctionLinksViewHolder(context, root)
    }

}
