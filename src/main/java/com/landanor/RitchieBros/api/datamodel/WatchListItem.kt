/*
 * Maps a JSON watch list entry into nested nullable sections and turns it into a WatchItem through
 * WatchItem's builder. buildWatchItem takes the auction name, price, dates, sale number and asset
 * fields from those sections and falls back to defaults wherever a value is missing. The
 * no-argument overload supplies the past-status rule; the other lets a caller supply its own.
 */
package com.landanor.RitchieBros.api.datamodel

import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.util.isNullOrBlank
import com.google.gson.annotations.SerializedName

class WatchListItem {
    @SerializedName("watchlist_item_status")
    var watchListItemStatus: String? = null
    @SerializedName("sale_event")
    var saleEvent: SaleEvent? = null

    @SerializedName("listing")
    var listing: Listing? = null

    @SerializedName("bid_state")
    var bidState: BidState? = null

    @SerializedName("asset")
    var asset: Asset? = null

    /**
     * Nested types are inner, so each instance needs an enclosing WatchListItem.
     */
    inner class Asset {
        @SerializedName("asset_id")
        var assetId: String? = null

        @SerializedName("equipment_id")
        var equipmentId: String? = null

        @SerializedName("item_number")
        var itemNumber: String? = null
        @SerializedName("serial_number")
        var serialNumber: String? = null
        @SerializedName("asset_description")
        var assetDescription: String? = null
        @SerializedName("image_url")
        var imageURL: String? = null
        @SerializedName("catalogue_notes")
        var catalogueNotes: String? = null
        @SerializedName("inspection_status")
        var inspectionStatus: String? = null
        /**
         * Number, so the JSON value is not forced to an integer or decimal type.
         */
        @SerializedName("usage_hours")
        var usageHours: Number? = null
        @SerializedName("in_yard")
        var inYard: Boolean? = null
        @SerializedName("is_ironclad_assured")
        var isIroncladAssured: Boolean? = null
        @SerializedName("has_supporting_documents")
        var hasSupportingDocuments: Boolean? = null
        @SerializedName("has_asset_level_documents")
        var hasAssetLevelDocuments: Boolean? = null
        @SerializedName("asset_storage_location")
        var assetStorageLocation: AssetStorageLocation? = null
    }

    inner class BidState {
        @SerializedName("is_out_bid")
        var isOutBid: Boolean? = null

        @SerializedName("is_high_bid")
        var isHighBid: Boolean? = null

        @SerializedName("high_bid_price")
        var highBidPrice: Price? = null
    }

    inner class Listing {


        @SerializedName("listing_id")
        var listingId: String? = null
        @SerializedName("lot_number")
        var lotNumber: String? = null

        @SerializedName("selling_method")
        var sellingMethod: String? = null
        @SerializedName("status")
        var status: String? = null
        @SerializedName("bidding_end_time")
        var biddingEndTime: String? = null
        @SerializedName("sold_price")
        var soldPrice: List<Price>? = null
    }

    inner class Price {
        @SerializedName("amount")
        var amount: Int? = null

        @SerializedName("currency")
        var currency: String? = null

    }

    inner class SaleEvent {
        @SerializedName("sale_event_id")
        var saleEventId: String? = null
        @SerializedName("name")
        var name: String? = null
        @SerializedName("sale_number")
        var saleNumber: String? = null
        @SerializedName("start_date_time")
        var startDateTime: String? = null
        @SerializedName("end_date_time")
        var endDateTime: String? = null
    }

    inner class AssetStorageLocation {
        @SerializedName("site_id")
        var siteId: String? = null
        @SerializedName("site_name")
        var siteName: String? = null
        @SerializedName("name")
        var name: String? = null
        @SerializedName("region")
        var region: String? = null
        @SerializedName("address")
        var address: Address? = null
    }

    inner class Address {
        @SerializedName("country_code")
        var countryCode: String? = null
        @SerializedName("province_state_code")
        var provinceStateCode: String? = null
        @SerializedName("city")
        var city: String? = null
    }

    enum class WatchListItemStatus {
        NEW, OPEN, PAUSED, SOLD, CLOSED, UNSOLD, WITHDRAWN
    }

