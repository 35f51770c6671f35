/*
 * Builds the bid-button state for one listing from the mutable listing, listingState, bidLog,
 * saleEventDetails and subscriptionStatus fields, and serves it through the ProductDetailsModel
 * getters. Callers fill those fields directly or through withListingState and withBidLog, then
 * call update, which picks a BidButtonState branch and stores it in buttonModel. Wherever a status
 * is read, listingState's status wins over listing's. Getters that read buttonModel return null
 * until update has run, and the lastBidTime-based ones stay null unless update took its biddable
 * branch.
 */
package app.auction.priority

import app.auth.UserSessionManager
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.amplify.SubscriptionStatus
import com.landanor.RitchieBros.amplify.models.BidLog
import com.landanor.RitchieBros.amplify.models.Listing
import com.landanor.RitchieBros.amplify.models.ListingState
import com.landanor.RitchieBros.amplify.models.ListingStatus
import com.landanor.RitchieBros.details.data.BiddingIncrement
import com.landanor.RitchieBros.marketplace.models.LatestBid
import com.landanor.RitchieBros.marketplace.models.ListingEventState
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.search.data.SaleEventDetails
import com.landanor.RitchieBros.util.CurrencyLocaleResolver
import com.landanor.RitchieBros.util.DateUtils
import com.landanor.RitchieBros.util.hasText

class ListingBidState : ProductDetailsModel {

    /**
     * Replaced wholesale on every update call; null before the first call.
     */
    private var buttonModel: BidButtonState? = null

    /**
     * Checked first in update, so RETRY_FAILED overrides every listing-based rule.
     */
    var subscriptionStatus: SubscriptionStatus = SubscriptionStatus.ESTABLISHED

    var listingState: ListingState? = null
    var bidLog: BidLog? = null
    var listing: Listing? = null
    var saleEventDetails: SaleEventDetails? = null
    private var biddingIncrements: List<BiddingIncrement>? = null
    /**
     * Holds the lastBidTime value seen on the previous update, not a money amount; 0 means no
     * earlier value has been recorded.
     */
    private var lastBidAmount: Long = 0
    var localeResolver: CurrencyLocaleResolver? = null

    fun setBiddingIncrements(biddingIncrements: List<BiddingIncrement>?) {
        this.biddingIncrements = biddingIncrements
    }

    /**
     * Null until update has produced a button with a lastBidTime.
     */
    private fun getBidCountText(): String? {
        return buttonModel?.lastBidTime?.let { bidTime ->
            DateUtils.formatEpoch(bidTime)
        }
    }

    private fun getBidCountValue(): Long? {
        return buttonModel?.lastBidTime?.let { bidTime ->
            DateUtils.toEpochValue(bidTime)
        }
    }

    /**
     * Requires the listing to be current; SOLD and CLOSED count as true here, so update also
     * builds Won and Lost buttons. Any other status, or a null one, gives false.
     */
    private fun isBiddable2(): Boolean {
        if (listing?.isCurrent == true) {
            val status = listingState?.listingStatus ?: listing?.listingStatus
            when (status) {
                ListingStatus.NEW,
                ListingStatus.PENDING,
                ListingStatus.PREVIEW,
                ListingStatus.OPEN,
                ListingStatus.PAUSED,
                ListingStatus.SOLD,
                ListingStatus.CLOSED -> return true
                else -> {}
            }
        }
        return false
    }


    private fun isBidBlocked(): Boolean = isBidRestricted()
    private fun isBidRestricted(): Boolean {
        // A missing sale event or a missing listingState status blocks bidding; unlike elsewhere,
        // this check does not fall back to listing's status.
        val details = saleEventDetails ?: return true
        val status = listingState?.listingStatus ?: return true
        return when (status) {
            // SOLD and PAUSED skip the online-bidding checks entirely.
            ListingStatus.SOLD, ListingStatus.PAUSED -> false
            ListingStatus.NEW -> true
            // Online bidding must be enabled on both the sale event and the listing itself
            else -> if (details.isOnlineBiddingEnabled) {
                listing?.isAvailableForOnlineBidding != true
            } else {
                true
            }
        }
    }

    /**
     * Unlike isBiddable2, this ignores isCurrent and excludes SOLD and CLOSED.
     */
    private fun isActiveStatus(): Boolean {
        val status = listingState?.listingStatus ?: listing?.listingStatus
        return status == ListingStatus.NEW ||
                status == ListingStatus.PENDING ||
                status == ListingStatus.PREVIEW ||
                status == ListingStatus.OPEN ||
                status == ListingStatus.PAUSED
    }

