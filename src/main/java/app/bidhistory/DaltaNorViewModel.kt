/*
 * Holds the marketplace and Amplify repositories, which must be assigned before use, along with
 * the bid the user has selected. The fetch and place calls forward to MarketPlaceRepository and
 * return its Observables unchanged. SelectedBid turns the chosen amount back into display text.
 */
package app.bidhistory

import app.viewmodel.operation.OperationViewModel
import com.landanor.RitchieBros.amplify.data.AmplifyRepository
import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository
import com.landanor.RitchieBros.marketplace.models.BidHistory
import com.landanor.RitchieBros.marketplace.models.ListingStateInput
import com.landanor.RitchieBros.marketplace.models.ListingStateResponse
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.daltanor.model.DALTANORPlaceBidRequest
import io.reactivex.rxjava3.core.Observable
import java.util.Locale

class DaltaNorViewModel : OperationViewModel() {

    lateinit var marketPlaceRepository: MarketPlaceRepository
    lateinit var amplifyRepository: AmplifyRepository
    /**
     * BidAmountAdapter writes this when the selected row binds and trackPlaceBid reads it; it
     * stays null until such a row is bound.
     */
    var selectedBid: SelectedBid? = null

    fun fetchBidHistory(listingId: String, forceRefresh: Boolean = false): Observable<BidHistory> {
        return marketPlaceRepository.getBidHistory(listingId, forceRefresh)
    }

    fun fetchListingState(listingStateInput: ListingStateInput, forceRefresh: Boolean = false): Observable<ListingStateResponse> {
        return marketPlaceRepository.getListingState(listingStateInput, forceRefresh)
    }

    fun placeTalBid(params: DALTANORPlaceBidRequest): Observable<String> {
        return marketPlaceRepository.placeTALBid(params)
    }


    data class SelectedBid(
        val selectedValue: Double,
        val showDecimal: Boolean,
        private val currencySymbol: String,
        private val currencyCode: String,
        private var currencyLocale: Locale
    ) {


        /**
         * With showDecimal it formats from symbol, code and value; otherwise it formats by the
         * stored locale. The adapter always sets showDecimal to false, so its bids take the second
         * branch.
         */
        fun formatValue(): String {
            return if (showDecimal) {
                CurrencyFormatter.formatPreciseWithCode(currencySymbol, currencyCode, selectedValue)
            } else {
                CurrencyFormatter.formatAmount(selectedValue, currencyCode, currencyLocale, false)
            }
        }
    }
}
