/*
 * Steps a bid apply bar through stages kept in dalleLiaViewModel.state. handleAction arms the
 * GetBidIncrementList step. start() then loads the increment list and builds the calculator and
 * adapter. pause() either places the bid or settles one that has already finished. Each server
 * result becomes a DalleLiaState whose navigation goes to BidDialogHelper.handleStateResult, with
 * interceptDalleLiaStateResult passed in to apply effects and advance the step. The view model's
 * loaded and ready flags gate clicks and repeat requests. The adapter is only set by a successful
 * increment load, so any code that touches it depends on that load having finished first.
 */
package app.dalleLia

import analytics3.ApiMethod
import analytics3.AnalyticsTracker2
import androidx.lifecycle.LifecycleOwner
import app.auth.UserSessionManager
import app.listing.BidIncrementItem
import app.network.errors.ErrorAction
import app.network.errors.ExceptionActionLog
import app.userinfo.UserInfoRepository
import app.viewmodel.operation.ResourceCallback
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.norrovo.BidContext
import com.landanor.RitchieBros.norrovo.BidType
import com.landanor.RitchieBros.norrovo.DalleLiaIncrementCalculator
import com.landanor.RitchieBros.norrovo.model.PlaceDalleLiaResult
import com.landanor.RitchieBros.norrovo.model.DalleLiaIncrement
import com.landanor.RitchieBros.norrovo.view.DalleLiaApplyBarHelper
import com.landanor.database.UserInfo

/**
 * The step, current selection and loaded/ready flags all live on dalleLiaViewModel. The presenter
 * itself only keeps the auction id and the two lateinit helpers.
 */
