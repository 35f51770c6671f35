/*
 * Binds one auction row of the list. It casts the row to an item whose auctionItem is an
 * EventListItem. It fills the title, the location, a thumbnail loaded from a normalized URL, and
 * long and short date texts taken from the event's timestamp. Each view gets a content description
 * built from the sale event id. Views that depend on optional data are reset first, so a recycled
 * holder shows no stale values. Card taps send the row's auction item to the listener.
 */
package com.landanor.RitchieBros.auctions.viewholders

import com.landanor.RitchieBros.R
import adapter.AdapterRow
import adapter.BaseViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import auction.search.AuctionClickListener
import auction.search.AuctionListAdapter
import butterknife.BindView
import butterknife.ButterKnife
import events.EventListItem
import com.landanor.RitchieBros.util.DateFormatter
import com.landanor.RitchieBros.util.DateFormatter2
import com.landanor.RitchieBros.util.hasText
import com.landanor.RitchieBros.util.stripHtml
import com.landanor.RitchieBros.views.ViewUtils
import app.di.EnvironmentConfig
import app.di.loadUrl

internal class AuctionItemViewHolder(
    itemView: View,
    private val listener: AuctionClickListener
) : BaseViewHolder(itemView) {

    @BindView(R.id.title) internal lateinit var title: TextView
    @BindView(R.id.date) internal lateinit var date: TextView
    @BindView(R.id.subtitle) internal lateinit var subtitle: TextView
    @BindView(R.id.current_month_text) internal lateinit var currentMonthText: TextView
    @BindView(R.id.current_day_text) internal lateinit var currentDayText: TextView
    @BindView(R.id.auction_image) internal lateinit var auctionImage: ImageView
    @BindView(R.id.cv) internal lateinit var cardView: CardView
    private val helper = DateFormatter2()

    init {
        // Must run before bindViewModel, since the lateinit views are unset until bound.
        ButterKnife.bind(this, itemView)
    }

    override fun bindViewModel(metadata: Any, viewModel: AdapterRow) {
        val row = viewModel as AuctionListAdapter.ItemRow

        // Throws ClassCastException unless the row's auctionItem is an EventListItem.
        val event = (row.auctionItem as EventListItem).event
        // Prefix for content descriptions; for a saleEventId of 42 the title gets
        // "auction.42.title".
        val key = "auction.${event.saleEventId}"

        title.apply {
            // A name without text becomes an empty string; any other name has its HTML stripped.
            text = if (event.eventAdvertisedName.hasText()) event.eventAdvertisedName.stripHtml() else ""
            contentDescription = "$key.title"
        }
        subtitle.apply {
            val city = event.getLocationDescription(itemView.context)
            text = city
            contentDescription = "$key.location"
        }

        // Views left without text are collapsed; views with text are shown again, which a recycled
        // holder may need.
        if (title.text.hasText()) ViewUtils.show(title) else ViewUtils.collapse(title)
        if (subtitle.text.hasText()) ViewUtils.show(subtitle) else ViewUtils.collapse(subtitle)

        date.contentDescription = "$key.longdate"
        auctionImage.contentDescription = "$key.image"
        currentMonthText.contentDescription = "$key.shortmonth"
        currentDayText.contentDescription = "$key.shortday"

        // Clears the previous image first; it stays cleared when the event has no thumbnail URL.
        auctionImage.setImageResource(0)
        event.seoResponse?.eventThumbnail?.let { url ->
            val newUrl = EnvironmentConfig.normalizeUrl(url)
            auctionImage.loadUrl(newUrl)
        }
        // Blanked before the optional timestamp, so events without one show no leftover dates.
        date.text = ""
        currentMonthText.text = ""
        currentDayText.text = ""
        event.toTimestamp()?.let {
            date.text = DateFormatter.formatDateRange(it.start.toLong(), it.end)
            currentMonthText.text = DateFormatter.formatMonth(it)
            currentDayText.text = DateFormatter.formatDayOfMonth(it)
        }
        // Replaces the prior listener; the lambda captures this bind's row.
        cardView.setOnClickListener {
            listener.onAuctionClicked(row.auctionItem)
        }
    }
}
