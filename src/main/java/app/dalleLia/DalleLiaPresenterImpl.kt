/*
 * Runs the terms step as a small state machine whose current step is kept in the view model.
 * handleAction chooses the step, start runs that step's request or shows the terms, and pause acts
 * on the confirm button. Each finished step goes through resolve, which rebuilds a DalleLiaState
 * from the bid context as it is at that moment and lets BidDialogHelper navigate. handleAction
 * must run before start or pause, because both read the auctionId it stores.
 */
package app.dalleLia

import analytics3.ApiMethod
import androidx.lifecycle.LifecycleOwner
import app.auction2.BidStatusResult
import app.auth.UserSessionManager
import app.listing.WebViewItem
import app.network.errors.ExceptionActionLog
import app.userinfo.UserInfoRepository
import app.viewmodel.operation.ResourceCallback
import com.landanor.RitchieBros.api.datamodel.AuthenticatedApiResponse
import com.landanor.RitchieBros.api.datamodel.EventRegistrationResponse
import com.landanor.RitchieBros.network.ApiException
import com.landanor.database.UserInfo

/**
 * Presenter of the terms screen of the priority bid flow: registers for the auction, retrieves the
 * terms, and accepts them once the user has ticked the box. The step is read from the bid context:
 * a context that should register is at RegisterAuction, one without terms at
 * RetrieveTermsAndConditions, and one with terms at TermsAndConditionsAcceptanceRequired, or at
 * BiddingIntro when they were already accepted.
 */
class DalleLiaPresenterImpl(
    private val view: BidView,
    private val dalleLiaViewModel: DalleLiaViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val loginManager: UserSessionManager,
    private val userInfoRepository: UserInfoRepository
) : ActivatableBidComponent {
    /**
     * This is lateinit, so if start or pause reads it before handleAction has run,
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var auctionId: String
    /**
     * Starts false, and pause sends no acceptance until setActive(true) has been called.
     */
    private var active = false

    /**
     * With no cached user (null or NO_USER_INFO), returns true and leaves the state unchanged.
     */
    override fun handleAction(auctionId: String, raiseBid: Boolean): Boolean {
        // Set before the user check, so auctionId is usable even after an early return.
        this.auctionId = auctionId

        val userInfo = userInfoRepository.getCachedUserInfo()
        if (userInfo == null || userInfo == UserInfo.NO_USER_INFO) {
            return true
        }

        val bidContext = view.getBidContext()
        val terms = bidContext.termsAndConditions
        // The branch order decides the step: shouldRegister wins over any terms, and the null
        // check comes first so isActive is only called on terms that exist. For example,
        // shouldRegister false with terms present and isActive() false gives
        // TermsAndConditionsAcceptanceRequired.
        dalleLiaViewModel.state = when {
            bidContext.shouldRegister -> DalleLiaStep.RegisterAuction
            terms == null -> DalleLiaStep.RetrieveTermsAndConditions
            terms.isActive() -> DalleLiaStep.BiddingIntro
            else -> DalleLiaStep.TermsAndConditionsAcceptanceRequired
        }
        return false
    }

    override fun setActive(flag: Boolean) {
        active = flag
    }

    override fun start() {
        // BiddingIntro and any other step do nothing here; the intro acts only in pause.
        when (dalleLiaViewModel.state) {
            DalleLiaStep.RegisterAuction ->
                dalleLiaViewModel.registerForAuction(auctionId, object : ResourceCallback<EventRegistrationResponse>(
                    lifecycleOwner, ApiMethod.RegisterAuction
                ) {
                    override fun onLoading(value: EventRegistrationResponse?) {}

                    // The response body is not read, so the new state is built from the bid
                    // context alone.
                    override fun onSuccess(value: EventRegistrationResponse, exception: ApiException?) =
                        resolve(DalleLiaStep.RegisterAuction, null)

                    // The block puts the exception into the state's error, and the log goes on to
                    // BidDialogHelper.
                    override fun onError(value: EventRegistrationResponse?, exception: ApiException, exceptionActionLog: ExceptionActionLog) =
                        resolve(DalleLiaStep.RegisterAuction, exceptionActionLog) { error = exception }
                })

            DalleLiaStep.RetrieveTermsAndConditions ->
                dalleLiaViewModel.retrieveTermsAndConditions(auctionId, false, object : ResourceCallback<BidStatusResult>(
                    lifecycleOwner, ApiMethod.GetTermsAndConditions
                ) {
                    override fun onLoading(value: BidStatusResult?) {}

                    // The block stores the fetched result as the state's outcome.
                    override fun onSuccess(value: BidStatusResult, exception: ApiException?) =
                        resolve(DalleLiaStep.RetrieveTermsAndConditions, null) { outcome = value }

                    override fun onError(value: BidStatusResult?, exception: ApiException, exceptionActionLog: ExceptionActionLog) =
                        resolve(DalleLiaStep.RetrieveTermsAndConditions, exceptionActionLog) { error = exception }
                })

            // The terms are shown and the checkbox reports through setActive.
            DalleLiaStep.TermsAndConditionsAcceptanceRequired -> {
                // The bid context is read again here, and either !! throws NullPointerException if
                // its terms or their bid id are null.
                view.showItems(listOf(WebViewItem(view.getBidContext().termsAndConditions!!.getBidId()!!)))
                view.showBidPlaced()
            }

            else -> {
            }
        }
    }

    /**
     * The confirm button: accepts the terms once the box is ticked, or leaves the intro.
     */
    override fun pause() {
        when (dalleLiaViewModel.state) {
            DalleLiaStep.TermsAndConditionsAcceptanceRequired -> {
                // hasErrors is only checked when the box is ticked. For example, active true with
                // hasErrors() true still calls showBidRejected and sends nothing.
                if (!active || view.hasErrors()) {
                    view.showBidRejected()
                    return
                }
                dalleLiaViewModel.acceptTerms(auctionId, object : ResourceCallback<AuthenticatedApiResponse>(
                    lifecycleOwner, ApiMethod.AcceptTermsAndConditions
                ) {
                    override fun onLoading(value: AuthenticatedApiResponse?) {}

                    override fun onSuccess(value: AuthenticatedApiResponse, exception: ApiException?) =
                        resolve(DalleLiaStep.TermsAndConditionsAcceptanceRequired, null)

                    override fun onError(value: AuthenticatedApiResponse?, exception: ApiException, exceptionActionLog: ExceptionActionLog) =
                        resolve(DalleLiaStep.TermsAndConditionsAcceptanceRequired, exceptionActionLog) { error = exception }
                })
            }

            // The intro needs no request, so it resolves at once without an error log.
            DalleLiaStep.BiddingIntro -> resolve(DalleLiaStep.BiddingIntro, null)

            else -> {
            }
        }
    }

    override fun stop() {
    }

    override fun destroy() {
    }

    /**
     * When a block is given, it is passed to createFromBidContext; callers use it to set error or
     * outcome on the new state.
     */
    private fun resolve(step: DalleLiaStep, log: ExceptionActionLog?, block: (DalleLiaState.() -> Unit)? = null) {
        val state = DalleLiaState.createFromBidContext(step, view.getBidContext(), loginManager, userInfoRepository, block = block)
        // The success paths and the intro pass a null log; the error paths pass the log from their
        // callback.
        BidDialogHelper.handleStateResult(view, state.getNavigation(), log, loginManager, null)
    }
}