    /**
     * Builds the WatchItem; it counts as past when the status is SOLD, CLOSED, UNSOLD or WITHDRAWN.
     */
    fun buildWatchItem(): WatchItem {
        // Past when the trimmed, lowercased status equals any of the four names. For example "
        // Sold " becomes "sold" and matches. A null status fails every comparison, so the item is
        // not past.
        return buildWatchItem(isPastProvider = {
            watchListItemStatus?.lowercase()?.trim() == WatchListItemStatus.SOLD.toString()
                .lowercase() || watchListItemStatus?.lowercase()
                ?.trim() == WatchListItemStatus.CLOSED.toString()
                .lowercase() || watchListItemStatus?.lowercase()
                ?.trim() == WatchListItemStatus.UNSOLD.toString()
                .lowercase() || watchListItemStatus?.lowercase()
                ?.trim() == WatchListItemStatus.WITHDRAWN.toString()
                .lowercase()
        })
    }

    fun buildWatchItem(isPastProvider: () -> Boolean): WatchItem {
        // Keeps the part of the name before the first hyphen, then trims it. For example "Spring
        // Sale - Day 2" gives "Spring Sale". A name without a hyphen is kept whole.
        val auction = saleEvent?.name?.run {
            if(this.contains("-")){
                this.substring(0, indexOf("-"))
            }else{
                this
            }
        }?.trim()

        val isSale: String?= watchListItemStatus?.lowercase()?.trim()

        var priceValue:String?=null
        // A price is built only for SOLD items; every other status leaves priceValue null.
        if(isSale== WatchListItemStatus.SOLD.toString().lowercase()){
            //Case: asset is WON
            //SOLD case has soldPrice , SILENT case do not have any...so user associated bidPrice should be shown
            val soldPrices= listing?.soldPrice
            // Only the first soldPrice entry is used. A null currency becomes "" before
            // formatting.
            if(!soldPrices.isNullOrEmpty()){
                val currency: String?= soldPrices[0].currency?.trim() ?: ""
                soldPrices[0].amount?.let { amount->
                    priceValue= CurrencyFormatter.formatCurrency(CurrencyFormatter.toMajorUnits(amount.toLong(),currency),currency)
                    // A blank formatted result is turned back into null, so the high-bid fallback
                    // below still runs.
                    if(isNullOrBlank(priceValue)){
                        priceValue=null
                    }
                }
            }
            // Falls back to the user's high bid when there is no usable sold price.
            if(priceValue==null){
                val highBid = bidState?.highBidPrice
                if(highBid!=null){
                    val currency: String?= highBid.currency?.trim() ?: ""
                    highBid.amount?.let { amount->
                        priceValue= CurrencyFormatter.formatCurrency(CurrencyFormatter.toMajorUnits(amount.toLong(),currency),currency)
                        if(isNullOrBlank(priceValue)){
                            priceValue=null
                        }
                    }
                }
            }
        }
        val watchItemAsset = asset
        val listingData:Listing?=listing
        // The match is exact and case-sensitive: "TAL" listings use their bidding end time, and
        // all others use the sale event's start time.
        val endDate = if (listingData?.sellingMethod == "TAL") {
            listingData?.biddingEndTime
        } else {
            saleEvent?.startDateTime
        }

        // Null when the sale event or its end time is missing, or when formatDate returns null.
        val closeTime=WatchItem.formatDate(saleEvent?.endDateTime)?.time

        // Stays 0 if the sale number is missing or not numeric. The !! on null and a failed toInt
        // both throw, and the catch below swallows either.
        var saleNumber=0
        try{
            saleNumber= saleEvent?.saleNumber?.toInt()!!
        }catch (e:Exception){}

        // Both URL and image come from imageURL. Missing flags default to false, and a null
        // auction name is sent as "".
        return WatchItem().Builder()
                .setRawClosingDate(endDate)
                .setAssetGUID(watchItemAsset?.assetId)
                .setEquipmentId(watchItemAsset?.equipmentId)
                .setSaleEventId(saleEvent?.saleEventId)
                .setAuction(if  (auction != null)  auction else "" , closeTime, saleNumber)
                .setName(watchItemAsset?.assetDescription)
                .setUrl(watchItemAsset?.imageURL)
                .setImg(watchItemAsset?.imageURL)
                .setLot(listingData?.lotNumber)
                .setSerialNumber(watchItemAsset?.serialNumber)
                .setInYard(watchItemAsset?.inYard ?: false)
                .setSalePriceValue(priceValue)
                .setIronCladAssured(watchItemAsset?.isIroncladAssured ?: false)
            .setPast(isPastProvider())
           .build()
    }

    companion object{
        /**
         * Builds a throwaway outer instance because Asset is inner.
         */
        fun getEmptyAsset():Asset{
            return WatchListItem().Asset()
        }
    }
}
