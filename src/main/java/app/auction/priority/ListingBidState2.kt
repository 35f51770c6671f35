/*
 * Holds the listing, event state, sale details, latest bid, increments, locale resolver and socket
 * status, each pushed in through setters or with* methods, and turns them into a BidButtonState
 * that drives the bid button. update() reads all of these fields at once and rebuilds the button
 * state from scratch. The interface getters read the same fields live, except getDisplayPrice and
 * getAuctionEndTime, which depend on the state built by the last update(). Callers should
 * therefore set fields first and then call update(). lastBidValue carries over between updates to
 * notice when the end time moves later.
 */
package app.auction.priority

import app.auth.UserSessionManager
import com.landanor.RitchieBros.amplify.models.BidLog
import com.landanor.RitchieBros.amplify.models.Listing
import com.landanor.RitchieBros.amplify.models.ListingState
import com.landanor.RitchieBros.amplify.models.ListingStatus
import com.landanor.RitchieBros.details.data.BiddingIncrement
import com.landanor.RitchieBros.marketplace.models.LatestBid
import com.landanor.RitchieBros.marketplace.models.ListingEventState
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.search.data.SaleEventDetails
import com.landanor.RitchieBros.socketio.SocketConnectionStatus
import com.landanor.RitchieBros.util.CurrencyLocaleResolver
import com.landanor.RitchieBros.util.DateUtils
import java.util.Locale

/**
 * Mutable model: with* methods change this instance in place and return it, so every holder of the
 * reference sees the change.
 */
class ListingBidState2 : ProductDetailsModel {

    /**
     * Null until update() runs, so anything derived from it returns null before the first update.
     */
    private var bidState: BidButtonState? = null
    private var listing: Listing? = null
    private var eventState: ListingEventState? = null
    private var saleDetails: SaleEventDetails? = null
    private var latestBid: LatestBid? = null

    private var biddingIncrements: List<BiddingIncrement>? = null
    private var localeProvider: CurrencyLocaleResolver? = null

    /**
     * Zero means no end time has been seen yet, so the first active update can never count as a
     * later end time.
     */
    private var lastBidValue: Long = 0L // Last seen end time, to detect a later end time

    /**
     * Starts as CONNECTED, so update() skips the retry-failed branch until setSocketStatus says
     * otherwise.
     */
    private var socketStatus: SocketConnectionStatus = SocketConnectionStatus.CONNECTED

    /**
     * lastBidTime is set only in update()'s active branch, so these keys stay null for
     * retry-failed or restricted listings.
     */
    private fun getBidKey(): String? = bidState?.lastBidTime?.let { DateUtils.toBidKey(it) }
    private fun getBidKeyLong(): Long? = bidState?.lastBidTime?.let { DateUtils.toBidKeyLong(it) }

    /**
     * A missing listing or an isCurrent of null or false means inactive; otherwise the event's
     * status wins over the listing's, and only the seven statuses below count, so WITHDRAWN or no
     * status at all gives false.
     */
    private fun isListingActive(): Boolean = when {
        listing?.isCurrent != true -> false
        else -> when (eventState?.listingStatus ?: listing?.listingStatus) {
            ListingStatus.NEW,
            ListingStatus.PENDING,
            ListingStatus.PREVIEW,
            ListingStatus.OPEN,
            ListingStatus.PAUSED,
            ListingStatus.SOLD,
            ListingStatus.CLOSED -> true

            else -> false
        }
    }

    private fun isBidRestricted(): Boolean = isBidRestrictedByStatus()

    /**
     * Reads only the event status, with no fallback to the listing, so a listing without event
     * state is always restricted.
     */
    private fun isBidRestrictedByStatus(): Boolean {
        if (saleDetails == null) return true

        return when (eventState?.listingStatus) {
            null -> true
            // SOLD and PAUSED are never restricted, even when online bidding is off for the sale.
            ListingStatus.SOLD,
            ListingStatus.PAUSED -> false

            ListingStatus.NEW -> true
            else -> saleDetails?.isOnlineBiddingEnabled != true
        }
    }

    /**
     * Same status list as isListingActive without SOLD and CLOSED, and it does not check isCurrent
     * or restrictions.
     */
    private fun isOpenForBidding(): Boolean = when (eventState?.listingStatus ?: listing?.listingStatus) {
        ListingStatus.NEW,
        ListingStatus.PENDING,
        ListingStatus.PREVIEW,
        ListingStatus.OPEN,
        ListingStatus.PAUSED -> true

        else -> false
    }

    private fun isSold(): Boolean = (eventState?.listingStatus ?: listing?.listingStatus) == ListingStatus.SOLD
    private fun isRetryFailed(): Boolean = socketStatus == SocketConnectionStatus.RETRY_FAILED

    fun getEventState2(): ListingEventState? = eventState
    fun getSocketStatus(): SocketConnectionStatus = socketStatus

    /**
     * Stored only to be returned by getBiddingIncrements; update() does not read them.
     */
    fun setBiddingIncrements(biddingIncrements: List<BiddingIncrement>?) {
        this.biddingIncrements = biddingIncrements
    }

