package com.landanor.RitchieBros.api.datamodel

import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.util.isNullOrBlank
import p6.c_2

class WatchListItem {
    @c_2("watchlist_item_status")
    var watchListItemStatus: String? = null
    @c_2("sale_event")
    var saleEvent: SaleEvent? = null

    @c_2("listing")
    var listing: Listing? = null

    @c_2("bid_state")
    var bidState: BidState? = null

    @c_2("asset")
    var asset: Asset? = null

    inner class Asset {
        @c_2("asset_id")
        var assetId: String? = null

        @c_2("equipment_id")
        var equipmentId: String? = null

        @c_2("item_number")
        var itemNumber: String? = null
        @c_2("serial_number")
        var serialNumber: String? = null
        @c_2("asset_description")
        var assetDescription: String? = null
        @c_2("image_url")
        var imageURL: String? = null
        @c_2("catalogue_notes")
        var catalogueNotes: String? = null
        @c_2("inspection_status")
        var inspectionStatus: String? = null
        @c_2("usage_hours")
        var usageHours: Number? = null
        @c_2("in_yard")
        var inYard: Boolean? = null
        @c_2("is_ironclad_assured")
        var isIroncladAssured: Boolean? = null
        @c_2("has_supporting_documents")
        var hasSupportingDocuments: Boolean? = null
        @c_2("has_asset_level_documents")
        var hasAssetLevelDocuments: Boolean? = null
        @c_2("asset_storage_location")
        var assetStorageLocation: AssetStorageLocation? = null
    }

    inner class BidState {
        @c_2("is_out_bid")
        var isOutBid: Boolean? = null

        @c_2("is_high_bid")
        var isHighBid: Boolean? = null

        @c_2("high_bid_price")
        var highBidPrice: Price? = null
    }

    inner class Listing {


        @c_2("listing_id")
        var listingId: String? = null
        @c_2("lot_number")
        var lotNumber: String? = null

        @c_2("selling_method")
        var sellingMethod: String? = null
        @c_2("status")
        var status: String? = null
        @c_2("bidding_end_time")
        var biddingEndTime: String? = null
        @c_2("sold_price")
        var soldPrice: List<Price>? = null
    }

    inner class Price {
        @c_2("amount")
        var amount: Int? = null

        @c_2("currency")
        var currency: String? = null

    }

    inner class SaleEvent {
        @c_2("sale_event_id")
        var saleEventId: String? = null
        @c_2("name")
        var name: String? = null
        @c_2("sale_number")
        var saleNumber: String? = null
        @c_2("start_date_time")
        var startDateTime: String? = null
        @c_2("end_date_time")
        var endDateTime: String? = null
    }

    inner class AssetStorageLocation {
        @c_2("site_id")
        var siteId: String? = null
        @c_2("site_name")
        var siteName: String? = null
        @c_2("name")
        var name: String? = null
        @c_2("region")
        var region: String? = null
        @c_2("address")
        var address: Address? = null
    }

    inner class Address {
        @c_2("country_code")
        var countryCode: String? = null
        @c_2("province_state_code")
        var provinceStateCode: String? = null
        @c_2("city")
        var city: String? = null
    }

    enum class WatchListItemStatus {
        NEW, OPEN, PAUSED, SOLD, CLOSED, UNSOLD, WITHDRAWN
    }

    /**
     * Builds the WatchItem; it counts as past when the status is SOLD, CLOSED, UNSOLD or WITHDRAWN.
     */
    fun buildWatchItem(): WatchItem {
        // The status is lowercased and trimmed before comparing, so " Sold " counts as past. A
        // null or unknown status is not past.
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
        // Keeps only the text before the first hyphen, then trims it: "Edmonton - Day 1" gives
        // "Edmonton". A name with no hyphen is kept whole.
        val auction = saleEvent?.name?.run {
            if(this.contains("-")){
                this.substring(0, indexOf("-"))
            }else{
                this
            }
        }?.trim()

        val isSale: String?= watchListItemStatus?.lowercase()?.trim()

        var priceValue:String?=null
        // A price is only built for SOLD items; every other status leaves priceValue null.
        if(isSale== WatchListItemStatus.SOLD.toString().lowercase()){
            //Case: asset is WON
            //SOLD case has soldPrice , SILENT case do not have any...so user associated bidPrice should be shown
            val soldPrices= listing?.soldPrice
            // Only the first sold price is used. A null amount or a blank formatted result leaves
            // priceValue null, so the high bid below is tried.
            if(!soldPrices.isNullOrEmpty()){
                // A missing currency becomes an empty string before formatting.
                val currency: String?= soldPrices[0].currency?.trim() ?: ""
                soldPrices[0].amount?.let { amount->
                    priceValue= CurrencyFormatter.formatCurrency(CurrencyFormatter.toMajorUnits(amount,currency),currency)
                    if(isNullOrBlank(priceValue)){
                        priceValue=null
                    }
                }
            }
            // A SOLD item with no usable sold price falls back to the user's high bid price.
            if(priceValue==null){
                val highBid = bidState?.highBidPrice
                if(highBid!=null){
                    val currency: String?= highBid.currency?.trim() ?: ""
                    highBid.amount?.let { amount->
                        priceValue= CurrencyFormatter.formatCurrency(CurrencyFormatter.toMajorUnits(amount,currency),currency)
                        if(isNullOrBlank(priceValue)){
                            priceValue=null
                        }
                    }
                }
            }
        }
        val watchItemAsset = asset
        val listingData:Listing?=listing
        // "TAL" listings close at the bidding end time; all other selling methods use the sale
        // event start time. The match is case-sensitive.
        val endDate = if (listingData?.sellingMethod == "TAL") {
            listingData?.biddingEndTime
        } else {
            saleEvent?.startDateTime
        }

        // Null when there is no end date or formatDate gives null.
        val closeTime=WatchItem.formatDate(saleEvent?.endDateTime)?.time

        // Stays 0 when the sale number is missing or not an integer; the null case throws at !!
        // and is caught below.
        var saleNumber=0
        try{
            saleNumber= saleEvent?.saleNumber?.toInt()!!
        }catch (e:Exception){}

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
         * Asset is an inner class, so a throwaway WatchListItem is needed; every field of the
         * result is null.
         */
        fun getEmptyAsset():Asset{
            return WatchListItem().Asset()
        }
    }
}
