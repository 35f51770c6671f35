/*
 * Extends a search result item into the model that an item details view works with. It can be
 * seeded from a search result, a watch item, a sale, lot and equipment triple, or a URL, and
 * update then fills it in from a fetched AssetDetail. update overwrites the ids, lot, name, sale
 * and location, keeps any image already set, and records analytics values and the buying platform.
 * buyingPlatform stays uninitialized until update runs, so callers should check
 * isBuyingPlatformInitialized before calling getBuyingPlatform.
 */
package com.landanor.RitchieBros.api.datamodel

import app.bidding3.AssetDetailAnalytics
import com.landanor.RitchieBros.api.datamodel.hawk.Origin
import com.landanor.RitchieBros.details.data.AssetDetail
import com.landanor.RitchieBros.details.data.BuyingPlatform
import com.landanor.RitchieBros.util.hasText

class ItemDetailsEquipmentItem : SearchResultItem {

    /**
     * Copies only the listed fields from the given result; any other SearchResultItem field keeps
     * its default value.
     */
    constructor(searchResultItem: SearchResultItem) {
        name = searchResultItem.name
        url = searchResultItem.url
        img = searchResultItem.img
        lot = searchResultItem.lot
        meter = searchResultItem.meter
        deiUsageUnit = searchResultItem.deiUsageUnit
        inYard = searchResultItem.inYard
        warranty = searchResultItem.warranty
        sn = searchResultItem.sn
        cw = searchResultItem.cw
        photoCount = searchResultItem.photoCount
        dei = searchResultItem.dei
        salePriceValue = searchResultItem.salePriceValue
        saleNo = searchResultItem.saleNo
        equipmentId = searchResultItem.equipmentId
        itemNumber = searchResultItem.itemNumber
        auction = searchResultItem.auction
        isIronclad = searchResultItem.isIronclad
        currency = searchResultItem.currency
        secondaryCurrency = searchResultItem.secondaryCurrency
        lotNoModifier = searchResultItem.lotNoModifier
        watching = searchResultItem.watching
        origin = searchResultItem.origin
        buyingFormat = searchResultItem.buyingFormat
        sellingOn = searchResultItem.sellingOn
        assetLocation = searchResultItem.assetLocation
        assetGUID = searchResultItem.assetGUID
        saleEventGUID = searchResultItem.saleEventGUID
    }

    private lateinit var buyingPlatform: BuyingPlatform

    var daysToGo: String? = null
        private set

    var sold: Boolean = false
        private set

    var saleFormatForAnalytics: String? = null
        private set

    var isRBAsset: Boolean = false

    // Getter method
    override fun getLot(): String? {
        return this.lot
    }

    constructor(saleNo: String?, lot: String?, equipmentId: String) {
        this.saleNo = saleNo
        this.lot = lot
        this.equipmentId = equipmentId
    }

    /**
     * Items opened by URL are marked with RB origin, and the id fields stay null unless they are
     * supplied.
     */
    constructor(url: String, equipmentId: String? = null, itemNumber: String? = null, assetGUID: String? = null) : super() {
        this.url = url
        this.equipmentId = equipmentId
        this.itemNumber = itemNumber
        this.assetGUID = assetGUID
        this.origin = Origin.ORIGIN_RB.toRawValue()
    }

    /**
     * Auction data is taken from the watch item's auction, and the buying format is always set to
     * live auction.
     */
    constructor(watchItem: WatchItem) : super() {
        this.name = watchItem.name
        this.url = watchItem.url
        this.img = watchItem.img
        this.lot = watchItem.lot
        this.meter = watchItem.meter
        this.deiUsageUnit = watchItem.deiUsageUnit
        this.inYard = watchItem.inYard
        this.warranty = watchItem.warranty
        this.sn = watchItem.sn
        this.cw = watchItem.cw
        this.photoCount = watchItem.photoCount
        this.dei = watchItem.dei
        this.salePriceValue = watchItem.salePriceValue
        this.isIronclad = watchItem.isIronCladAssured
        this.auction = SearchResultAuction(watchItem.auction)
        this.sellingOn = watchItem.auction.date
        this.equipmentId = watchItem.equipmentId
        this.saleNo = watchItem.auction.saleNo.toString()
        this.buyingFormat = SearchResultItem.BuyingFormat.LIVE_AUCTION.toRawValue()
        this.origin = Origin.ORIGIN_RB.toRawValue()
        this.assetGUID = watchItem.assetGuid
        this.saleEventGUID = watchItem.saleEventID
    }

    fun update(assetDetail: AssetDetail) {
        // Ids are normalized with toInt().toString(), and a null id in the detail leaves the
        // current value untouched.
        assetDetail.equipmentID?.let { this.equipmentId = it.toInt().toString() }
        assetDetail.itemNumber?.let { this.itemNumber = it.toInt().toString() }
        assetDetail.assetGUID?.let { this.assetGUID = it }
        assetDetail.saleEventGUID?.let { this.saleEventGUID = it }
        // Unlike the ids above, lot, sellingOn and name are always assigned and replace whatever
        // the constructor set.
        this.lot = assetDetail.lotNumber
        this.sellingOn = assetDetail.formattedAuctionDate
        this.name = assetDetail.assetTitle
        val auctionLocation = assetDetail.auctionLocation
        // An existing auction is patched only with a location or date that has text; if there is
        // no auction yet, a new one is built from both values as given.
        this.auction?.apply {
            if (auctionLocation.hasText())
                setAuctionName(auctionLocation)
            if (assetDetail.auctionDate.hasText())
                setAuctionDate(assetDetail.auctionDate)
        } ?: run {
            this.auction = SearchResultAuction(auctionLocation, assetDetail.auctionDate)
        }
        this.saleNo = assetDetail.saleNumber?.toString()

        daysToGo = AssetDetailAnalytics.daysToGo(assetDetail)
        sold = assetDetail.isSold

        // An image from the search or watch source takes priority; the detail's primary image is
        // used only when none was set.
        if (this.img == null) {
            this.img = assetDetail.primaryImage
        }

        buyingPlatform = assetDetail.buyingPlatform
        saleFormatForAnalytics = assetDetail.saleFormatForAnalytics
        isRBAsset = assetDetail.isRBItem
        // A blank location leaves the previously advertised event name in place.
        if (auctionLocation.hasText()) {
            this.eventAdvertisedName = auctionLocation
        }
        this.assetLocation = assetDetail.locatedValue
    }

    fun isBuyingPlatformInitialized() = ::buyingPlatform.isInitialized

    /**
     * Throws the same exception Kotlin raises for an unset lateinit, so callers see the same
     * failure when they go through this accessor.
     */
    fun getBuyingPlatform() = if (isBuyingPlatformInitialized()) buyingPlatform else throw UninitializedPropertyAccessException(
        "lateinit property buyingPlatform has not been initialized"
    )
}
