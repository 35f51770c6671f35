/*
 * Renders one watchlist row from a WatchlistItemViewModel, with its lot number, auction and item
 * names, status area, date line, image and past-item styling. Views are bound once by ButterKnife
 * in init, and bind then takes its status text, icon and colors from lotStatusFor. Since holders
 * are reused, nearly every branch sets visibility, colors or flags in both directions so that
 * nothing is left over from a previous item. A tap opens product details for items that are not
 * past, and a long press posts a WatchItemDelete event for items that are not PB items. The
 * companion caches image size settings by origin.
 */
package com.landanor.RitchieBros.watchlist.viewholders

import android.graphics.Paint
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.adapter.AdapterItem
import app.adapter.ViewHolder
import app.bidding3.ItemDetailsResultItem
import app.di.EnvironmentConfig
import app.di.ScreenStateMonitor
import app.di.ThrottledClickBinder
import app.images.ImageSizeConfig
import app.search2.forOrigin
import app.watchlist.WatchlistAdapter
import app.watchlist.lotStatusFor
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.datamodel.hawk.Origin
import com.landanor.RitchieBros.details.ProductDetailsFragment
import com.landanor.RitchieBros.event.WatchItemDelete
import com.landanor.RitchieBros.plugins.RBDrawerPlugin
import com.landanor.RitchieBros.util.DateFormatter
import com.landanor.RitchieBros.util.hasText
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView
import com.landanor.RitchieBros.views.ViewUtils.hide
import com.landanor.RitchieBros.views.ViewUtils.invisible
import com.landanor.RitchieBros.views.ViewUtils.show