    private fun isSoldStatus(): Boolean {
        return when (listingState?.listingStatus ?: listing?.listingStatus) {
            ListingStatus.SOLD -> true
            else -> false
        }
    }

    private fun isRetryFailed(): Boolean = subscriptionStatus == SubscriptionStatus.RETRY_FAILED
    override fun getListingGUID(): String? = listing?.listingGUID
    /**
     * Returns a fixed key derived from the button's bidding state, so it reads "never_bid" until
     * update has set one.
     */
    override fun getListingTitle() = when (buttonModel?.biddingState) {
        BiddingState.HighBid -> "high_bid"
        BiddingState.Outbid -> "outbid"
        else -> "never_bid"
    }

    override fun getDisplayPrice(): String? = getBidCountText()
    override fun getSellerName(): String? = bidLog?.userId
    override fun getLotNumber(): String? = listingState?.leadUserId
    override fun getAuctionEndTime(): Long? = getBidCountValue()
    override fun getEndTimeText(): String? = listingState?.listingGroupId
    /**
     * Same fallback as the button's lastBidTime: listingState's endDate, else the listing's
     * openEndTime.
     */
    override fun getLatestBidId(): Long? = listingState?.endDate ?: listing?.openEndTime
    override fun getReservePrice(): Double? = listingState?.maxBidAmount
    override fun getCurrentBid(): Double? = listingState?.leadBidAmount
    override fun getCurrency(): String? = listing?.currency
    override fun getLocation(): String? = listingState?.customerId
    override fun getListingStatus(): ListingStatus? = listingState?.listingStatus ?:listing?.listingStatus
    override fun getBidderName(): String? = listingState?.listingId
    override fun getBidCount(): Int? = listingState?.curBidCount

    override fun getEndTimeMillis(): Long? = listingState?.version

    override fun getBiddingIncrements(): List<BiddingIncrement>? = biddingIncrements

    /**
     * These three public checks map to different private rules: active status, current-and-open,
     * and sold.
     */
    override fun isBiddable(): Boolean = isActiveStatus()
    override fun isBidOpen(): Boolean = isBiddable2()
    override fun isEnded(): Boolean = isSoldStatus()

    override fun getLocale(currencyCode: String) = localeResolver?.findLocale(currencyCode)

