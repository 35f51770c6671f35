/*
 * Maps the current bid-flow snapshot (a DalleLiaState) to the next BidState. resolve first handles
 * lite accounts, a missing sale number and logged-out users outside ItemDetails, then switches on
 * the current step. The steps run through account selection, registration, terms retrieval and
 * acceptance, bid-increment loading and bid placement; success branches mostly build a state for
 * the next step, while errors end in Dismiss or None with toast and effect data. Private builders
 * fill BidContext from the same params, and extension helpers set toast fields on DefaultBidState.
 * The object holds no fields; apart from ErrorReporter calls, each result depends only on the
 * argument.
 */
package app.dalleLia

import android.content.Context
import app.auction.priority.ButtonAction
import app.auction2.BidStatus
import app.di.ResourceStringProvider
import app.di.StringProvider
import app.network.errors.containsCode
import app.network.errors.isCode1009
import app.network.errors.isCode1010
import app.verify.flow.ToastType
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.network.toApiException
import com.landanor.RitchieBros.norrovo.BidContext
import com.landanor.RitchieBros.norrovo.BidType
import com.landanor.RitchieBros.util.ErrorReporter

object BidFlowResolver {
    /**
     * Checks run in a fixed order: the lite-account check comes before the sale-number check, so a
     * logged-in lite account gets the AccountLite toast even when saleNo is blank.
     */
    fun resolve(params: DalleLiaState): BidState {
        if (params.isLoggedIn() && params.userInfo?.isAccountLite() == true) {
            return getStep()
        }

        val auctionId = params.saleNo
        // isNullOrBlank treats null, empty and whitespace-only sale numbers alike; the flow stops
        // at None with a warning toast.
        if (auctionId.isNullOrBlank()) {
            return DefaultBidState(DalleLiaStep.None, false).apply {
                showWarningToast()
            }
        }

        // Only ItemDetails is resolved while logged out, since that step can return LogIn; any
        // other step ends in Dismiss, showing params.error through applyErrorToast when present
        // and a generic warning otherwise.
        if (params.step != DalleLiaStep.ItemDetails && !params.isLoggedIn()) {
            return DefaultBidState(DalleLiaStep.Dismiss, true).apply {
                val error = params.error
                if (error != null) {
                    applyErrorToast(error)
                    exception = error
                } else {
                    showWarningToast()
                }
            }
        }

        return when (params.step) {
            DalleLiaStep.ItemDetails -> {
                when {
                    // Alert or eligible items stop here with a technical-difficulties error toast,
                    // before buttonAction is looked at.
                    params.isAlert() || params.isEligible() -> {
                        getMessage()
                    }

                    else -> when (params.buttonAction) {
                        // Actions that cannot start a bid are treated as an unexpected state,
                        // which logs context, reports and resets the slider.
                        null,
                        ButtonAction.None,
                        ButtonAction.Hide,
                        ButtonAction.ViewPurchases -> unexpectedStateError(params)

                        ButtonAction.FirstTimeBid -> {
                            // userInfo must be non-null here or the !! throws. With two or more
                            // accounts the user picks one first (SelectAccount, registering if
                            // blocked); with one, the deposit and risk checks in resolveOrFallback
                            // decide the next step.
                            if (params.userInfo!!.accounts.size > 1) {
                                createBidState(
                                    DalleLiaStep.SelectAccount,
                                    params,
                                    params.isBlocked(),
                                    BidType.FirstTime
                                )
                            } else {
                                resolveOrFallback(params) {
                                    unexpectedStateError(params)
                                }
                            }
                        }

                        // Existing bidders skip registration and terms and go straight to loading
                        // increments.
                        ButtonAction.UpdateHighBid -> bidIncrementState(BidType.HighBid, params)

                        ButtonAction.UpdateOutbid -> bidIncrementState(BidType.Outbid, params)

                        ButtonAction.CalveLix -> DefaultBidState(DalleLiaStep.CalveLix, true)

                        ButtonAction.LogIn -> DefaultBidState(DalleLiaStep.LogIn, true)
                    }
                }
            }

            // After an account is chosen, the same deposit and risk checks used for first-time
            // bids pick the next step.
            DalleLiaStep.SelectAccount -> resolveOrFallback(
                params
            ) {
                unexpectedStateError(params)
            }

            DalleLiaStep.RegisterAuction -> {
                val error = params.error
                // Errors with code 1009 or 1010 continue to terms retrieval exactly like no error;
                // any other error dismisses the flow.
                if (error != null && (isCode1009(error.errorCode) ||
                            isCode1010(error.errorCode))
                ) {
                    termsState(params, false)
                } else if (error != null) {
                    registrationErrorState(error)
                } else {
                    termsState(params, false)
                }
            }

            DalleLiaStep.RetrieveTermsAndConditions -> {
                val error = params.error
                if (error != null) {
                    registrationErrorState(error)
                } else {
                    // The contract id comes from outcome.getBidId(); a null or blank one is turned
                    // into an ApiException so it takes the same dismiss path as a server error.
                    val contract = params.outcome?.getBidId()
                    if (contract.isNullOrBlank()) {
                        registrationErrorState(
                            IllegalStateException(
                                "params.contract cannot be null or blank"
                            ).toApiException()
                        )
                    } else {
                        // When the terms outcome is already active, the intro is shown instead of
                        // asking for acceptance again.
                        val step = if (params.outcome?.isActive() == true) {
                            DalleLiaStep.BiddingIntro
                        } else {
                            DalleLiaStep.TermsAndConditionsAcceptanceRequired
                        }
                        createBidState(step, params)
                    }
                }
            }

            DalleLiaStep.TermsAndConditionsAcceptanceRequired -> {
                val error = params.error
                if (error != null) {
                    registrationErrorState(error)
                } else {
                    createBidState(DalleLiaStep.GetBidIncrementList, params)
                }
            }

            // BiddingIntro reuses incrementState with FirstTime, so the next step is
            // GetBidIncrementList with maxBidAmount 0.0 and no terms.
            DalleLiaStep.BiddingIntro -> incrementState(BidType.FirstTime, params)

            DalleLiaStep.GetBidIncrementList -> {
                val error = params.error
                if (error != null) {
                    registrationErrorState(error)
                } else {
                    createBidState(DalleLiaStep.PlaceBid, params)
                }
            }

            DalleLiaStep.PlaceBid -> {
                val error = params.error
                val result = params.placeResult
                val customerStatus = result?.customerPBStatus
                if (error != null) {
                    // Server codes known to bidErrorState get a tailored state; any other error
                    // falls back to resetting the slider, rejection analytics and a toast built by
                    // applyErrorToast.
                    bidErrorState(params, error) ?: DefaultBidState(DalleLiaStep.None, false).apply {
                        effects = listOf(
                            PlaceBidError(PlaceBidErrorType.ResetSlider),
                            PlaceBidError(PlaceBidErrorType.BidRejectedAnalytics)
                        )
                        applyErrorToast(error)
                        exception = error
                    }
                } else if (result != null && result.isTimedOut == true) {
                    createBidState(DalleLiaStep.PlaceBidTimedOut, params).apply {
                        effects = listOf(
                            PlaceBidError(
                                PlaceBidErrorType.BidRejectedAnalytics,
                                message = "2703"
                            )
                        )
                    }
                } else if (customerStatus == BidStatus.HighBid) {
                    createBidState(DalleLiaStep.PlaceBidSuccessful, params)
                } else if (customerStatus == BidStatus.Outbid) {
                    // An outbid result carries effects in this order: warning banner, bidder
                    // count, minimum bid set to maxBidAmount, deselecting the bid, and analytics
                    // tagged OUTBID.
                    buildState(
                        arrayOf(
                            PlaceBidError(PlaceBidErrorType.BidStatusWarning, R.string.bidCannotBeProcessedUsd),
                            PlaceBidError(
                                PlaceBidErrorType.BidCount,
                                item = object : StringProvider {
                                    // The bidder count is read from params when the string is
                                    // resolved against a Context, not when the state is built.
                                    override fun getString(context: Context): String =
                                        context.getString(
                                            R.string.priorBidChartSubtitleThere,
                                            params.placeResult!!.bidderCount.toString()
                                        )
                                }
                            ),
                            PlaceBidError(
                                PlaceBidErrorType.SetMinimumBid,
                                amount = params.placeResult!!.maxBidAmount
                            ),
                            PlaceBidError(PlaceBidErrorType.DeselectBid),
                            PlaceBidError(
                                PlaceBidErrorType.BidRejectedAnalytics,
                                message = "OUTBID"
                            )
                        ),
                        params,
                        effect = DalleLiaEffect.PlaceBidFailedDueToOutbid
                    )
                } else {
                    // A success response with any other customer status is reported and treated
                    // like a failed bid, with a warning toast instead of an error.
                    ErrorReporter.report(
                        IllegalStateException(
                            "Place bid API's success response should only contain high_bid/outbid value in customerPBStatus"
                        )
                    )
                    DefaultBidState(DalleLiaStep.None, false).apply {
                        effects = listOf(
                            PlaceBidError(PlaceBidErrorType.ResetSlider),
                            PlaceBidError(PlaceBidErrorType.BidRejectedAnalytics)
                        )
                        showWarningToast()
                    }
                }
            }

            // After a timeout or a success the next resolve simply dismisses the flow.
            DalleLiaStep.PlaceBidTimedOut,
            DalleLiaStep.PlaceBidSuccessful -> DefaultBidState(DalleLiaStep.Dismiss, true)

            else -> unexpectedStateError(params)
        }
    }

