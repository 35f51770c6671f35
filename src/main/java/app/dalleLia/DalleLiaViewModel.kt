/*
 * Exposes bid placement, bidder and auction registration, terms-and-conditions calls and
 * bid-increment lookups to a UI layer, each delegating to one of two repositories. Callback-style
 * methods wrap the repository call in an ExecutableOperation with a name and the caller's
 * ResourceCallback, then call execute() at once. The status and increment Observable methods
 * return the repository stream unwrapped. The three lateinit collaborators must be assigned before
 * any method runs, and placeDalleLia also needs selectedBid set first. SelectedBid carries the
 * chosen amount plus what formatValue needs to render it.
 */
package app.dalleLia

import app.auction.AuctionRepository2
import app.auction2.BidStatusResult
import app.auth.UserSessionManager
import app.auth.accountIdString
import app.viewmodel.operation.OperationViewModel
import app.viewmodel.operation.ResourceCallback
import com.landanor.RitchieBros.api.datamodel.AuthenticatedApiResponse
import com.landanor.RitchieBros.api.datamodel.BidderRegistrationRequest
import com.landanor.RitchieBros.api.datamodel.BidderRegistrationResponse
import com.landanor.RitchieBros.api.datamodel.EventRegistrationResponse
import com.landanor.RitchieBros.norrovo.BidContext
import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusAuthenticated
import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusUnauthenticated
import com.landanor.RitchieBros.norrovo.model.PlaceDalleLiaRequest
import com.landanor.RitchieBros.norrovo.model.PlaceDalleLiaResult
import com.landanor.RitchieBros.norrovo.model.DalleLiaIncrement
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import io.reactivex.rxjava3.core.Observable
import norroVo.DalleLiaRepository

class DalleLiaViewModel : OperationViewModel() {

    /**
     * Checks the property reference instead of reading state, because reading an unassigned
     * lateinit throws UninitializedPropertyAccessException; call this before touching state.
     */
    val isStateInitialized get() = ::state.isInitialized
    lateinit var state: DalleLiaStep
    var ready = false
    var auctionId: String? = null
    var loaded = false

    var selectedBid: SelectedBid? = null

    lateinit var dalleLiaRepository: DalleLiaRepository
    lateinit var auctionRepository: AuctionRepository2
    lateinit var loginManager: UserSessionManager

    /**
     * The account id string from loginManager is sent as the first argument of each
     * auctionRepository call here except registerBidder.
     */
    private fun resolveAuthToken(): String = loginManager.accountIdString()

    fun getUnauthenticatedBidStatus(lotId: String): Observable<LotDalleLiaStatusUnauthenticated> =
        dalleLiaRepository.getUnauthenticatedLotStatus(lotId)

    fun placeDalleLia(
        bidContext: BidContext,
        callback: ResourceCallback<PlaceDalleLiaResult>
    ) {
        // selectedBid is dereferenced with !! inside the block, so it must be set before this
        // call; a null value throws NullPointerException when the block runs.
        ExecutableOperation("acceptTermsAndConditions", callback = callback) {
            dalleLiaRepository.placeDalleLia(
                PlaceDalleLiaRequest(
                    selectedBid!!.selectedValue,
                    bidContext.equipmentItem.equipmentId.toLong()
                ),
                bidContext
            )
        }.execute()
    }

    fun registerBidder(request: BidderRegistrationRequest, callback: ResourceCallback<BidderRegistrationResponse>) {
        ExecutableOperation("registerBidderForAuction", callback = callback) {
            auctionRepository.registerBidder(request)
        }.execute()
    }

    fun registerForAuction(auctionId:String, callback: ResourceCallback<EventRegistrationResponse>) {
        ExecutableOperation("registerForAuction", callback = callback) {
            auctionRepository.registerForAuction(resolveAuthToken()
            , auctionId)
        }.execute()
    }

    fun retrieveTermsAndConditions(auctionId:String, termsConditionsAccepted:Boolean, callback: ResourceCallback<BidStatusResult>) {
        ExecutableOperation("retrieveTermsAndConditions", callback = callback) {
            auctionRepository.getTermsAndConditionsResult(resolveAuthToken()
                , auctionId, termsConditionsAccepted)
        }.execute()
    }

    fun acceptTerms(auctionId:String, callback: ResourceCallback<AuthenticatedApiResponse>) {
        ExecutableOperation("acceptTermsAndConditions", callback = callback) {
            auctionRepository.observeTermsAcceptance(resolveAuthToken()
                , auctionId)
        }.execute()
    }

    fun getBidIncrementList(callback: ResourceCallback<List<DalleLiaIncrement>>) {
        ExecutableOperation("getBidIncrementList", callback = callback) {
            dalleLiaRepository.getBidIncrementsLiveData()
        }.execute()
    }
    /**
     * Returns the repository's stream directly, with no operation wrapper or callback;
     * forceRefresh is passed through unchanged.
     */
    fun getBidIncrementListNoCoroutines(forceRefresh: Boolean): Observable<List<DalleLiaIncrement>> = dalleLiaRepository.getBidIncrements(forceRefresh)

    fun getLotDalleLiaStatus(lotId: String): Observable<LotDalleLiaStatusAuthenticated> =
        dalleLiaRepository.getAuthenticatedLotStatus(lotId)

    /**
     * selectedValue and currencyCode are public, while showDecimal and currencySymbol are private
     * and are read in this class only by formatValue and the copy constructor.
     */
    data class SelectedBid(
        val selectedValue: Double,
        private val showDecimal: Boolean,
        private val currencySymbol: String,
        val currencyCode: String
    ) {
        // Copies the formatting fields from an existing bid and replaces only the amount, so the
        // currency and decimal choice carry over.
        constructor(srcSelectedBid: SelectedBid, newValue: Double): this(
            selectedValue = newValue,
            showDecimal = srcSelectedBid.showDecimal,
            currencySymbol = srcSelectedBid.currencySymbol,
            currencyCode = srcSelectedBid.currencyCode)

        fun formatValue(): String {
            return if (showDecimal) {
                CurrencyFormatter.formatPreciseWithCode(currencySymbol, currencyCode, selectedValue)
            } else {
                // toLong() truncates toward zero, so 1250.75 becomes 1250 before formatting.
                CurrencyFormatter.formatMinorUnits(selectedValue.toLong(), currencyCode)
            }
        }
    }
}