    override fun getBidButtonState(): BidButtonState? = buttonModel
    override fun getEventState(): ListingEventState? {
        return null
    }
    /**
     * Must be called again after any field or with-method change, because buttonModel is only
     * rebuilt here; always returns this.
     */
    override fun update(
        loginManager: UserSessionManager,
        updateLastBidTime: Boolean
    ): ListingBidState {
        // A missing listing falls back to USD and the resolver's default locale, so the formatting
        // calls below always get a currency and a locale.
        val currency = listing?.currency ?: "USD"
        val locale = localeResolver?.findLocale(currency) ?: CurrencyLocaleResolver.DEFAULT_LOCALE
        val listingStatus = (listingState?.listingStatus ?: (listing?.listingStatus))
        // The hasText check stops a null or empty user id from matching a null leadUserId; for
        // example, userId "u1" against leadUserId "u1" gives true, and against "u2" gives false.
        val userIsHighest = bidLog?.userId.hasText() && listingState?.leadUserId == (bidLog?.userId ?: false)
        val userIdPresent = bidLog?.userId.hasText()
        // Order matters: retry failure, then restriction, then biddability; a blocked listing gets
        // a watch-only button even if it is biddable.
        buttonModel = if (isRetryFailed()) {
            BidButtonState().apply { canBid = true }
        } else if (isBidBlocked()) {
            BidButtonState().apply { canWatch = true }
        } else if (isBiddable2()) {
            BidButtonState().apply {
                lastBidTime = listingState?.endDate ?: listing?.openEndTime
                biddingState = when (listingStatus) {
                    ListingStatus.NEW, ListingStatus.PENDING -> BiddingState.NotBiddable
                    ListingStatus.PREVIEW, ListingStatus.OPEN -> when {
                        userIsHighest -> BiddingState.HighBid
                        userIdPresent -> BiddingState.Outbid
                        else -> BiddingState.Biddable
                    }

                    ListingStatus.PAUSED -> when {
                        userIsHighest -> BiddingState.PausedHighBid
                        userIdPresent -> BiddingState.PausedOutBid
                        else -> BiddingState.Paused
                    }

                    // Any status outside those listed, such as CLOSED, is treated as lost.
                    ListingStatus.SOLD -> if (userIsHighest) BiddingState.Won else BiddingState.Lost
                    else -> BiddingState.Lost
                }

                // True for every active status, so only SOLD and CLOSED buttons are built without
                // loading.
                loading =
                    listingStatus == ListingStatus.NEW || listingStatus == ListingStatus.PENDING || listingStatus == ListingStatus.PREVIEW || listingStatus == ListingStatus.OPEN || listingStatus == ListingStatus.PAUSED

                if (lastBidTime != null) {
                    // Shows the bid button only when the end time moved later since the last call;
                    // for example, a stored 1000 and a new 1500 sets showBidButton and stores
                    // 1500. On the first call the stored value is 0, so nothing is shown.
                    if (updateLastBidTime && lastBidAmount > 0 && lastBidTime!! > lastBidAmount) {
                        showBidButton = true
                    }
                    lastBidAmount = lastBidTime!!
                }
                isPaused = subscriptionStatus == SubscriptionStatus.FAILED
                buttonAction =
                    if (!loginManager.isLoggedIn) ButtonAction.LogIn else ButtonAction.FirstTimeBid
                enabled = true

                // biddingState was assigned above on every path, so the non-null assertion holds.
                when (biddingState!!) {
                    BiddingState.NotBiddable -> {
                        buttonAction = ButtonAction.Hide
                    }

                    BiddingState.HighBid, BiddingState.PausedHighBid -> {
                        showWatchButton = true
                        bidIndex = R.drawable.w_high_bid
                        maxBidLength = R.string.high_bid
                        // enabled was set true just above, so this branch currently yields an
                        // empty text and the first bidCount value.
                        bidAmountText = if (enabled) "" else CurrencyFormatter.formatAmount(listingState?.maxBidAmount?:0, currency, locale, false)
                        bidCount = if (enabled) 2131100939 else 2131100918
                        buttonAction = ButtonAction.UpdateHighBid
                        if (biddingState == BiddingState.HighBid) {
                            titleRes = R.string.update_bid
                        } else {
                            titleRes = R.string.bids_paused
                            enabled = false
                        }
                        // True for HighBid, false for PausedHighBid, because the paused branch has
                        // just cleared enabled.
                        hasBidHistory = enabled
                    }

                    BiddingState.Outbid, BiddingState.PausedOutBid -> {
                        showWatchButton = true
                        bidIndex = R.drawable.w_outbid
                        maxBidLength = R.string.outbid
                        // Formats the user's own maximum bid from bidLog, unlike the high-bid
                        // branch, which reads listingState's maxBidAmount.
                        bidAmountText = CurrencyFormatter.formatAmount(bidLog?.maxBidAmount?:0, currency, locale, false)
                        bidCount = 2131100919
                        buttonAction = ButtonAction.UpdateOutbid
                        if (biddingState == BiddingState.Outbid) {
                            titleRes = R.string.outbid_price
                        } else {
                            titleRes = R.string.bids_paused
                            enabled = false
                        }
                    }

                    BiddingState.Won -> {
                        showWatchButton = true
                        bidIndex = R.drawable.w_high_bid
                        maxBidLength = R.string.winner
                        buttonAction = ButtonAction.ViewPurchases
                        titleRes = R.string.you_are_winner
                        bidCount = 2131100918
                        buttonTextRes = R.string.view_purchases
                    }

                    BiddingState.Lost -> {
                        buttonAction = ButtonAction.Hide
                        buttonTextRes = R.string.sold
                    }

                    BiddingState.Paused -> {
                        titleRes = R.string.bids_paused
                        enabled = false
                    }

                    else -> {}
                }

                // Despite the name, this receives the formatted lead bid amount, while bidPrompt
                // receives the raw currency code.
                currencyCode = CurrencyFormatter.formatAmount(listingState?.leadBidAmount?:0, currency, locale)
                bidPrompt = currency
            }
        } else {
            BidButtonState()
        }
        return this
    }

    /**
     * Both ignore their argument and return this unchanged, so they never trigger a rebuild.
     */
    override fun withEventState(listingEventState: ListingEventState): ProductDetailsModel = this
    override fun withLatestBid(latestBid: LatestBid): ProductDetailsModel = this
    /**
     * Only stores the value; call update afterwards to refresh buttonModel.
     */
    override fun withListingState(listingState: ListingState): ProductDetailsModel {
        this.listingState = listingState
        return this
    }

    override fun withBidLog(bidLog: BidLog): ProductDetailsModel {
        this.bidLog = bidLog
        return this
    }
}