    /**
     * When null, update() falls back to CurrencyLocaleResolver.DEFAULT_LOCALE.
     */
    fun setLocaleProvider(localeProvider: CurrencyLocaleResolver?) {
        this.localeProvider = localeProvider
    }

    /**
     * These setters only store the value; bidState stays stale until update() is called again.
     */
    fun setListing(listing: Listing?) { this.listing = listing }
    fun setEventState(eventState: ListingEventState?) { this.eventState = eventState }
    fun setSaleDetails(saleDetails: SaleEventDetails?) { this.saleDetails = saleDetails }

    fun setSocketStatus(status: SocketConnectionStatus) {
        this.socketStatus = status
    }

    fun setLatestBid(latestBid: LatestBid?) {
        this.latestBid = latestBid
    }

    /**
     * Builds a new BidButtonState on every call, so flags set by an earlier call never carry over.
     */
    override fun update(userSessionManager: UserSessionManager, trackNewBids: Boolean): ListingBidState2 {
        // Falls back to "USD" when sale details or their currency are missing.
        val currency = saleDetails?.getCurrency() ?: "USD"
        val locale = localeProvider?.findLocale(currency) ?: CurrencyLocaleResolver.DEFAULT_LOCALE

        val status = eventState?.listingStatus ?: listing?.listingStatus
        // True only when both bids exist with the same non-null bidderId; a missing overall latest
        // bid gives false even if the user has bid.
        val isHighBid = eventState?.latestBid?.bidderId.let { id -> id != null && id == eventState?.myLatestBid?.bidderId }
        // Separates Outbid from Biddable: the user has some bid on record but is not the top
        // bidder.
        val hasbid = eventState?.myLatestBid != null

        bidState = BidButtonState().apply {

            // The first matching branch wins; if none match, the button state keeps only its
            // defaults.
            when {
                isRetryFailed() -> {
                    canBid = true
                }

                isBidRestricted() -> {
                    canWatch = true
                }

                isListingActive() -> {
                    // May be null, in which case new-bid tracking below is skipped.
                    lastBidTime = eventState?.endDate ?: listing?.openEndTime

                    // For example, an OPEN listing where the user bid but is not top becomes
                    // Outbid, and a SOLD listing where the user is not top becomes Lost.
                    val biddingState = when (status) {
                        ListingStatus.NEW -> BiddingState.NotBiddable
                        ListingStatus.PREVIEW,
                        ListingStatus.OPEN -> if (isHighBid) BiddingState.HighBid
                            else if (hasbid) BiddingState.Outbid else BiddingState.Biddable

                        ListingStatus.PENDING -> BiddingState.NotBiddable
                        ListingStatus.PAUSED -> if (isHighBid) BiddingState.PausedHighBid else if (hasbid) BiddingState.PausedOutBid else BiddingState.Paused
                        ListingStatus.SOLD -> if (isHighBid) BiddingState.Won else BiddingState.Lost
                        ListingStatus.CLOSED -> BiddingState.Lost
                        ListingStatus.WITHDRAWN -> BiddingState.Lost
                        else -> BiddingState.Lost
                    }
                    this.biddingState = biddingState

                    // True for every pre-close status and false for SOLD and CLOSED; HighBid below
                    // reads it to blank the amount and switch bidCount.
                    val isLoading = when (status) {
                        ListingStatus.OPEN -> true
                        ListingStatus.PREVIEW -> true
                        ListingStatus.NEW -> true
                        ListingStatus.PENDING -> true
                        ListingStatus.PAUSED -> true
                        else -> false
                    }
                    this.loading = isLoading

                    // Example: lastBidValue 1000 and a new end time of 1300 counts as new; the
                    // value is stored even when trackNewBids is false, so that change is never
                    // reported later.
                    lastBidTime?.also { endBidTimeLong ->
                        val isNewBid = lastBidValue > 0 && endBidTimeLong > lastBidValue

                        if (trackNewBids && isNewBid) {
                            showBidButton = true
                        }

                        lastBidValue = endBidTimeLong
                    }

                    // Follows the socket reconnecting, not the PAUSED listing status.
                    isPaused = socketStatus == SocketConnectionStatus.RE_CONNECTION
                    // These are defaults for the active branch. The per-state block below may
                    // replace buttonAction and clear enabled.
                    buttonAction = if (userSessionManager.isLoggedIn()) ButtonAction.FirstTimeBid else ButtonAction.LogIn
                    enabled = true
                    // Icon, label, color and title resources per bidding state
                    when (biddingState) {
                        // Hides the button but leaves enabled at its default of true.
                        BiddingState.NotBiddable -> buttonAction = ButtonAction.Hide
                        BiddingState.HighBid,
                        BiddingState.PausedHighBid -> {
                            showWatchButton = true
                            bidIndex = 2131231105
                            maxBidLength = 2132017291
                            bidAmountText = if (this.loading) {
                                ""
                            } else {
                                // Shows the user's maximum bid, not their latest one, with 0 when
                                // it is absent.
                                CurrencyFormatter.formatAmount(eventState?.myMaxBidAmount ?: 0, currency, locale, false)
                            }
                            bidCount = if (this.loading) 2131100939 else 2131100918
                            buttonAction = ButtonAction.UpdateHighBid

                            // The paused variant keeps the UpdateHighBid action but disables the
                            // button.
                            if (biddingState == BiddingState.HighBid) {
                                titleRes = 2132017704
                            } else {
                                titleRes = 2132017255
                                enabled = false
                            }

                            hasBidHistory = this.loading
                        }
                        BiddingState.Outbid,
                        BiddingState.PausedOutBid -> {
                            showWatchButton = true
                            bidIndex = 2131231077
                            maxBidLength = 2132017987
                            // Outbid shows the user's own latest bid amount, with 0 when it is
                            // absent.
                            bidAmountText = CurrencyFormatter.formatAmount(eventState?.myLatestBid?.amount ?: 0, currency, locale, false)
                            bidCount = 2131100919
                            buttonAction = ButtonAction.UpdateOutbid

                            if (biddingState == BiddingState.Outbid) {
                                titleRes = 2132018033
                            } else {
                                titleRes = 2132017255
                                enabled = false
                            }
                        }
                        BiddingState.Won -> {
                            showWatchButton = true
                            bidIndex = 2131231105
                            maxBidLength = 2132018708
                            // The Won state leaves enabled true, so this action stays usable.
                            buttonAction = ButtonAction.ViewPurchases
                            titleRes = 2132018681
                            bidCount = 2131100918
                            buttonTextRes = 2132018208
                        }
                        BiddingState.Lost -> {
                            buttonAction = ButtonAction.Hide
                            buttonTextRes = 2132018202
                        }
                        // Keeps the default FirstTimeBid or LogIn action but disables it.
                        BiddingState.Paused -> {
                            titleRes = 2132017255
                            enabled = false
                        }
                        else -> Unit
                    }

                    // Set for every active state, Lost included: the formatted overall latest bid
                    // goes here, with 0 when there is no bid, while bidPrompt gets the raw
                    // currency code.
                    currencyCode = CurrencyFormatter.formatAmount(eventState?.latestBid?.amount ?: 0, currency, locale)
                    bidPrompt = currency
                }
            }
        }

        return this
    }