class WatchlistItemViewHolder internal constructor(itemView: View) :
    ViewHolder(itemView) {
    @BindView(R.id.date)
    lateinit var auctionDate: TextView

    @BindView(R.id.auction_name)
    lateinit var auctionName: TextView

    @BindView(R.id.item_content)
    lateinit var itemContent: LinearLayout

    @BindView(R.id.ironclad_logo)
    lateinit var ironCladLogo: AppCompatImageView

    @BindView(R.id.status_icon)
    lateinit var statusIcon: AppCompatImageView

    @BindView(R.id.container_title)
    lateinit var containerTitle: TextView

    @BindView(R.id.container_subtitle)
    lateinit var containerSubtitle: TextView

    @BindView(R.id.item_image)
    lateinit var itemImage: FixedRatioRoundedImageView

    @BindView(R.id.item_lot_number)
    lateinit var itemLotNumber: TextView

    @BindView(R.id.item_name)
    lateinit var itemName: TextView

    @BindView(R.id.sold_price)
    lateinit var soldPrice: TextView

    @BindView(R.id.card_view)
    lateinit var cardView: CardView

    init {
        // Binding here runs once per holder, so the lateinit view fields are set before any call
        // to bind.
        ButterKnife.bind(this, itemView)
    }

    override fun bind(
        metadata: ThrottledClickBinder,
        viewModel: AdapterItem,
    ) {
        // Smart-casts viewModel for the rest of the method
        viewModel as WatchlistAdapter.WatchlistItemViewModel
        // The status model fills the icon, title, subtitle, sold price, strike-through and
        // selling-soon fields used below.
        val statusModel = lotStatusFor(viewModel.watchItem)
        // The lot is put into the ib_lot_number format string; the row is hidden when the lot has
        // no text.
        if (hasText(viewModel.watchItem.lot)) {
            show(itemLotNumber)
            itemLotNumber.text =
                String.format(viewModel.context.getString(R.string.ib_lot_number), viewModel.watchItem.lot)
        } else {
            hide(itemLotNumber)
        }

        // The auction name's style and color are set on every bind, not left to the layout.
        show(auctionName)
        auctionName.setTextAppearance(R.style.TextStyle_Caption_Regular_12)
        auctionName.setTextColor(ContextCompat.getColor(viewModel.context, R.color.BCK_300))
        auctionName.text = viewModel.watchItem.auction.name
        itemName.text = viewModel.watchItem.name
        if (viewModel.watchItem.isIronCladAssured) {
            ironCladLogo.visibility = View.VISIBLE
        } else {
            ironCladLogo.visibility = View.GONE
        }

        // A missing icon uses invisible rather than hide, unlike the title and subtitle branches.
        if (statusModel.statusIcon != null) {
            statusIcon.setImageResource(statusModel.statusIcon)
            show(statusIcon)
        } else {
            invisible(statusIcon)
        }
        // A title resource id is used before a literal title string, and both use the status
        // color; with neither, the title is hidden.
        if (statusModel.titleResId != null) {
            containerTitle.text =
                viewModel.context.getString(statusModel.titleResId)
            containerTitle.setTextColor(viewModel.context.getColor(statusModel.statusColor))
            show(containerTitle)
        } else if (statusModel.titleStringValue != null) {
            containerTitle.text = statusModel.titleStringValue
            containerTitle.setTextColor(viewModel.context.getColor(statusModel.statusColor))
            show(containerTitle)
        } else {
            hide(containerTitle)
        }
        // A sold price has priority: it is shown in place of the subtitle, and the subtitle rules
        // below apply only when there is no sold price.
        if (statusModel.soldPrice != null) {
            invisible(containerSubtitle)
            show(soldPrice)
            soldPrice.text = statusModel.soldPrice
        } else {
            invisible(soldPrice)
            // With both a subtitle resource id and a string value, the string is passed as the
            // format argument to that resource; with only one of them, that one is used on its
            // own.
            if (statusModel.subTitleResId != null) {
                if (statusModel.subTitleStringValue != null) {
                    containerSubtitle.text =
                        viewModel.context.getString(
                            statusModel.subTitleResId!!,
                            statusModel.subTitleStringValue,
                        )
                } else {
                    containerSubtitle.text = viewModel.context.getString(statusModel.subTitleResId!!)
                }
                show(containerSubtitle)
            } else if (statusModel.subTitleStringValue != null) {
                containerSubtitle.text = statusModel.subTitleStringValue
                show(containerSubtitle)
            } else {
                hide(containerSubtitle)
            }
        }

        // OR sets the strike-through bit and AND with its inverse clears only that bit, so other
        // paint flags survive and a reused row does not keep a previous item's strike-through.
        if (statusModel.strikeThroughSubtitle) {
            containerSubtitle.paintFlags =
                containerSubtitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            containerSubtitle.paintFlags =
                containerSubtitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        // Selling-soon text replaces the date with red 12-style text; otherwise the closing time
        // is formatted as a date range with a null end, in the 14 style.
        val sellingSoonText = statusModel.sellingSoonOrNowText
        if (sellingSoonText != null) {
            auctionDate.text = viewModel.context.getString(sellingSoonText)
            auctionDate.setTextAppearance(R.style.TextStyle_Caption_Regular_12)
            auctionDate.setTextColor(viewModel.context.getColor(R.color.RED_300))
        } else {
            auctionDate.text =
                DateFormatter.formatDateRange(viewModel.watchItem.closingDate.time, null)
            auctionDate.setTextAppearance(R.style.TextStyle_Caption_Regular_14)
            auctionDate.setTextColor(viewModel.context.getColor(R.color.BCK_300))
        }

        // The image URL goes through EnvironmentConfig.normalizeUrl before loading, and the size
        // options always come from the ORIGIN_RB entry.
        val itemImageUrl = EnvironmentConfig.normalizeUrl(viewModel.watchItem.img)

        itemImage.setImageUrl(itemImageUrl, optionsFor(Origin.ORIGIN_RB))

        // Past items ignore the tap; otherwise ScreenStateMonitor listeners are cleared before
        // ProductDetailsFragment is pushed on the tab__watchlist navigation, tagged with the
        // item's lot.
        metadata.setOnClickAction(itemView) {
            if (!viewModel.watchItem.isPast) {
                ScreenStateMonitor.listeners.clear()
                RBDrawerPlugin.singleton.getNavigationPlugin("tab__watchlist")
                    .navigateToFragment(
                        ProductDetailsFragment.newInstance(
                            ItemDetailsResultItem.fromWatchItem(viewModel.watchItem),
                            "tab__watchlist",
                        ),
                        "ProductDetailsFragment" + viewModel.watchItem.lot,
                        "",
                    )
            }
        }

        // The delete event carries the adapter position and asset GUID; returning true consumes
        // the long press even for PB items, which post nothing.
        itemView.setOnLongClickListener(
            object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    if (!viewModel.watchItem.isPbItem) {
                        WatchItemDelete(
                            bindingAdapterPosition,
                            viewModel.watchItem.assetGuid,
                        ).postToDefault()
                    }
                    return true
                }
            },
        )

        // Past items are drawn at 40% opacity with the TRA_000 background and dp_0 elevation;
        // other items get full opacity, WHT_000 and dp_1.
        if (viewModel.watchItem.isPast) {
            itemContent.alpha = 0.4f
            cardView.setCardBackgroundColor(viewModel.context.getColor(R.color.TRA_000))
            cardView.cardElevation = viewModel.context.resources.getDimension(R.dimen.dp_0)
        } else {
            itemContent.alpha = 1f
            cardView.setCardBackgroundColor(viewModel.context.getColor(R.color.WHT_000))
            cardView.cardElevation = viewModel.context.resources.getDimension(R.dimen.dp_1)
        }
    }

    companion object {
        /**
         * Keyed by Origin ordinal, so there is one ImageSizeConfig per origin value.
         */
        private val cache: SparseArray<ImageSizeConfig?> = SparseArray<ImageSizeConfig?>()

        /**
         * On a cache miss, forOrigin builds the config and it is stored before being returned;
         * later calls for the same origin return the stored object.
         */
        private fun optionsFor(origin: Origin): ImageSizeConfig {
            return (cache.get(origin.ordinal) ?: forOrigin(origin).also { options ->
                cache.put(origin.ordinal, options)
            })!!
        }
    }
}