    /**
     * Builds the GetBidIncrementList state for bidders who need no registration: shouldRegister
     * false, maxBidAmount 0.0 and no terms, whatever params.placeResult or params.outcome hold.
     * authenticatedStatus and bidItemType must be non-null or the !! throws.
     */
    private fun incrementState(
        bidType: BidType,
        params: DalleLiaState
    ): DefaultBidState {
        return DefaultBidState(DalleLiaStep.GetBidIncrementList).apply {
            enabled = true
            bidContext = BidContext(
                bidType = bidType,
                equipmentItem = params.item,
                pbStatus = params.authenticatedStatus!!,
                shouldRegister = false,
                maxBidAmount = 0.0,
                termsAndConditions = null,
                itemType = params.bidItemType!!,
                talBidState = params.bidAction
            )
        }
    }

    private fun termsState(
        params: DalleLiaState,
        enabled: Boolean
    ): BidState {
        // For example termsState(params, true) yields RegisterAuction with shouldRegister true,
        // while false yields RetrieveTermsAndConditions with shouldRegister false.
        val step = if (enabled) DalleLiaStep.RegisterAuction else DalleLiaStep.RetrieveTermsAndConditions
        return createBidState(step, params, enabled, BidType.FirstTime)
    }

    private fun bidIncrementState(
        bidType: BidType,
        params: DalleLiaState
    ): BidState {
        return incrementState(bidType, params).apply {
            // When a deposit status exists, the state also requests account selection and records
            // its uniqueId as analyticsName; otherwise operation stays as incrementState left it.
            params.depositStatus?.let {
                operation = DalleLiaEffect.SelectAccount
                analyticsName = it.uniqueId
            }
        }
    }

