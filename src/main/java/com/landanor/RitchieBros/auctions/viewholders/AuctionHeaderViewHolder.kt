/*
 * Binds the header row of an auction list. It sets fixed content descriptions on the title, the
 * filter label and the filter button. It shows the row's header position as a count badge, hidden
 * at zero or below. Taps on the filter container go to the click listener.
 */
package com.landanor.RitchieBros.auctions.viewholders

import com.landanor.RitchieBros.R
import adapter.AdapterRow
import adapter.BaseViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import auction.search.AuctionClickListener
import auction.search.AuctionListAdapter
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.views.ViewUtils

internal class AuctionHeaderViewHolder(
    itemView: View,
    private val listener: AuctionClickListener
) : BaseViewHolder(itemView) {

    @BindView(R.id.auction_list_header_title) internal lateinit var auctionListHeaderTitle: TextView
    @BindView(R.id.auction_list_filter_text) internal lateinit var auctionListFilterText: TextView
    @BindView(R.id.auction_list_filter_button) internal lateinit var auctionListFilterButton: ImageView
    @BindView(R.id.filter_container) internal lateinit var filterContainerViewHolder: LinearLayout
    @BindView(R.id.filter_count_text) internal lateinit var filterCountText: TextView

    init {
        // Must run here, before any bindViewModel call, because the lateinit views stay unset
        // until ButterKnife fills them.
        ButterKnife.bind(this, itemView)
    }

    public override fun bindViewModel(metadata: Any, viewModel: AdapterRow) {
        // Throws ClassCastException if the adapter passes any row other than a HeaderRow.
        val row = viewModel as AuctionListAdapter.HeaderRow

        with(auctionListHeaderTitle) {
            // Content descriptions are fixed key strings, not localized text, and are the same on
            // every bind.
            contentDescription = "category.results"
        }

        with(auctionListFilterText) {
            contentDescription = "filter.label"
        }

        with(auctionListFilterButton) {
            contentDescription = "Filter"
        }

        filterCountText.text = row.getHeaderPosition().toString()

        // For example, 3 shows a badge reading "3"; 0 or a negative value hides it.
        if (row.getHeaderPosition() > 0) {
            ViewUtils.show(filterCountText)
        } else {
            ViewUtils.hide(filterCountText)
        }
        // Each bind replaces the previous listener, so a recycled holder never stacks handlers.
        filterContainerViewHolder.setOnClickListener {
            listener.onHeaderClicked()
        }
    }

}