    /**
     * Paused variants, Won, Lost and a null bidState all fall through to "never_bid".
     */
    override fun getListingTitle(): String? {
        return when (bidState?.biddingState) {
            BiddingState.HighBid -> "high_bid"
            BiddingState.Outbid -> "outbid"
            else -> "never_bid"
        }
    }

    /**
     * Ignores the bid log and returns this unchanged; withListingState below does the same.
     */
    override fun withBidLog(bidLog: BidLog) = this
    /**
     * Computed live from current fields, so it can differ from lastBidTime until update() runs
     * again.
     */
    override fun getLatestBidId(): Long? = eventState?.endDate ?: listing?.openEndTime
    override fun getCurrentBid(): Double? = eventState?.latestBid?.amount?.toDouble()
    override fun getListingStatus() = eventState?.listingStatus ?: listing?.listingStatus
    override fun withListingState(listingState: ListingState) = this
    override fun getCurrency() = saleDetails?.getCurrency()
    override fun getListingGUID() = eventState?.listingId
    override fun getBidCount() = eventState?.latestBid?.bidCount
    override fun getEventState() = eventState
    override fun getBiddingIncrements()  = biddingIncrements
    override fun getEndTimeText() = eventState?.listingId
    override fun getLocale(currencyCode: String) = localeProvider?.findLocale(currencyCode)
    override fun getBidButtonState() = bidState
    override fun getReservePrice(): Double? = eventState?.myMaxBidAmount?.toDouble()

    override fun getEndTimeMillis(): Long? = null
    override fun isBidOpen(): Boolean = isListingActive()
    override fun getBidderName(): String? = eventState?.listingId
    /**
     * Only SOLD counts as ended; CLOSED does not.
     */
    override fun isEnded(): Boolean = isSold()

    /**
     * Derived from lastBidTime, so it is null until an update() reaches the active branch.
     */
    override fun getDisplayPrice(): String? = getBidKey()
    /**
     * Replaces the event state without rebuilding bidState.
     */
    override fun withEventState(listingEventState: ListingEventState): ProductDetailsModel = this.apply {
        this.eventState = listingEventState
    }
    /**
     * Reads the separately stored latestBid, while getLotNumber reads the event state's latest
     * bid.
     */
    override fun getSellerName(): String? = latestBid?.plainBidderId
    override fun withLatestBid(latestBid: LatestBid): ProductDetailsModel = this.apply {
        this.latestBid = latestBid
    }
    /**
     * Checks status only, ignoring isCurrent, sale details and socket state.
     */
    override fun isBiddable(): Boolean = isOpenForBidding()
    override fun getLotNumber(): String? = eventState?.latestBid?.plainBidderId
    override fun getAuctionEndTime(): Long? = getBidKeyLong()
    override fun getLocation(): String? = null
}