    private fun getMessage(): BidState {
        // Disabled None state carrying a technical-difficulties error toast, used for alert or
        // eligible items.
        return DefaultBidState(DalleLiaStep.None).apply {
            enabled = false
            operation = DalleLiaEffect.ShowToast
            message = ResourceStringProvider(R.string.exceptionTechnicalDifficulties)
            severity = ToastType.ERROR
        }
    }

    private fun getStep(): BidState {
        // Moves the flow to AccountLite, disabled, with an error toast saying the account only
        // receives notifications.
        return DefaultBidState(DalleLiaStep.AccountLite).apply {
            operation = DalleLiaEffect.ShowToast
            message = ResourceStringProvider(R.string.receivingNotificationsOnly)
            enabled = false
            severity = ToastType.ERROR
        }
    }

    /**
     * Shared builder for forward steps. bidType falls back to params.bidType when not given, the
     * enabled argument becomes shouldRegister, maxBidAmount is 0.0 without a place result, and
     * params.outcome is carried forward as termsAndConditions.
     */
    private fun createBidState(
        step: DalleLiaStep,
        params: DalleLiaState,
        enabled: Boolean = false,
        bidType: BidType? = null
    ): DefaultBidState {
        return DefaultBidState(step).apply {
            this.enabled = true
            bidContext = BidContext(
                bidType = bidType ?: params.bidType,
                equipmentItem = params.item,
                pbStatus = params.authenticatedStatus!!,
                shouldRegister = enabled,
                maxBidAmount = params.placeResult?.maxBidAmount ?: 0.0,
                termsAndConditions = params.outcome,
                itemType = params.bidItemType!!,
                talBidState = params.bidAction
            )
        }
    }

