package app.dalleLia

import app.auction.priority.ButtonAction
import app.auction.priority.ProductDetailsModel
import app.auction2.BidStatusResult
import app.auth.UserSessionManager
import app.userinfo.UserInfoRepository
import auction.bidder.AccountAction
import auction.bidder.AccountWrapper
import auction.bidder.CautionStatus
import auction.bidder.getCautionStatusOfAccount
import auction.bidder.hasDeniedRegistration
import com.landanor.RitchieBros.api.datamodel.EventRegistrationResponse
import com.landanor.RitchieBros.api.datamodel.ItemDetailsEquipmentItem
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.norrovo.BidContext
import com.landanor.RitchieBros.norrovo.BidType
import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusAuthenticated
import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusUnauthenticated
import com.landanor.RitchieBros.norrovo.model.PlaceDalleLiaResult
import com.landanor.database.Account
import com.landanor.database.UserInfo

/**
 * This is an effectively immutable data structure that provides the current state of a
 * priority bid. This should include *everything* about the world necessary to determine the
 * next action. For this reason, everything of consequence is also public and exposed, though
 * other computed elements maybe included here in order to reduce code duplication through the
 * system.
 */
class DalleLiaState private constructor(
    /**
     * The next step that the UI should be prompting the user to perform.
     */
    val step: DalleLiaStep,
    /**
     * The type of bid that we are performing.
     */
    val bidType: BidType?,
    /**
     * The item in question.
     */
    val item: ItemDetailsEquipmentItem,
    private val loggedIn: Boolean,
    val userInfo: UserInfo?,
    account: Account?,
    /**
     * If present, indicates that an error occurred in the flow.
     */
    var error: ApiException? = null,
    private val registrationResponse: EventRegistrationResponse? = null,
    /**
     * If present, the status of the bid.
     */
    var outcome: BidStatusResult? = null,
    /**
     * The button action selected from the UI as part of the flow, this will be empty until
     * the user selects an action from the main UI button.
     */
    val buttonAction: ButtonAction? = null,
    /**
     * If an auth status result was obtained, this is present here
     */
    val authenticatedStatus: LotDalleLiaStatusAuthenticated? = null,

    /**
     * If a place result was obtained, this is present here
     */
    val placeResult: PlaceDalleLiaResult? = null,

    /**
     * Indicates the item type for display purposes, primarily controlling UI language.
     */
    val bidItemType: BidItemType? = BidItemType.PBItem,

    /**
     * The original bid action from the model
     */
    val bidAction: ProductDetailsModel? = null
) {
    /**
     * Only error and outcome are mutable; these derived fields are fixed once init runs.
     */
    val depositStatus: AccountWrapper?

    private val hasAlert: Boolean
    private val eligible: Boolean

    /**
     * Unpack or aggregation step in creating the state object.
     */
    init {
        depositStatus = when {
            // One wrapper is built per state, so every deposit and registration check reads the
            // same account; no account leaves it null.
            account != null -> AccountWrapper(account)
            else -> null
        }

        when {
            loggedIn -> {
                // When logged in, userInfo must be non-null or this throws; logged-out states
                // never read it and count as having no alert.
                val alertAccount = userInfo!!.accounts.find { getCautionStatusOfAccount(it) == CautionStatus.ALERT }
                hasAlert = alertAccount != null
            }
            else -> hasAlert = false
        }

        when {
            // Computed once here; like hasAlert it is not recomputed if userInfo changes later,
            // and a logged-out state is never eligible.
            loggedIn && hasDeniedRegistration(userInfo) -> eligible = true
            else -> eligible = false
        }
    }

    fun isRiskAssessment(): Boolean {
        // Without an account this is always false.
        return depositStatus != null && depositStatus.biddingAction == AccountAction.RISK_ASSESSMENT
    }

    val saleNo: String?
        get() {
            return item.saleNo
        }

    fun isDepositSatisfied(): Boolean {
        return when {
            depositStatus == null -> false
            // An account with deposit required and headroom of zero or less cannot bid, e.g.
            // headroom 0 gives false. With no deposit required, any headroom passes.
            depositStatus.isDepositRequired && depositStatus.biddingHeadroom <= 0 -> false
            else -> true
        }
    }

    fun isDeposit(): Boolean {
        return when {
            depositStatus == null -> false
            depositStatus.biddingAction != AccountAction.DEPOSIT -> false
            else -> true
        }
    }

    fun isBlocked(): Boolean {
        // Copied to a local because a property with a custom getter cannot be smart-cast, and the
        // registration check needs a non-null sale number.
        val saleNo = saleNo
        return when {
            // A missing account or sale number counts as blocked, not as open.
            depositStatus == null -> true
            saleNo == null -> true
            !depositStatus.hasRegistrationForAuction(saleNo) -> true
            else -> false
        }
    }

    companion object Factory {
        fun create(
            currentState: DalleLiaStep,
            equipmentItem: ItemDetailsEquipmentItem,
            loginManager: UserSessionManager,
            userInfoRepository: UserInfoRepository,
            buttonAction: ButtonAction,
            unauthenticated: LotDalleLiaStatusUnauthenticated?,
            bidItemType: BidItemType? = BidItemType.PBItem,
            bidAction: ProductDetailsModel? = null,
            block: (DalleLiaState.() -> Unit)? = null
        ): DalleLiaState {
            // Account precedence: none when logged out, then the max account of an existing bid,
            // then a bidder-number lookup from the model, then the selected account.
            val account = when {
                !loginManager.isLoggedIn -> null
                else -> {
                    // A status that is not the authenticated subtype becomes null here, so the
                    // existing-bid branch is skipped.
                    val authenticated = unauthenticated as? LotDalleLiaStatusAuthenticated
                    val customerBidStatus = authenticated?.getCustomerBidStatus()

                    if (authenticated != null
                            && customerBidStatus != null
                            && customerBidStatus.hasBid == true
                    ) {
                        // A missing max account id falls back to a lookup of "0".
                        val maxAccountId = authenticated.maxAccount?.maxAccountId ?: "0"
                        loginManager.findAccountByUniqueId(maxAccountId)
                    } else {
                        val presentedAccountName = bidAction?.getSellerName()

                        if (presentedAccountName != null) {
                            // The lookup is scoped to this item's sale.
                            loginManager.findAccountByBidderNumber(presentedAccountName, equipmentItem.saleNo)
                        } else {
                            loginManager.selectedAccount
                        }
                    }
                }
            }

            // bidType is always null from this factory; error and outcome start unset.
            val state = DalleLiaState(
                currentState,
                null,
                equipmentItem,
                loginManager.isLoggedIn,
                userInfoRepository.getCachedUserInfo(),
                account,
                buttonAction = buttonAction,
                authenticatedStatus = unauthenticated.toAuthenticated(),
                bidItemType = bidItemType,
                bidAction = bidAction
            )
            // The block runs after init, so it may set error or outcome before the state is handed
            // out.
            block?.invoke(state)
            return state
        }

        fun createFromBidContext(
            currentState: DalleLiaStep,
            bidContext: BidContext,
            loginManager: UserSessionManager,
            userInfoRepository: UserInfoRepository,
            result: PlaceDalleLiaResult? = null,
            block: (DalleLiaState.() -> Unit)? = null
        ): DalleLiaState {
            // Unlike create, this always uses the selected account and never resolves it from a
            // bid status.
            val state = DalleLiaState(
                currentState,
                bidContext.bidType,
                bidContext.equipmentItem,
                loginManager.isLoggedIn,
                userInfoRepository.getCachedUserInfo(),
                loginManager.selectedAccount,
                authenticatedStatus = bidContext.pbStatus,
                placeResult = result,
                bidItemType = bidContext.itemType,
                bidAction = bidContext.talBidState
            )
            block?.invoke(state)
            return state
        }
    }

    fun isLoggedIn(): Boolean {
        return loggedIn
    }

    fun getNavigation(): BidState {
        // Resolved again on each call, never cached.
        return BidFlowResolver.resolve(this)
    }

    fun isAlert(): Boolean {
        return hasAlert
    }

    fun isEligible(): Boolean {
        return eligible
    }
}
