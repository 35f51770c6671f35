/*
 * Binds one card of the horizontal upcoming-auctions row. It looks up the event at this holder's
 * adapter position in the view model's events list. It then sets edge-dependent margins, content
 * descriptions, the trimmed name, the start-date range and the hero image. A tap records analytics
 * and a review event, then opens search results filtered to that sale in the equipment tab. A
 * position with no event is reported rather than thrown.
 */
package com.landanor.RitchieBros.equipment.viewholders

import equipment.adapters.UpcomingAuctionsAdapter
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.plugins.GoogleTagManagerPlugin
import com.landanor.RitchieBros.plugins.RBDrawerPlugin
import com.landanor.RitchieBros.search.data.Event
import com.landanor.RitchieBros.util.DateFormatter
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView
import com.landanor.RitchieBros.views.ViewTypeFactory
import equipment.holder.BaseViewHolder
import equipment.holder.BindableViewHolder
import app.home.AuctionImageLoader
import app.search.SearchResultsFragment
import app.search3.SearchConfig

class UpcomingAuctionItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    @BindView(R.id.cv_auction_root) lateinit var cardView: CardView
    @BindView(R.id.iv_auction_image) lateinit var auctionImage: FixedRatioRoundedImageView
    @BindView(R.id.tv_auction_name) lateinit var auctionName: TextView
    @BindView(R.id.tv_auction_date) lateinit var auctionDate: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * Casts the factory to BindableViewHolder and passes the first argument through as metadata.
     */
    override fun render(o: Any, c: ViewTypeFactory<*>) {
        bindAuction(o, c as BindableViewHolder)
    }

    fun bindAuction(metadata: Any, viewModel: BindableViewHolder) {
        with(viewModel as UpcomingAuctionsAdapter.UpcomingAuctionItem) {
            // getOrNull turns an out-of-range position, such as a stale or negative index, into
            // null and routes it to the error report.
            val event = events.getOrNull(bindingAdapterPosition)
            if (event != null) {
                val position = bindingAdapterPosition
                // The first card gets a full default_gap on the left, the last a full gap on the
                // right, and middle cards half_gap on both sides. A single card only takes the
                // first branch.
                if (position == 0) {
                    (cardView.layoutParams as RecyclerView.LayoutParams).run {
                        leftMargin = context.resources.getDimensionPixelSize(R.dimen.default_gap)
                    }
                } else if (position == events.size - 1) {
                    (cardView.layoutParams as RecyclerView.LayoutParams).run {
                        rightMargin = context.resources.getDimensionPixelSize(R.dimen.default_gap)
                    }
                } else {
                    (cardView.layoutParams as RecyclerView.LayoutParams).run {
                        leftMargin = context.resources.getDimensionPixelSize(R.dimen.half_gap)
                    }
                    (cardView.layoutParams as RecyclerView.LayoutParams).run {
                        rightMargin = context.resources.getDimensionPixelSize(R.dimen.half_gap)
                    }
                }

                // Identifiers follow layoutPosition, e.g. "equipment.auctions.image.2.title",
                // while the event itself is chosen by bindingAdapterPosition.
                auctionName.contentDescription = "equipment.auctions.image.$layoutPosition.title"
                auctionDate.contentDescription = "equipment.auctions.image.$layoutPosition.date"
                auctionImage.contentDescription = "equipment.auctions.image.$layoutPosition"

                auctionName.text = event.eventAdvertisedName.trim()

                // Without a start date, the date text is left unchanged.
                event.eventStartDate?.let {
                    auctionDate.text = DateFormatter.formatDateRange(it.time, null);
                }

                auctionImage.reloadImage()
                // A URL is set only when both the SEO response and its hero image are present.
                event.seoResponse?.let {
                    it.heroImage?.let { url ->
                        auctionImage.setImageUrl(url, AuctionImageLoader.options)
                    }
                }

                val listener = View.OnClickListener { view -> onAuctionClicked(this@UpcomingAuctionItemViewHolder, event, view) }
                // The listener is handed to the metadata's click helper rather than set on
                // itemView directly.
                metadata.asMetadata().setClickListener(itemView, listener)
            } else {
                // The message gives the requested index and the last valid one, e.g. "index 5 of
                // 3".
                ErrorReporter.report(
                    IllegalStateException(
                        "Error reading auctions object, attempting to get upcomingAuctions index "
                                + bindingAdapterPosition + " of " + (events.size - 1)
                    )
                )
            }
        }
    }

    override fun clear() {
        auctionImage.setImageResource(0)
    }

    private fun trackAuctionClick(event: Event) {
        val data = HashMap<String, Any>()
        data["screenName"] = "equipment"
        data["eventAction"] = "auction refinement"
        data["eventLabel"] = event.eventAdvertisedName
        data["auctionName"] = event.eventAdvertisedName
        data["auctionID"] = event.saleNumber
        GoogleTagManagerPlugin.instance.pushEventWithDefaults("search", data)
    }

    override fun release() {
        auctionImage.release()
    }

    override fun onHidden() {
        auctionImage.onHidden()
    }

    companion object {
        /**
         * Tracks the tap, sends a "carousel_tap" review event tagged with the home screen, then
         * builds a search config from the sale number and event id and pushes a
         * SearchResultsFragment onto the equipment tab.
         */
        private fun onAuctionClicked(holder: UpcomingAuctionItemViewHolder, event: Event, view: View) {
            holder.trackAuctionClick(event)
            RBApp.instance.appSession.sendReviewEvent("carousel_tap") {
                put("screen_name", "home")
            }

            val config = SearchConfig()
                .setSaleNumber(event.saleNumber)
                .setSaleEventGuid(event.saleEventId)

            RBDrawerPlugin.singleton.getNavigationPlugin("tab__equipment")
                .navigateToFragmentForTab(
                    "tab__equipment",
                    SearchResultsFragment().withSearchSession(config),
                    SearchResultsFragment.FRAGMENT_TAG,
                    ""
                )
        }
    }
}
