/*
 * Extends the base search row with an item image, an auction info block, an ICA badge and a market
 * icon with buying format. bindDetails runs the base binding, then shows the auction block only
 * when metadata has no header, and loads the image with an ImageSizeConfig cached per origin. The
 * auction block's text depends on the item's origin and on one-shot flags stored on the item
 * itself. clear, release and onHidden forward to the image view so loading stops or resets with
 * the row.
 */
package com.landanor.RitchieBros.search.view

import com.landanor.RitchieBros.R
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.landanor.RitchieBros.api.datamodel.SearchResultItem
import com.landanor.RitchieBros.api.datamodel.hawk.Origin
import com.landanor.RitchieBros.util.DeviceInfo
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.hasText
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView
import app.images.ImageSizeConfig
import app.search2.forOrigin
import app.search2.isAuctionResult
import app.di.Releasable
import app.di.EnvironmentConfig

open class ExtendedSearchResultViewHolder(itemView: View, searchItemCallbacks: SearchItemCallbacks) : BaseSearchResultViewHolder(itemView, searchItemCallbacks), Releasable {

    @BindView(R.id.itemimage)
    lateinit var itemImage: FixedRatioRoundedImageView

    @BindView(R.id.auction_separator)
    lateinit var auctionSeparator: View

    @BindView(R.id.auction_info)
    lateinit var auctionInfoViewGroup: ViewGroup

    @BindView(R.id.ICA)
    lateinit var ica: ImageView

    @BindView(R.id.auction_market_icon)
    lateinit var auctionMarketIcon: ImageView

    @BindView(R.id.auction_name)
    lateinit var auctionName: TextView

    @BindView(R.id.auction_date)
    lateinit var auctionDate: TextView

    @BindView(R.id.auction_buy_format)
    lateinit var auctionBuyFormat: TextView

    @BindView(R.id.gradient)
    lateinit var gradient: View

    private fun loadItemImage(item: SearchResultItem, imageUrl: String) {
        itemImage.setImageUrl(imageUrl, getMarketIcon(item.origin))
    }

    override fun clear() {
        super.clear()
        // Resource 0 empties the image view before reuse.
        itemImage.setImageResource(0)
    }

    override fun bindDetails(metadata: AuctionSearchMetadata, item: SearchResultItem) {
        super.bindDetails(metadata, item)
        if (metadata.hasHeader) {
            auctionInfoViewGroup.visibility = View.GONE
        } else {
            bindAuction(item.isAuctionResult(), item)
            auctionInfoViewGroup.visibility = View.VISIBLE
        }
        // The separator always follows the auction block's visibility.
        auctionSeparator.visibility = auctionInfoViewGroup.visibility

        ica.visibility = if (item.isIronclad) View.VISIBLE else View.GONE

        // A missing image URL is reported outside the test environment, then replaced by an empty
        // string, so the image view still receives the origin's size config.
        var imgUrl = EnvironmentConfig.normalizeUrl(item.img)
        if (imgUrl == null) {
            if (!DeviceInfo.isTestEnvironment()) {
                ErrorReporter.report(IllegalStateException("No image found for equipment: " + item.name + ", id=" + item.equipmentId))
            }
            imgUrl = ""
        }
        loadItemImage(item, imgUrl)
    }

    private fun bindAuction(hasAuction: Boolean, item: SearchResultItem) {
        // For this origin the event's advertised name is cut at the first hyphen and trimmed, so
        // "Spring Sale - Day 1" shows "Spring Sale"; other origins show the auction's own name.
        if (item.origin == Origin.ORIGIN_RB) {
            val eventAdvertisedName = if (item.eventAdvertisedName.hasText()) {
                val eventName = item.eventAdvertisedName
                if (eventName.contains("-")) {
                    eventName.substring(0, eventName.indexOf("-"))
                } else {
                    eventName
                }
            } else {
                ""
            }
            auctionName.text = if (hasAuction) eventAdvertisedName.trim() else ""
        } else {
            auctionName.text = if (hasAuction) item.auction?.name else ""
        }
        // The date needs both an auction and the item's permission to show it.
        auctionDate.text = if (hasAuction && item.shouldShowAuctionDate()) item.auction?.date else ""
        // The skip flag blanks the date once and is cleared on the item, so the next bind of the
        // same item shows the date again.
        if (item.shouldSkipDateForTCScreen()) {
            auctionDate.text = ""
            item.setSkipDateForTCScreen(false)
        }

        val iconId = item.origin.iconId
        // An icon id of -1 means the origin has no market icon, so the view is hidden.
        if (iconId == -1) {
            auctionMarketIcon.visibility = View.GONE
        } else {
            auctionMarketIcon.visibility = View.VISIBLE
            auctionMarketIcon.setImageResource(iconId)
        }

        val buyingFormatString = item.buyingFormatEnum.toLocalisedString()
        if (buyingFormatString.hasText()) {
            auctionBuyFormat.visibility = View.VISIBLE
            // The buying format text takes the origin's colour, resolved with the current theme.
            auctionBuyFormat.setTextColor(context.resources.getColor(item.origin.colorId, context.theme))
            auctionBuyFormat.text = buyingFormatString
        } else {
            auctionBuyFormat.visibility = View.GONE
        }
    }

    override fun release() {
        itemImage.release()
    }

    override fun onHidden() {
        itemImage.onHidden()
    }

    companion object {
        /**
         * Shared by every holder and keyed by the origin's ordinal; forOrigin runs at most once
         * per origin, and later rows reuse the stored config.
         */
        private val marketIconCache = SparseArray<ImageSizeConfig>()

        private fun getMarketIcon(origin: Origin): ImageSizeConfig =
                marketIconCache[origin.ordinal] ?: forOrigin(origin).also {
                    marketIconCache.put(origin.ordinal, it)
                }
    }

}
