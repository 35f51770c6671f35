/*
 * Binds one search result row: the item's name, lot, meter, serial, location and watching flag go
 * into views that ButterKnife finds when the holder is built. bind() runs bindDetails, then
 * bindSerial, then the location and watching views, and last attaches the row click through
 * metadata to the callbacks. bindDetails, bindSerial, formatLot, shouldHideSerial and
 * hiddenVisibility are open so subclasses can add views or change how a field is hidden.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics3.TrackingUtil
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.datamodel.AbstractEquipmentItem
import com.landanor.RitchieBros.api.datamodel.SearchResultItem
import app.search2.isAuctionResult

open class BaseSearchResultViewHolder(itemView: View,
                                      private val searchItemCallbacks: SearchItemCallbacks) : RecyclerView.ViewHolder(itemView), Clearable {

    @BindView(R.id.itemlocation)
    lateinit var location: TextView

    @BindView(R.id.itemserial)
    lateinit var itemSerial: TextView

    @BindView(R.id.itemlotnumber)
    lateinit var itemLotNumber: TextView

    @BindView(R.id.itemname)
    lateinit var itemName: TextView

    @BindView(R.id.itemmeter)
    lateinit var itemMeter: TextView

    @BindView(R.id.searchresultswatching)
    lateinit var watching: ImageView

    val context: Context = itemView.context

    /**
     * Visibility given to the meter view when the item has no valid meter; subclasses may override
     * it, for example to keep the row layout stable with INVISIBLE.
     */
    open val hiddenVisibility: Int = View.GONE

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * Lot text, or an empty string when the caller decides the lot must not show.
     */
    open fun formatLot(item: SearchResultItem, showLot: Boolean): String {
        return if (showLot) SearchResultItem.getLotString(item, context)!! else ""
    }

    override fun bind(metadata: AuctionSearchMetadata, viewModel: SearchResultsAdapter.ResultViewModel) {
        //bind data
        val item = (viewModel as SearchItemViewModel).searchResultItem

        bindDetails(metadata, item)
        // The pinned flag from metadata decides whether a serial may show at all.
        bindSerial(item, metadata.isPinned)

        //location
        val itemLocation = item.assetLocation
        // A null, empty or whitespace-only location hides the view, so old text from a recycled
        // row is never seen.
        val hasLocation = !itemLocation.isNullOrBlank()
        if (hasLocation) {
            location.text = context.getString(R.string.kWatchingLocation) + " " + itemLocation
        }
        location.visibility = if (hasLocation) View.VISIBLE else View.GONE

        //watching flag
        watching.visibility = if (item.isWatching()) View.VISIBLE else View.GONE

        metadata.bindClickAction(this.itemView) { searchItemCallbacks.onItemClick(item) }
    }

    /**
     * Serial is hidden when the caller disallows it or the item's sn is null or empty; both
     * conditions must fail for it to show.
     */
    open fun shouldHideSerial(inventory: SearchResultItem, allowShowSerialNumber: Boolean) = !allowShowSerialNumber || inventory.sn.isNullOrEmpty()

    open fun bindSerial(item: SearchResultItem, allowShowSerialNumber: Boolean) {
        if (shouldHideSerial(item, allowShowSerialNumber)) {
            itemSerial.visibility = View.GONE
        } else {
            itemSerial.visibility = View.VISIBLE
            itemSerial.text = context.getString(R.string.kSerialNumber, item.sn)
        }
    }

    open fun bindDetails(metadata: AuctionSearchMetadata, item: SearchResultItem) {
        itemName.text = item.name

        val isAuctionResult = item.isAuctionResult()
        if (!isAuctionResult) {
            TrackingUtil.logMissingAuction(item)
        }

        // The lot shows only for auction results that also have a valid lot; other rows get empty
        // text.
        itemLotNumber.text = formatLot(item, isAuctionResult && item.hasValidLot())
        // The content description is set from the raw lot even when the visible text is empty.
        itemLotNumber.contentDescription = "lot.".plus(item.lot)

        if (isMeterMissing(item)) {
            itemMeter.visibility = hiddenVisibility
        } else {
            itemMeter.visibility = View.VISIBLE
            itemMeter.text = context.getString(R.string.str_meter_replace, item.meter)
        }
    }

    /**
     * Nothing to reset here; subclasses that load images override this and call super.
     */
    override fun clear() {
        //no-op
    }

    companion object {
        private fun isMeterMissing(item: AbstractEquipmentItem) = !item.hasValidMeter()
    }
}