class DalleLiaPresenter(
        private val view: BidApplyBarView,
        val dalleLiaViewModel: DalleLiaViewModel,
        private val lifecycleOwner: LifecycleOwner,
        private val loginManager: UserSessionManager,
        private val userInfoRepository: UserInfoRepository,
        private val analytics: AnalyticsTracker2
) : BidPresenterBase {
    /**
     * Both lateinit helpers are assigned only in the increment-list onSuccess callback. Reading
     * either one before that throws UninitializedPropertyAccessException.
     */
    private lateinit var dalleLiaIncrementCalculator: DalleLiaIncrementCalculator
    private lateinit var bidIncrementModelProvider: BidIncrementAdapter

    /**
     * Re-read from the view on every access, so the bid type and pbStatus always reflect the
     * view's current context rather than a snapshot.
     */
    private val bidContext: BidContext
        get() = view.getBidContext()

    private var auctionId: String? = null

    /**
     * Returns true and leaves the step alone when there is no cached user, or only the
     * NO_USER_INFO marker. Otherwise it arms GetBidIncrementList for the next start() and returns
     * false.
     */
    override fun handleAction(auctionId: String, raiseBid: Boolean): Boolean {
        this.auctionId = auctionId

        val userInfo = userInfoRepository.getCachedUserInfo()
        if (userInfo == null || userInfo == UserInfo.NO_USER_INFO) {
            return true
        }

        dalleLiaViewModel.state = DalleLiaStep.GetBidIncrementList
        return false
    }

    override fun pause() {
        // Steps other than PlaceBid, PlaceBidSuccessful and PlaceBidTimedOut leave pause() with
        // nothing to do.
        when (dalleLiaViewModel.state) {
            DalleLiaStep.PlaceBid -> {
                placeBid()
            }

            // A timed-out bid is rebuilt as PlaceBidSuccessful from the current bid context, so
            // both outcomes resolve the same way. The step is written from the navigation before
            // the helper runs the intercept.
            DalleLiaStep.PlaceBidSuccessful, DalleLiaStep.PlaceBidTimedOut -> {
                val result = DalleLiaState.createFromBidContext(
                        DalleLiaStep.PlaceBidSuccessful,
                        view.getBidContext(),
                        loginManager,
                        userInfoRepository
                )

                val navigation = result.getNavigation()
                dalleLiaViewModel.state = navigation.step

                BidDialogHelper.handleStateResult(view, navigation, null, loginManager, this::interceptDalleLiaStateResult)
            }

            else -> {
            }
        }
    }

    override fun destroy() {

    }

    override fun start() {
        // Loads only when the step is armed, so calling start() in any other step has no effect.
        if (dalleLiaViewModel.state === DalleLiaStep.GetBidIncrementList) {
            view.clearState()
            updateBidStatus()
            dalleLiaViewModel.getBidIncrementList(object : ResourceCallback<List<DalleLiaIncrement>>(
                    lifecycleOwner,
                    ApiMethod.GetBidIncrementList
            ) {
                override fun onLoading(data: List<DalleLiaIncrement>?) {
                    view.hideApplyBar()
                }

                override fun onSuccess(data: List<DalleLiaIncrement>, exception: ApiException?) {
                    // Number of increments above the current max bid to preselect for the given bid type
                    fun incrementOffset(type: BidType): Int = when (type) {
                        BidType.HighBid -> 1
                        BidType.Outbid -> 2
                        else -> 0
                    }

                    fun isHighOrOutbid(type: BidType): Boolean = type == BidType.HighBid || type == BidType.Outbid

                    // A fresh calculator and adapter are built on every successful load. Any
                    // earlier currentBid or selectedAmount on the old adapter is dropped.
                    dalleLiaIncrementCalculator = DalleLiaIncrementCalculator(data)

                    bidIncrementModelProvider = BidIncrementAdapter(view.getBidContext().equipmentItem.currency, dalleLiaIncrementCalculator, this@DalleLiaPresenter::onBidIncrementClickHandler)
                    if (bidContext.bidType === BidType.FirstTime) {
                        bidIncrementModelProvider.headerVisible = true
                    }

                    // For HighBid or Outbid, both bidType and pbStatus.maxAccount must be
                    // non-null, or the !! throws. Example: if the max bid sits at index 3 and the
                    // type is Outbid, the offset becomes 3 + 2 = 5.
                    if (isHighOrOutbid(bidContext.bidType!!)) {
                        dalleLiaIncrementCalculator.offset =
                                dalleLiaIncrementCalculator.indexOf(
                                        bidContext.pbStatus.maxAccount!!.maxBidAmount
                                ) + incrementOffset(bidContext.bidType!!)
                    }

                    // The slider is reset before the new adapter is pushed, so the view lays out
                    // the fresh increments from the start position.
                    view.resetSlider()
                    updateBidIncrementModel()

                    val navigation = buildBidStateResult(DalleLiaStep.GetBidIncrementList).getNavigation()

                    BidDialogHelper.handleStateResult(view, navigation, actionLog, loginManager, this@DalleLiaPresenter::interceptDalleLiaStateResult)
                }

                // A failed load still goes through the same navigation path, carrying the
                // exception on the state so the helper can react to it.
                override fun onError(data: List<DalleLiaIncrement>?, exception: ApiException, actionLog: ExceptionActionLog) {
                    val navigation = buildBidStateResult(DalleLiaStep.GetBidIncrementList, err = exception).getNavigation()

                    BidDialogHelper.handleStateResult(view, navigation, actionLog, loginManager, this@DalleLiaPresenter::interceptDalleLiaStateResult)
                }
            })
        }
    }

    override fun stop() {
        // isStateInitialized is checked first, so stop() before any step has been assigned reads
        // nothing and does nothing.
        if (dalleLiaViewModel.isStateInitialized && dalleLiaViewModel.state === DalleLiaStep.PlaceBid) {
            view.clearError()
        }
    }

    /**
     * With no selection the subtitle is hidden and the slider uses the medium status string.
     * Otherwise the subtitle shows the formatted selected amount.
     */
    private fun updateBidStatus() {
        if (dalleLiaViewModel.selectedBid == null) {
            view.hideSubtitle()
            view.setSliderPosition(R.string.bid_status_medium)
        } else {
            view.showSubtitle()
            view.setSubtitle(view.getString(
                    R.string.priority_bid_status_selected_format,
                    dalleLiaViewModel.selectedBid!!.formatValue()
            ))
        }
    }

    /**
     * Shared builder for both callbacks. The response and error are optional, and the error is
     * attached after creation.
     */
    private fun buildBidStateResult(step: DalleLiaStep, response: PlaceDalleLiaResult? = null, err: ApiException? = null): DalleLiaState {
        val state = DalleLiaState.createFromBidContext(
                step,
                view.getBidContext(),
                loginManager,
                userInfoRepository,
                response
        )
        state.error = err
        return state
    }

    /**
     * Clears the view, re-shows the subtitle and enables apply, then records the step so the view
     * model matches what the view shows.
     */
    private fun resetBidState(step: DalleLiaStep) {
        view.clearState()

        view.disableApply()
        view.showSubtitle()
        view.enableApply()

        dalleLiaViewModel.state = step
    }

    /**
     * Effects are applied before the step is examined, whatever the step is. Returns true for
     * PlaceBid, PlaceBidSuccessful and PlaceBidTimedOut, and false for every other step.
     */
    private fun interceptDalleLiaStateResult(state: BidState, log: ExceptionActionLog?): Boolean {
        applyStatusUpdates(state, log)
        when (state.step) {
            DalleLiaStep.PlaceBid -> {
                dalleLiaViewModel.state = state.step
                return true
            }

            DalleLiaStep.PlaceBidSuccessful -> {
                // Setting ready makes onBidIncrementClickHandler ignore further increment clicks
                // after a success.
                dalleLiaViewModel.ready = true

                analytics.trackAddToCart(loginManager, dalleLiaViewModel, bidContext, state)

                resetBidState(state.step)
                // Both a current selection and state.bidContext are required here. The apply text
                // combines the selected bid with the context's max bid amount.
                view.setApplyText(
                        DalleLiaViewModel.SelectedBid(
                                dalleLiaViewModel.selectedBid!!,
                                state.bidContext!!.maxBidAmount
                        ).formatValue()
                )
                return true
            }

            DalleLiaStep.PlaceBidTimedOut -> {
                dalleLiaViewModel.ready = true

                resetBidState(state.step)
                log?.addAction(ErrorAction.ShowDalleLiaTimeout)
                view.showApplyBar()
                return true
            }

            DalleLiaStep.GetBidIncrementList -> {
            }

            // On None the bar is cleared and rebuilt from the current selection, any toast for the
            // state is shown, and apply is re-enabled.
            DalleLiaStep.None -> {
                view.clearState()
                updateBidStatus()
                BidDialogHelper.handleToastResult(view, state, log)
                view.enableApply()
            }

            else -> {
            }
        }

        return false
    }

    private fun applyStatusUpdates(state: BidState, log: ExceptionActionLog?) {
        // Captured before the loop, so BidRejectedAnalytics still sees the selection as it was
        // even if an earlier DeselectBid effect in the same list cleared it.
        val selectedBid = dalleLiaViewModel.selectedBid

        for (bidEffect in state.effects) {
            when (bidEffect.getErrorType()) {
                PlaceBidErrorType.BidStatusWarning -> {
                    log?.addAction(ErrorAction.ShowDalleLiaStatus)
                    view.onHelperAction(DalleLiaApplyBarHelper.BidStatus.Warning, bidEffect.getQuantity())
                }

                PlaceBidErrorType.BidStatusError -> {
                    log?.addAction(ErrorAction.ShowDalleLiaStatus)
                    view.onHelperAction(DalleLiaApplyBarHelper.BidStatus.Error, bidEffect.getQuantity())
                }

                PlaceBidErrorType.BidCount -> {
                    log?.addAction(ErrorAction.ShowDalleLiaBidderCount)
                    view.showMessage(bidEffect.getItem()!!.getString(view.viewContext))
                }

                PlaceBidErrorType.SetMinimumBid -> {
                    bidIncrementModelProvider.currentBid = bidEffect.getAmount()
                    updateBidIncrementModel()
                }

                PlaceBidErrorType.SetSelectedBidAsMinimumBid -> {
                    // Uses the current selection as the new minimum, so it needs a non-null
                    // selectedBid.
                    bidIncrementModelProvider.currentBid = dalleLiaViewModel.selectedBid!!.selectedValue
                    updateBidIncrementModel()
                }

                PlaceBidErrorType.DeselectBid -> {
                    // Passing the current selection triggers the toggle branch in selectBid, which
                    // clears it.
                    selectBid(dalleLiaViewModel.selectedBid, false)
                }

                PlaceBidErrorType.ResetSlider -> {
                    view.clearError()
                }

                PlaceBidErrorType.InvalidIncrement -> {
                    analytics.trackInvalidIncrement()
                }

                PlaceBidErrorType.BidRejectedAnalytics -> {
                    analytics.trackBidRejected(loginManager, bidContext, selectedBid, state, bidEffect)
                }

                else -> {
                }
            }
        }
    }


    /**
     * Works as a toggle. Picking the bid already selected (compared with ==) clears it; anything
     * else replaces it. In both cases -1.0 is what the adapter receives when no amount is
     * selected. Example: clicking the same increment twice selects it, then clears it.
     */
    private fun selectBid(selectedBid: DalleLiaViewModel.SelectedBid?, showProgress: Boolean) {
        if (selectedBid == dalleLiaViewModel.selectedBid) {
            dalleLiaViewModel.selectedBid = null
            bidIncrementModelProvider.selectedAmount = -1.0
        } else {
            dalleLiaViewModel.selectedBid = selectedBid
            bidIncrementModelProvider.selectedAmount = selectedBid?.selectedValue ?: -1.0
            view.showError()
        }

        updateBidStatus()

        // Progress is always hidden first, so it ends up visible only when the caller asked for
        // it.
        view.hideProgress()
        if (showProgress) {
            view.showProgress()
        }
    }

    private fun onBidIncrementClickHandler(item: BidIncrementItem) {
        // Clicks are ignored while a bid request is in flight (loaded) and after a success or
        // timeout (ready).
        if (!dalleLiaViewModel.loaded && !dalleLiaViewModel.ready) {
            val selectedBid = DalleLiaViewModel.SelectedBid(
                    item.bidValue.amount,
                    item.bidValue.enabled,
                    item.currencySymbol,
                    view.getBidContext().equipmentItem.currency ?: ""
            )

            selectBid(selectedBid, true)
        }
    }

    private fun placeBid() {
        // The loaded flag stops a second request while one is outstanding. Both callbacks reset it
        // to false.
        if (dalleLiaViewModel.loaded) {
            return
        }
        dalleLiaViewModel.loaded = true

        analytics.trackPlaceBid(loginManager, dalleLiaViewModel, bidContext)

        dalleLiaViewModel.placeDalleLia(bidContext, object : ResourceCallback<PlaceDalleLiaResult>(
                lifecycleOwner,
                ApiMethod.PlaceBid,
                loginManager
        ) {
            override fun onLoading(data: PlaceDalleLiaResult?) {
                view.hideSubtitle()
                view.resetApplyBar()
                view.dismiss2()
            }

            override fun onSuccess(data: PlaceDalleLiaResult, exception: ApiException?) {
                dalleLiaViewModel.loaded = false

                val navigation = buildBidStateResult(DalleLiaStep.PlaceBid, data).getNavigation()

                // The success callback supplies no log, so a new one is created here. It is sent
                // only if the intercept or effects recorded actions.
                val actionLog = ExceptionActionLog(ApiMethod.PlaceBid)

                BidDialogHelper.handleStateResult(view, navigation, actionLog, loginManager, this@DalleLiaPresenter::interceptDalleLiaStateResult)

                if (actionLog.hasActions()) {
                    actionLog.send()
                }
            }

            override fun onError(data: PlaceDalleLiaResult?, exception: ApiException, actionLog: ExceptionActionLog) {
                dalleLiaViewModel.loaded = false

                val navigation = buildBidStateResult(DalleLiaStep.PlaceBid, err = exception).getNavigation()

                BidDialogHelper.handleStateResult(view, navigation, actionLog, loginManager, this@DalleLiaPresenter::interceptDalleLiaStateResult)
            }
        })
    }

    /**
     * Pushes the adapter to the view. Every change to currentBid, offset or a new adapter goes
     * through here.
     */
    private fun updateBidIncrementModel() {
        view.onBidEvent(bidIncrementModelProvider)
    }
}