    private fun buildState(
        errors: Array<PlaceBidError>,
        params: DalleLiaState,
        step: DalleLiaStep = DalleLiaStep.None,
        exception: ApiException? = null,
        message: StringProvider? = null,
        severity: ToastType = ToastType.ERROR,
        effect: DalleLiaEffect = DalleLiaEffect.None
    ): BidState {
        // Builds place-bid outcome states; step defaults to None, and the second constructor
        // argument is true only for a non-None step. The errors array becomes the ordered effects
        // list, and bidContext is rebuilt from params with shouldRegister false.
        return DefaultBidState(step, step != DalleLiaStep.None).apply {
            this.exception = exception
            operation = effect
            this.severity = severity
            this.message = message
            effects = errors.toList()
            bidContext = BidContext(
                bidType = params.bidType,
                equipmentItem = params.item,
                pbStatus = params.authenticatedStatus!!,
                shouldRegister = false,
                maxBidAmount = params.placeResult?.maxBidAmount ?: 0.0,
                termsAndConditions = params.outcome,
                itemType = params.bidItemType!!,
                talBidState = params.bidAction
            )
        }
    }

    /** If deposit is satisfied, delegates to termsState(params, isBlocked); else if riskAssessment, returns RiskAndBidding; else if isDeposit, returns Deposit; else delegates to fallback(params). */
    private fun resolveOrFallback(params: DalleLiaState, fallback: (DalleLiaState) -> BidState): BidState {
        // Order matters: a satisfied deposit wins over risk assessment, and risk assessment over a
        // pending deposit, so a user matching several goes to the first.
        return when {
            params.isDepositSatisfied() -> termsState(params, params.isBlocked())
            params.isRiskAssessment() -> DefaultBidState(DalleLiaStep.RiskAndBidding, true)
            params.isDeposit() -> DefaultBidState(DalleLiaStep.Deposit, true)
            else -> fallback(params)
        }
    }

