/*
 * Backs the auction hero image row of the search results and passes more-info and progress states
 * to its view holder. createView inflates the holder and keeps only a weak reference to it. The
 * later show calls therefore reach the holder only while it is still reachable, and they do
 * nothing before createView has run. The row is active, and enabled, while the metadata currently
 * has a header view model.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import android.view.ViewGroup
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.amplify.models.SaleEvent
import com.landanor.RitchieBros.search.data.Event
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.ResultViewModel
import com.landanor.RitchieBros.search.view.SearchResultsAdapter.SortableViewModel
import com.landanor.RitchieBros.views.EnabledChecker
import com.landanor.RitchieBros.views.inflate
import app.search2.SearchEventListener
import java.lang.ref.WeakReference

class AuctionSearchViewModel(private val clickListener: SearchEventListener) : SortableViewModel, EnabledChecker {
    override var isActive: Boolean = false
    override var isLoading: Boolean = false
        private set
    var isMoreInfoShown: Boolean = false
        private set
    var isBidLive: Boolean = false
    var isTalEnabled: Boolean = false

    /** True once the event's end time has passed; an event without an end time is not closed. */
    val isClosed: Boolean
        get() = event?.toTimestamp()?.end?.let { it in 1 until System.currentTimeMillis() } ?: false
    var event: Event? = null
    var saleEvent: SaleEvent? = null
    /**
     * Weak, so this view model does not keep the holder alive by itself.
     */
    private var heroViewHolderRef: WeakReference<AuctionHeroImageViewHolder>? = null
    override val sortOrder: Int = 10
    override val isAlwaysVisible: Boolean = true
    override val type: Int = 10

    override fun bindMetadata(metadata: AuctionSearchMetadata) {
        isActive = metadata.headerState.isCurrentlyPresent
    }

    override fun updateWithResults(resultList: List<out ResultViewModel>) {
        // no-op
    }

    override fun createView(context: Context, parent: ViewGroup): AuctionHeroImageViewHolder {
        val rootView = context.inflate(R.layout.auction_hero_image_view, parent)
        val imageViewHolder = AuctionHeroImageViewHolder(context, rootView, clickListener)
        heroViewHolderRef = WeakReference(imageViewHolder)
        return imageViewHolder
    }

    override fun isEnabled(): Boolean {
        return isActive
    }

    fun hasBidLive(): Boolean {
        return isBidLive
    }

    fun onMoreInfoError() {
        // The flag is updated even when the holder is gone, so it still records the last outcome.
        isMoreInfoShown = false
        heroViewHolderRef?.get()?.showMoreInfoError()
    }

    fun onMoreInfoShown() {
        isMoreInfoShown = true
        heroViewHolderRef?.get()?.showMoreInfoPopdown()
    }

    fun onProgressShown() {
        heroViewHolderRef?.get()?.showProgress()
    }

    fun showLoading() {
        isLoading = true
        onProgressShown()
    }

    fun hideLoading() {
        // Only clears the flag; nothing is sent to the holder here.
        isLoading = false
    }

    fun clearSelection() {
        // Only the bid-live flag is reset; event and saleEvent keep their values.
        isBidLive = false
    }

    companion object
}
