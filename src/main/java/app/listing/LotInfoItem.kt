/*
 * Shows an equipment lot as a list row by reusing the compact search-result holder with callbacks
 * that do nothing. The item creates a holder that wraps a CompactSearchResultViewHolder and sets
 * the row's outer margins once, based on the bid item type. On each render it builds a new
 * SearchItemViewModel from the item and binds it with empty auction metadata. It then hides two
 * views of the search layout and adjusts the image's bottom margin depending on which detail lines
 * are visible.
 */
package app.listing

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.dalleLia.BidItemType
import app.search2.CompactSearchResultViewHolder
import com.arlib.floatingsearchview.util.Util
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.datamodel.ItemDetailsEquipmentItem
import com.landanor.RitchieBros.api.datamodel.SearchResultItem
import com.landanor.RitchieBros.search.view.AuctionSearchMetadata
import com.landanor.RitchieBros.search.view.SearchItemCallbacks
import com.landanor.RitchieBros.search.view.SearchItemViewModel
import com.landanor.RitchieBros.views.ViewTypeFactory
import com.landanor.RitchieBros.views.hide
import com.landanor.RitchieBros.views.inflate as inflate2

class LotInfoItem(
    private val item: ItemDetailsEquipmentItem,
    private val itemType: BidItemType
) : ListItem2 {

    override val type: Int
        get() = ItemType.LotInfo.ordinal

    override fun createView(context: Context, parent: ViewGroup): ItemViewHolder {

        // The margins depend on the itemType of the item that created the holder, not on items
        // bound to it later.
        return LotInfoViewHolder.create(context, parent, itemType)
    }

    private class LotInfoViewHolder(
        private val itemViewHolder: CompactSearchResultViewHolder,
        private val noOpSearchItemCallbacks: NoOpSearchItemCallbacks,
        itemType: BidItemType,
    ) : ItemViewHolder(itemViewHolder.itemView
    ) {

        /**
         * One empty metadata object is shared by every bind of this holder.
         */
        private val searchViewModel: AuctionSearchMetadata = AuctionSearchMetadata.empty()
        private lateinit var searchResultViewModel: SearchItemViewModel
        /**
         * Captured from the freshly inflated layout before any bind changes it, so later binds can
         * restore it. It is null when the image or its RelativeLayout params are missing.
         */
        private val defaultImageBottomMargin: Int? =
            (itemViewHolder.itemView.findViewById<ImageView>(R.id.image)?.layoutParams as? RelativeLayout.LayoutParams)?.bottomMargin

        init {

            // TAL items get the regular top spacing and all others the medium one; both sides use
            // regular spacing and the bottom margin is zero.
            val topMarginRes = if (itemType == BidItemType.TALItem) {
                R.dimen.spacing_regular
            } else {
                R.dimen.spacing_medium
            }


            itemViewHolder.itemView.layoutParams.apply {
                (this as RecyclerView.LayoutParams).apply {
                    val marginRes = itemView.resources.getDimensionPixelOffset(R.dimen.spacing_regular)
                    rightMargin = marginRes
                    leftMargin = marginRes
                    topMargin = itemView.resources.getDimensionPixelOffset(topMarginRes)
                    bottomMargin = 0
                }
            }
        }

        override fun render(
            metadata: Any,
            viewModel: ListItem2
        ) = bind(metadata, viewModel as ListItem2)

        fun bind(metadata: Any, viewModel: ListItem2){


            // Casts without a check and builds a new view model on every bind, wrapping the
            // equipment item and the no-op callbacks.
            searchResultViewModel = SearchItemViewModel().withSearchResultItem((viewModel as LotInfoItem).item)
                .withSearchItemCallback(noOpSearchItemCallbacks)

            itemViewHolder.bind(searchViewModel, searchResultViewModel)

            // Hidden after the search holder's bind on every render, so these two views stay
            // hidden once render returns.
            itemViewHolder.itemView.findViewById<View>(R.id.single_mock_pb).hide()
            itemViewHolder.itemView.findViewById<View>(R.id.saveMainLayout).hide()

            // raise the image's bottom margin when location, serial and meter are all shown
            if (itemViewHolder.location.isVisible && itemViewHolder.itemSerial.isVisible &&
                itemViewHolder.itemMeter.isVisible) {
                itemViewHolder.itemView.findViewById<ImageView>(R.id.image)?.let { image ->
                    (image.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                        // Smaller devices get 30dp and others 15dp, converted to pixels; at
                        // density 2 that is 60 or 30 px.
                        val bottomMargin = if (image.context.resources.getBoolean(R.bool.isSmallerDevice))
                            30
                        else
                            15
                        this.bottomMargin = Util.dpToPx(bottomMargin)
                    }
                }
            } else {
                // Restores the captured default so a recycled holder does not keep the raised
                // margin from a previous item.
                itemViewHolder.itemView.findViewById<ImageView>(R.id.image)?.let { image ->
                    (image.layoutParams as? RelativeLayout.LayoutParams)?.let { lp ->
                        defaultImageBottomMargin?.let { lp.bottomMargin = it }
                    }
                }
            }

        }

        companion object Factory {

            fun create(
                context: Context,
                parent: ViewGroup,
                itemType: BidItemType
            ): LotInfoViewHolder {
                // The same no-op instance goes to both the search holder and the wrapper, which
                // puts it into every view model it builds.
                val noOpSearchItemCallbacks = NoOpSearchItemCallbacks()
                val itemViewHolder = CompactSearchResultViewHolder(
                    context.inflate2(R.layout.search_item_compact_item, parent),
                    noOpSearchItemCallbacks
                )
                return LotInfoViewHolder(itemViewHolder, noOpSearchItemCallbacks, itemType)
            }
        }
    }

    /**
     * Item taps in this row do nothing.
     */
    private class NoOpSearchItemCallbacks : SearchItemCallbacks {
        override fun onItemClick(item: SearchResultItem) {}
    }


}
