package com.landanor.RitchieBros.amplify.data

import app.bid.PlaceBidRequestParams
import com.landanor.RitchieBros.amplify.listeners.SubscriptionDataListener
import com.landanor.RitchieBros.amplify.models.Asset
import com.landanor.RitchieBros.amplify.models.AuctionAttendUrl
import com.landanor.RitchieBros.amplify.models.AuctionAttendUrlInput
import com.landanor.RitchieBros.amplify.models.BidLog
import com.landanor.RitchieBros.amplify.models.Listing
import com.landanor.RitchieBros.amplify.models.ListingState
import com.landanor.RitchieBros.amplify.models.SaleEvent
import com.landanor.RitchieBros.data.source.SourceModel
import io.reactivex.rxjava3.core.o_2

/**
 * Most queries emit nullable results, so callers must handle a missing record.
 */
interface AmplifyDataSource : SourceModel {

    fun getAuctionAttendUrl(input: AuctionAttendUrlInput): o_2<AuctionAttendUrl?>

    fun getAsset(assetId: Int): o_2<Asset?>
    fun getAssets(assetGuids: List<String>): o_2<List<Asset>?>
    fun getAssetForProductDetails(assetGUID: String, sourceId: Int?, sourceSystem: String, supplierPartRef: String): o_2<Asset?>

    /**
     * Unlike the other queries, these two emit non-null results.
     */
    fun getBidLog(listingId: String): o_2<List<BidLog>>
    fun getListing(listingId: String): o_2<Listing?>
    fun getListingState(listingId: String): o_2<ListingState?>
    fun getListingStateAndBidLog(listingId: String): o_2<Asset?>

    fun getSaleEvent(saleId: String): o_2<SaleEvent?>
    fun getSaleEventForLotRanges(saleId: String): o_2<SaleEvent>

    /**
     * Subscriptions return nothing; data and status changes arrive only through the listener.
     */
    fun subscribeListingState(listingId: String, internetHandle: String, listener: SubscriptionDataListener)
    fun subscribeUserListingState(listingId: String, internetHandle: String, listener: SubscriptionDataListener)
    fun placeTalTssBid(params: PlaceBidRequestParams): o_2<String?>

}
