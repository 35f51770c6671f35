/*
 * Wraps AmplifyRepository for the bidding flow. Each method passes its arguments through unchanged
 * and either returns the repository's Observable or registers a subscription listener, so
 * threading and error handling come from the repository. amplifyRepository is lateinit and must be
 * assigned before any call, or Kotlin throws UninitializedPropertyAccessException. selectedBid
 * carries the amount a user picked along with how to display it.
 */
package com.landanor.RitchieBros.taltss

import app.bid.PlaceBidRequestParams
import app.viewmodel.operation.OperationViewModel
import com.landanor.RitchieBros.amplify.data.AmplifyRepository
import com.landanor.RitchieBros.amplify.listeners.SubscriptionDataListener
import com.landanor.RitchieBros.amplify.models.Asset
import com.landanor.RitchieBros.amplify.models.AuctionAttendUrl
import com.landanor.RitchieBros.amplify.models.AuctionAttendUrlInput
import com.landanor.RitchieBros.amplify.models.BidLog
import com.landanor.RitchieBros.amplify.models.ListingState
import com.landanor.RitchieBros.amplify.models.SaleEvent
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import io.reactivex.rxjava3.core.Observable
import java.util.Locale

class TalTssBidDataSource : OperationViewModel() {

    lateinit var amplifyRepository: AmplifyRepository

    var selectedBid: SelectedBid? = null

    fun placeBid(params: PlaceBidRequestParams): Observable<String> {
        return amplifyRepository.placeTalTssBid(params)
    }

    /**
     * The listener receives whatever the repository's subscription for this key and listing
     * pushes.
     */
    fun subscribeToListingState(key: String, listingGUID: String, dataListener: SubscriptionDataListener) {
        amplifyRepository.subscribeListingState(key, listingGUID, dataListener)
    }

    fun subscribeToUserListingState(key: String, bidderNumber: String, dataListener: SubscriptionDataListener) {
        amplifyRepository.subscribeUserListingState(key, bidderNumber, dataListener)
    }

    fun fetchAuctionAttendUrl(auctionAttendUrlInput: AuctionAttendUrlInput, background: Boolean): Observable<AuctionAttendUrl> {
        return amplifyRepository.getAuctionAttendUrl(auctionAttendUrlInput, background)
    }

    fun fetchSaleEventForLotRanges(saleEventGUID: String, isBackground: Boolean): Observable<SaleEvent> {
        return amplifyRepository.getSaleEventForLotRangesAsObservable(saleEventGUID, isBackground)
    }

    /**
     * isSilent defaults to false here and in fetchListingState; its effect is decided by the
     * repository.
     */
    fun fetchBidLog(listingGUID: String, isSilent: Boolean = false): Observable<List<BidLog>> {
        return amplifyRepository.getBidLog(listingGUID, isSilent)
    }

    fun fetchListingState(listingGUID: String, isSilent: Boolean = false): Observable<ListingState> {
        return amplifyRepository.getListingState(listingGUID, isSilent)
    }

    fun fetchListingStateAndBidLog(assetGUID: String, isSilent: Boolean): Observable<Asset> {
        return amplifyRepository.getListingStateAndBidLog(assetGUID, isSilent)
    }

    /**
     * A data class, so equality compares all five fields. format gives a precise string with
     * symbol and code when showDecimal is set, and otherwise locale-based formatting without the
     * ISO code. getValue exposes the raw amount.
     */
    data class SelectedBid(
        private val selectedValue: Double,
        private val showDecimal: Boolean,
        private val currencySymbol: String,
        private val currencyCode: String,
        private var currencyLocale: Locale) {

        fun format(): String {
            return if (showDecimal) {
                CurrencyFormatter.formatPreciseWithCode(currencySymbol, currencyCode, selectedValue)
            } else {
                CurrencyFormatter.formatAmount(selectedValue, currencyCode, currencyLocale, false)
            }
        }

        fun getValue(): Double {
            return selectedValue
        }
    }
}
