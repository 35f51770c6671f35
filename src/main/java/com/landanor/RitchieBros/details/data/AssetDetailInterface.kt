/*
 * Declares everything a detail screen reads about one asset: the raw Amplify records (asset,
 * listing, saleEvent), plain identifiers, and derived flags and display strings. It holds no state
 * and sets no call order, and implementations decide how each value is produced from the records.
 */
package com.landanor.RitchieBros.details.data

import com.landanor.RitchieBros.amplify.models.Asset
import com.landanor.RitchieBros.amplify.models.Listing
import com.landanor.RitchieBros.amplify.models.SaleEvent

/**
 * Read-only view over an asset's details, backed by the Amplify [Asset]
 * and [Listing] models.
 */
interface AssetDetailInterface {
    val assetGUID: String?
    val lotNumber: String?
    val equipmentID: Int?
    val inspectionStatus: String?
    val inspectionType: String?

    val listingGUID: String?
    val saleFormat: List<SaleFormat>
    val saleNumber: Int?
    val itemNumber: Int?
    val itemID: Int?

    // Sale event / auction data
    val saleEvent: SaleEvent?
    val auctionDate: String?
    val auctionLocation: String?

    // Display properties
    val primaryImage: String?
    val assetTitle: String?
    val locatedValue: String?
    fun hasSpin(): Boolean

    val isRBItem: Boolean
    val isICAFromAppSyncAPI: Boolean
    val isIPItem: Boolean
    val isOLRItem: Boolean
    val isTalItem: Boolean

    // Location
    val assetStorageLocality: String?
    val assetStorageRegion: String?
    val assetStorageCountry: String?
    val assetStorageLocalityRegionAndCountry: String?

    // Associated assets
    fun hasAssociatedAssets(): Boolean
    val associatedAssetCount: Int
    /**
     * The index is meant to run from 0 until associatedAssetCount; the nullable result leaves
     * out-of-range handling to the implementation.
     */
    fun getAssociatedAsset(index: Int): AssetDetail.AssociatedAssetResponse?

    val isDealerDismantlerLot: Boolean
    val isBuyNowActive: Boolean
    val isBuyNowOrMakeOffer: Boolean
    val isSold: Boolean
    val soldPrice: String?
    val saleFormatForDisplay: String?
    val formattedAuctionDate: String?
    val buyingPlatform: BuyingPlatform?
    fun hasInspectionCompleted(): Boolean

    // The raw Amplify Asset record.
    val asset: Asset?

    // The raw Amplify Listing record.
    val listing: Listing?
}
