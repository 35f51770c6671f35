/*
 * Fills the links row under an auction header, which holds an info entry, a directions entry with
 * its spacers, and an info badge. The directions parts appear only when the header has results,
 * and the badge appears only when the auction page has a hurricane banner. Both clicks go through
 * metadata.throttledOnClickHandler to the AuctionLinksViewModel handlers, passing the header's
 * event, plus its results for directions.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import android.view.View
import android.widget.TextView

import app.search2.SearchItemViewHolder

import butterknife.BindView
import butterknife.ButterKnife

import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.views.ViewUtils

class AuctionLinksViewHolder(
    private val context: Context,
    itemView: View
) : SearchItemViewHolder(itemView) {

    @BindView(R.id.infoDotView) lateinit var infoBadge: View
    @BindView(R.id.auction_info) lateinit var infoView: View
    @BindView(R.id.maps_view_view) lateinit var mapTitleTextView: TextView
    @BindView(R.id.maps_view) lateinit var mapView: View
    @BindView(R.id.viewTypeTabsContainer) lateinit var mapViewContainer: View
    @BindView(R.id.tal_space) lateinit var talSpaceView: View
    @BindView(R.id.tal_space2) lateinit var talSpaceView2: View

    init {
        // Views must be bound before bind reads them.
        ButterKnife.bind(this, itemView)
    }

    private fun onInfoClicked(
        selectedAuction: SearchHeaderViewModel?,
        viewModel: SearchResultsAdapter.ResultViewModel,
        it: View
    ) {
        // A null header makes the click do nothing.
        selectedAuction?.let {
            (viewModel as AuctionLinksViewModel).infoHandler.invoke(
                selectedAuction.event
            )
        }
    }

    private fun onDirectionsClicked(
        selectedAuction: SearchHeaderViewModel?,
        viewModel: SearchResultsAdapter.ResultViewModel,
        it: View
    ) {
        // orEmpty hands the map handler an empty list when results are null.
        selectedAuction?.let {
            (viewModel as AuctionLinksViewModel).mapHandler(
                selectedAuction.event,
                selectedAuction.results.orEmpty()
            )
        }
    }

    override public fun bind(metadata: AuctionSearchMetadata, viewModel: SearchResultsAdapter.ResultViewModel) {
        val auctionLinksViewModel = viewModel as AuctionLinksViewModel

        // With no header, both entries are hidden and reported, and no click listeners are set.
        if (metadata.headerViewModel == null) {
            ViewUtils.hide(infoView)
            ViewUtils.hide(mapView)
            ErrorReporter.report(IllegalStateException("SelectedAuction is empty in an auction search"))
            return
        }

        val selectedAuction = metadata.headerViewModel
        // A null or empty results list hides the directions entry, its container and both spacers
        // together.
        if (selectedAuction?.results != null && !selectedAuction.results.isEmpty()) {
            ViewUtils.show(talSpaceView)
            ViewUtils.show(talSpaceView2)
            ViewUtils.show(mapViewContainer)
            ViewUtils.show(mapView)
        } else {
            ViewUtils.hide(talSpaceView)
            ViewUtils.hide(talSpaceView2)
            ViewUtils.hide(mapViewContainer)
            ViewUtils.hide(mapView)
        }

        ViewUtils.show(infoView)

        val auctionPage = selectedAuction?.auctionPage
        // The badge needs both a page and its banner flag; a missing page hides it.
        if (selectedAuction != null && auctionPage != null && auctionPage.hasHurricaneBanner) {
            ViewUtils.show(infoBadge)
        } else {
            ViewUtils.hide(infoBadge)
        }

        mapView.contentDescription = "auction.link.direction.search.page"
        mapTitleTextView.text = context.getString(R.string.get_directions_uppercase)

        // Listeners capture the header from this bind, so clicks use the data bound last.
        metadata.throttledOnClickHandler.setClickListener(infoView) {
            onInfoClicked(selectedAuction, auctionLinksViewModel, it)
        }

        metadata.throttledOnClickHandler.setClickListener(mapView) {
            onDirectionsClicked(selectedAuction, auctionLinksViewModel, it)
        }
    }
}
