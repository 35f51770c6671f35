/*
 * Declares the operations an auction data source must offer. Reads of assets, listings, bid logs
 * and sale events, and bid placement, return RxJava Observables. The two subscribe methods return
 * nothing and instead push data and SubscriptionStatus changes to a SubscriptionDataListener, so
 * callers of those two must keep the listener ready to receive.
 */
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
import io.reactivex.rxjava3.core.Observable

interface AmplifyDataSource : SourceModel {

    fun getAuctionAttendUrl(input: AuctionAttendUrlInput): Observable<AuctionAttendUrl>

    fun getAsset(assetId: Int): Observable<Asset>
    fun getAssets(assetGuids: List<String>): Observable<List<Asset>>
    /**
     * Every lookup key is nullable, so an implementation must cope with any of the four being
     * absent.
     */
    fun getAssetForProductDetails(assetGUID: String?, equipmentId: Int?, itemNumber: String?, serialNumber: String?): Observable<Asset>

    fun getBidLog(listingId: String): Observable<List<BidLog>>
    fun getListing(listingId: String): Observable<Listing>
    fun getListingState(listingId: String): Observable<ListingState>
    /**
     * Emits an Asset, not a ListingState or a bid list, so callers read the result through the
     * Asset model and its listing field.
     */
    fun getListingStateAndBidLog(listingId: String): Observable<Asset>

    fun getSaleEvent(saleId: String): Observable<SaleEvent>
    fun getSaleEventForLotRanges(saleId: String): Observable<SaleEvent>

    /**
     * Returns nothing. Results and status transitions reach the caller only through the listener,
     * which may be called after this method returns.
     */
    fun subscribeListingState(listingId: String, internetHandle: String, listener: SubscriptionDataListener)
    fun subscribeUserListingState(listingId: String, internetHandle: String, listener: SubscriptionDataListener)
    fun placeTalTssBid(params: PlaceBidRequestParams): Observable<String>

}