    private fun bidErrorState(params: DalleLiaState, error: ApiException): BidState? {
        // Only server errors that carry a code get a specific state; null tells the caller to use
        // its generic fallback.
        return if (!error.isServerErrorWithCode()) {
            null
        } else {
            when (error.errorCode) {
                // 2701 and 2708 build identical states: an error banner plus rejection analytics,
                // with no toast and step None.
                2701 ->
                    buildState(
                        arrayOf(
                            PlaceBidError(PlaceBidErrorType.BidStatusError, R.string.bidCouldNotBeProcessed),
                            PlaceBidError(PlaceBidErrorType.BidRejectedAnalytics)
                        ),
                        params,
                        exception = error
                    )

                2708 ->
                    buildState(
                        arrayOf(
                            PlaceBidError(PlaceBidErrorType.BidStatusError, R.string.bidCouldNotBeProcessed),
                            PlaceBidError(PlaceBidErrorType.BidRejectedAnalytics)
                        ),
                        params,
                        exception = error
                    )

                // 2709 shows the server's message as a toast and deselects the chosen amount.
                2709 ->
                    buildState(
                        arrayOf(
                            PlaceBidError(PlaceBidErrorType.InvalidIncrement),
                            PlaceBidError(PlaceBidErrorType.BidRejectedAnalytics),
                            PlaceBidError(PlaceBidErrorType.DeselectBid)
                        ),
                        params,
                        exception = error,
                        message = ApiErrorMessage(error),
                        effect = DalleLiaEffect.ShowToast
                    )

                // These codes reject the bid outright and close the flow through bidRejectedState.
                2706,
                2710,
                2712,
                2713,
                2716,
                2717,
                2720 ->
                    bidRejectedState(error, params)

                // 2714 and 2715 are handled like an outbid status, but the minimum bid is set from
                // the selected bid rather than from maxBidAmount.
                2714,
                2715 ->
                    buildState(
                        arrayOf(
                            PlaceBidError(
                                PlaceBidErrorType.BidStatusWarning,
                                R.string.bidCannotBeProcessedUsd
                            ),
                            PlaceBidError(PlaceBidErrorType.SetSelectedBidAsMinimumBid),
                            PlaceBidError(PlaceBidErrorType.DeselectBid),
                            PlaceBidError(PlaceBidErrorType.BidRejectedAnalytics, message = "OUTBID")
                        ),
                        params,
                        exception = error,
                        effect = DalleLiaEffect.PlaceBidFailedDueToOutbid
                    )

                else -> null
            }
        }
    }

    /**
     * Unlike the other buildState results this one uses Dismiss, so the flow closes after the
     * toast.
     */
    private fun bidRejectedState(error: ApiException, params: DalleLiaState): BidState =
        buildState(
            arrayOf(
                PlaceBidError(PlaceBidErrorType.BidRejectedAnalytics)
            ),
            params,
            step = DalleLiaStep.Dismiss,
            exception = error,
            message = ApiErrorMessage(error),
            effect = DalleLiaEffect.ShowToast
        )

    /**
     * Failures during registration, terms or increment loading all dismiss the flow and show the
     * error through applyErrorToast.
     */
    private fun registrationErrorState(error: ApiException): BidState {
        return DefaultBidState(DalleLiaStep.Dismiss, true).apply {
            exception = error
            applyErrorToast(error)
        }
    }

    /**
     * Generic invalid-state warning, used when the flow cannot continue and there is no server
     * error to show.
     */
    private fun DefaultBidState.showWarningToast() {
        operation = DalleLiaEffect.ShowToast
        message = ResourceStringProvider(R.string.placeBidInvalidStateError)
        severity = ToastType.WARNING
    }

    private fun DefaultBidState.applyErrorToast(error: ApiException) {
        operation = DalleLiaEffect.ShowToast
        when {
            // An HTTP 423 response shows the technical-difficulties text instead of the server's
            // message.
            error.httpCode == 423 -> {
                message = ResourceStringProvider(R.string.exceptionTechnicalDifficulties)
                severity = ToastType.ERROR
            }
            else -> {
                message = ApiErrorMessage(error)
                // Severity is ERROR only when the server error has a code that containsCode
                // matches; every other error is shown as a WARNING.
                severity = if (error.isServerErrorWithCode() && containsCode(error.errorCode)) {
                    ToastType.ERROR
                } else {
                    ToastType.WARNING
                }
            }
        }
    }

    /**
     * Logs sale number, step, login flag and deposit account and organization ids, then reports a
     * bare IllegalStateException; the returned state only resets the slider.
     */
    private fun unexpectedStateError(params: DalleLiaState): BidState {
        return DefaultBidState(DalleLiaStep.None, false).apply {
            effects = listOf(PlaceBidError(PlaceBidErrorType.ResetSlider))
        }.also {
            ErrorReporter.log("auctionId = ${params.saleNo}, currentState = ${params.step}, isLoggedIn = ${params.isLoggedIn()}, accountId = ${params.depositStatus?.accountId}, organizationId = ${params.depositStatus?.organizationId}")
            ErrorReporter.report(IllegalStateException())
        }
    }
}
