/*
 * Loads a listing's bid history, keeps a closing countdown running and applies live socket events
 * so the bidding fragment stays current. loadBidHistory fetches history and listing state together
 * and merges the state into bidContext.talBidState. For a listing that is not sold, it subscribes
 * to the listing's socket channel and starts the countdown. Socket events, the countdown and
 * reloads all read and replace the same talBidState. remainingTime, timeIncreased and
 * connectionError carry state between timer ticks and events. Nothing is posted through activity
 * until placeBid has stored it, and start/stop bracket the timer.
 */
package app.bidhistory

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import analytics3.AnalyticsTracker2 as AnalyticsTracker
import app.auction.priority.ErrorType2
import app.auth.UserSessionManager
import app.di.NetworkInfo2
import app.userinfo.UserInfoRepository
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.amplify.models.ListingStatus
import com.landanor.RitchieBros.data.source.ConfigurationTransform
import com.landanor.RitchieBros.marketplace.models.BidHistory
import com.landanor.RitchieBros.marketplace.models.LatestBid
import com.landanor.RitchieBros.marketplace.models.ListingStateInput
import com.landanor.RitchieBros.marketplace.models.ListingStateResponse
import com.landanor.RitchieBros.marketplace.models.maskedString
import com.landanor.RitchieBros.network.ExtendedHttpException
import com.landanor.RitchieBros.socketio.SocketIOEventListener
import com.landanor.RitchieBros.socketio.SocketIOManager
import com.landanor.RitchieBros.socketio.models.BidEvent
import com.landanor.RitchieBros.socketio.models.ListingEvent
import com.landanor.RitchieBros.daltanor.model.DALTANORPlaceBidRequest
import com.landanor.RitchieBros.util.DateUtils
import com.landanor.RitchieBros.util.hasText
import com.landanor.database.UserInfo
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject

class BidHistoryPresenter(
    private val bidHistoryFragment: BiddingInterface,
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val loginManager: UserSessionManager,
    private val userInfoRepository: UserInfoRepository,
    private val context: Context,
    private val analytics: AnalyticsTracker
) : BiddingViewController {

    private val tag = "DaltaNorBiddingPresenterImp"
    private val bidHistoryChannel = "BidHistory"
    private var auctionId: String? = null
    /**
     * Set only in placeBid; until then every activity?.runOnUiThread block in this class is
     * skipped.
     */
    private var activity: Activity? = null

    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds the last value read from getLatestBidId, or 0 before any countdown; later values are
     * compared with it to spot an extended closing time.
     */
    private var remainingTime: Long = 0
    /**
     * Set by updateCountdown when the expiry grows during an event update; the next timer tick
     * clears it.
     */
    private var timeIncreased = false
    /**
     * Set by connect_error and cleared by the next connect, which then triggers one retry.
     */
    private var connectionError = false

    /**
     * Example: bidder number "7" and auction "42" give "7_42"; null when there is no bidder
     * number.
     */
    private val bidderId get() = if (getBidderNumber() != null) getBidderNumber() + "_" + bidContext.saleNo else null
    /**
     * Read from the fragment on every access, so it always reflects the fragment's current
     * context.
     */
    private val bidContext get() = bidHistoryFragment.getBidContext()
    /**
     * Casts context to Activity, which throws if it is not one. Returns true when there is no
     * cached user info or it is the NO_USER_INFO sentinel, otherwise false.
     */
    override fun placeBid(auctionId: String, refresh: Boolean): Boolean {
        activity = context as Activity
        this.auctionId = auctionId
        //validate UserInfo
        val userInfo = userInfoRepository.getCachedUserInfo()
        return userInfo == null || userInfo == UserInfo.NO_USER_INFO
    }

    override fun setConfirmationCallback(callBack: (confirmed: Boolean) -> Unit) {
        // Forces a network fetch, applies the result to the session, and reports true only if a
        // bidder number resolves afterwards. Any error, including one thrown while handling the
        // result, reaches LoginErrorHandler and reports false.
        userInfoRepository.fetchUserInfo(ConfigurationTransform.NoTransformation, forceNetwork = true)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ result ->
                loginManager.applyUserInfo(result.value!!)
                // also returns the non-null receiver, so the elvis branch runs only when no bidder
                // number is found.
                getBidderNumber()?.also {
                    callBack(true)
                } ?: callBack(false) // user has not a bidder Id
            }, LoginErrorHandler(callBack))
    }

    override fun showBiddingUi() {
        // Stops socket events on the BidHistory channel from reaching this presenter.
        val product = bidContext.talBidState
        product?.getListingGUID()?.also { listingGUID ->
            SocketIOManager.unsubscribeListing(listingGUID, bidHistoryChannel)
        }
    }

    /**
     * Builds the bid request from the current state and the view model's selected bid, tracks
     * analytics, then places the bid. It throws if the fragment has no view model.
     */
    override fun dismissDialog() {
        val details = bidContext.talBidState
        val bidderName: String? = details?.getBidderName()
        val bidderID = bidderId

        val email = loginManager.getUserInfo().customerId
        val orgId = loginManager.getSelectedAccount()?.organizationId
        val maxBid: Double? = bidHistoryFragment.getDaltaNorViewModel()?.selectedBid?.selectedValue
        val bidRequest = DALTANORPlaceBidRequest(email, orgId, maxBid, bidderName, bidderID)

        analytics.trackPlaceBid(loginManager, bidHistoryFragment.getDaltaNorViewModel()!!, bidContext)

        bidHistoryFragment.getDaltaNorViewModel()!!.placeTalBid(bidRequest)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result?.hasText() == true) {
                    bidHistoryFragment.showBidHistory()
                } else {
                    bidHistoryFragment.showPlaceBidError()
                }
            }, { error ->
                var errorMsg = ""
                (error as? ExtendedHttpException)?.errorBody?.also { body ->
                    try {
                        errorMsg = JSONObject(body).getString("detail")
                    } catch (e: Exception) {
                        // no detailed message
                    }
                }
                bidHistoryFragment.showPlaceBidError(errorMsg)
            })
    }

    override fun getBidderNumber(): String? {
        // Prefers getSellerName from the bid state and falls back to the selected account's bidder
        // number for this sale.
        return bidContext.talBidState?.getSellerName() ?: loginManager.getSelectedAccount()?.getBidderNumber(bidContext.saleNo)
    }

    override fun retry() {
        // Runs only once placeBid has stored an activity.
        activity?.runOnUiThread {
            bidHistoryFragment.setBiddingEnabled(true)
        }

        // Reloads only for a logged-in user with a bidder number; otherwise the bidding interface
        // is closed.
        if (loginManager.isLoggedIn && getBidderNumber() != null) {
            loadBidHistory()
        } else {
            bidHistoryFragment.dismissBiddingInterface()
        }
    }

    override fun start() {
        updateCountdown(false)
    }

    override fun stop() {
        cancelTimer()
    }

    fun loadBidHistory() {
        // Offline shows the not-connected state without making any request. Without a listing GUID
        // or view model, nothing happens at all.
        if (NetworkInfo2.isConnected(context)) {
            val product = bidContext.talBidState
            product?.getListingGUID()?.also { guid ->
                bidHistoryFragment.getDaltaNorViewModel()?.also { viewModel ->
                    Observable.zip(
                        viewModel.fetchBidHistory(guid),
                        viewModel.fetchListingState(buildListingStateInput(guid)),
                        { bidHistory: BidHistory, listingStateResponse: ListingStateResponse ->
                            Pair(bidHistory, listingStateResponse)
                        }
                    ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({ (bidHistory, listingStatesResponse) ->
                            bidHistoryFragment.showLatestBids(bidHistory.bids, listingStatesResponse.getListingState(guid)?.myMaxBidAmount ?: 0)
                            listingStatesResponse.getListingState(guid)?.also { listingState ->
                                bidContext.talBidState = bidContext.talBidState?.withEventState(listingState)
                                // A sold listing needs no countdown or live events. The winner
                                // gets the listing event, and anyone else sees the winner's masked
                                // bidder id through showError.
                                if (bidContext.talBidState?.getListingStatus() == ListingStatus.SOLD) {
                                    cancelTimer()
                                    if (listingState.latestBid?.plainBidderId == getBidderNumber()) {
                                        bidHistoryFragment.showListingEvent(listingState)
                                    } else {
                                        listingState.latestBid?.plainBidderId?.maskedString()?.also {
                                            bidHistoryFragment.showError(it)
                                        }
                                    }
                                } else {
                                    // Reached only for unsold listings, and each such load
                                    // subscribes to the channel again.
                                    this.subscribeToBidEvents()
                                    // The countdown restarts unless the latest value equals
                                    // remainingTime; for example, 1700 against a stored 1700 keeps
                                    // the running timer.
                                    if (bidContext.talBidState?.getLatestBidId()?.equals(remainingTime) != true) {
                                        this.updateCountdown()
                                    }
                                }
                            }
                        }, {
                            // A failure in either request is shown as no connection.
                            bidHistoryFragment.showBidState(ErrorType2.NOT_CONNECTED_TO_INTERNET)
                        }, {
                            bidHistoryFragment.onBidSuccess()
                        })
                }
            }
        } else {
            bidHistoryFragment.showBidState(ErrorType2.NOT_CONNECTED_TO_INTERNET)
        }
    }

    /**
     * bidder_id is filled only for a logged-in user with a bidderId. A logged-out user closes the
     * interface, but the input is still returned without a bidder id.
     */
    private fun buildListingStateInput(guid: String): ListingStateInput {
        return ListingStateInput(listOf(guid)).also { input ->
            if (loginManager.isLoggedIn) {
                bidderId?.also { bidderId ->
                    input.bidder_id = bidderId
                }
            } else {
                bidHistoryFragment.dismissBiddingInterface()
            }
        }
    }

    /**
     * Any error from the user info fetch ends in callback(false).
     */
    private class LoginErrorHandler(val callback: ((confirmed: Boolean) -> Unit)) : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(it: Throwable) {
            callback(false)
        }
    }

    //region Countdown
    private fun updateCountdown(checkIncrease: Boolean = false,) {
        // Cancels first so at most one timer from this presenter runs, including when the listing
        // is not biddable.
        cancelTimer()
        if (bidContext.talBidState?.isBiddable() == true) {
            // Get new expiry time
            bidContext.talBidState?.getLatestBidId()?.also { latestExpireTime ->
                if (checkIncrease && (remainingTime > 0) && (latestExpireTime > remainingTime)) {
                    // For example, checkIncrease true, remainingTime 1000 and a new value of 1300
                    // mark an extension. The first load never does, because remainingTime is 0 or
                    // checkIncrease is false.
                    timeIncreased = true
                }
                remainingTime = latestExpireTime

                // Milliseconds left before the latest expiry value.
                val millis = DateUtils.getRemainingMillis(latestExpireTime)
                if (timeIncreased) {
                    // After an extension with more than a second left, the closing state is shown
                    // with empty text. Progress is computed from whole seconds instead of showing
                    // the time.
                    if (millis > 1000) {
                        bidHistoryFragment.updateBidState("", 2131099684, hasProgressBar = false, closing = true)
                        updateProgress(millis / 1000)
                    } else {
                        showRemainingTime(millis)
                    }
                } else {
                    showRemainingTime(millis)
                }

                // Example: 90 minutes left uses 60000 ms ticks, 30 minutes uses 1000 ms, and an
                // extension always uses 1000 ms.
                val interval = if (timeIncreased || millis <= 61 * 60 * 1000) 1000L else 60 * 1000L
                // Tick every minute while more than 61 minutes are left
                startCountdown(millis, interval)
            }
        } else {
            // Not biddable: the closing text is cleared and no timer is started, since cancelTimer
            // already ran.
            bidHistoryFragment.updateBidState("", 2131099684, hasProgressBar = false, closing = false)
        }
    }

    private fun showRemainingTime(millis: Long) {
        // Example: 45000 ms gives timeLeft 45, so the first resource id is used (45 ≤ 120),
        // progress is 37, and the progress bar flag is true (45 > 30).
        val timeLeft = millis / 1000
        val resId = if (timeLeft <= 120) 2131100812 else 2131099684
        updateProgress(timeLeft)
        val time = DateUtils.getClosingTime(millis)
        bidHistoryFragment.updateBidState(time, resId, timeLeft > 30, false)
    }

    private fun updateProgress(timeLeft: Long) {
        if (timeLeft <= 120) {
            // Example: 60 seconds gives 50 and 2 seconds gives 3; anything above 120 shows 0.
            var progress = (timeLeft / 120.0 * 100).toInt()
            if (timeLeft <= 3) progress = 3 // make sure not to be 0
            bidHistoryFragment.showProgress(progress)
        } else {
            bidHistoryFragment.showProgress(0)
        }
    }

    private fun startCountdown(millis: Long, interval: Long) {
        // Stored so cancelTimer can stop it before a new one starts.
        this.countDownTimer = BidCountdownTimer(millis, interval).apply {
            start()
        }
    }

    private fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Inner so each tick can read and clear the presenter's countdown state.
     */
    private inner class BidCountdownTimer(millis: Long, val interval: Long) : CountDownTimer(millis, interval) {
        override fun onTick(millisUntilFinished: Long) {
            if (timeIncreased) {
                // Skip the first tick after the closing time was extended
                timeIncreased = false
                return
            }

            showRemainingTime(millisUntilFinished)

            // When the time left crosses 61 minutes, the timer is replaced at the new rate.
            // Example: a 60000 ms timer ticking at 60.9 minutes restarts with 1000 ms ticks.
            val newInterval = if (millisUntilFinished > 61 * 60 * 1000) 60 * 1000L else 1000L
            if (interval != newInterval) {
                cancelTimer()
                startCountdown(millisUntilFinished, newInterval)
            }
        }

        override fun onFinish() {
            // timeLeft 0 gives progress 3 and hides the progress bar flag.
            showRemainingTime(0)
        }
    }
    //endregion

    //region Events
    private fun subscribeToBidEvents() {
        val product = bidContext.talBidState
        product?.getListingGUID()?.also { listingGUID ->
            SocketIOManager.subscribeListing(listingGUID, bidHistoryChannel, object : SocketIOEventListener {

                override fun <V> onReceiveEvent(event: String, response: V) {
                    when (event) {
                        "connect" -> {
                            activity?.runOnUiThread {
                                bidHistoryFragment.onBidSuccess()
                                // A reconnect after a connection error reloads everything once.
                                if (connectionError) {
                                    connectionError = false
                                    retry()
                                }
                            }
                        }
                        "listingEvent" -> {
                            // The response type is taken from the event name; any other type
                            // throws here.
                            val listingEvent = response as ListingEvent
                            // A sold event reloads, and loadBidHistory then handles the sold
                            // branch.
                            if (listingEvent.listingStatus == ListingStatus.SOLD) {
                                activity?.runOnUiThread {
                                    retry()
                                }
                            } else {
                                // if event is valid update bidcontext and ui
                                // otherwise ignored
                                bidContext.talBidState?.getEventState()?.also { listingState ->
                                    if (listingEvent.listingId == listingState.listingId && listingState.hasValidCreationDate(listingEvent)) {
                                        // Fields are copied only for the same listing and when
                                        // hasValidCreationDate accepts the event; anything else is
                                        // ignored.
                                        listingState.listingStatus = listingEvent.listingStatus
                                        listingState.biddingEndDate = listingEvent.biddingEndTime
                                        listingState.creationDate = listingEvent.creationDate
                                    }
                                }
                                // Rebuilds the state from the mutated event state before the
                                // countdown reads it.
                                bidContext.talBidState = bidContext.talBidState?.update(RBApp.component.getLoginManager(), true)

                                activity?.runOnUiThread {
                                    bidContext.talBidState?.also { details ->
                                        details.getLatestBidId()?.also { latestBidId ->
                                            if (latestBidId != remainingTime) {
                                                // A changed or missing expiry restarts the countdown
                                                // with checkIncrease, so an extension can be shown.
                                                updateCountdown(true)
                                            }
                                        } ?: updateCountdown(true)
                                    }
                                }
                            }
                            bidHistoryFragment.hideLoading()
                        }
                        "refreshBidsEvent" -> {
                            activity?.runOnUiThread {
                                retry()
                            }
                        }
                        "bidEvent" -> {
                            val bidEvent = response as BidEvent

                            // Accepted bids update state; a rejected bid only shows its reject
                            // code, and only if it is displayable.
                            if (bidEvent.isNotRejected) {
                                bidContext.talBidState?.also { eventDetails ->
                                    eventDetails.getEventState()?.also { listingState ->
                                        val newBid = bidEvent.bid
                                        // The user's own bid on this listing: myMaxBidAmount
                                        // changes only for a positive maxAmount, and myLatestBid
                                        // is created when absent.
                                        if (newBid.listingId == listingState.listingId && newBid.getPlainBidderId() == getBidderNumber()) {
                                            // Update user bid info
                                            if (newBid.maxAmount > 0) listingState.myMaxBidAmount = newBid.maxAmount
                                            if (listingState.myLatestBid == null) listingState.myLatestBid = LatestBid()
                                            listingState.myLatestBid?.amount = newBid.amount
                                            listingState.myLatestBid?.bidCount = newBid.bidCount
                                            listingState.myLatestBid?.bidderId = newBid.bidderId
                                            bidContext.talBidState?.withLatestBid(listingState.myLatestBid!!)
                                        }

                                        // The listing's latest bid is replaced only when the count
                                        // is not lower. For example, a current count of 5 ignores
                                        // an event with 4 but accepts another 5.
                                        if (newBid.listingId == listingState.listingId &&
                                            newBid.bidCount >= (listingState.latestBid?.bidCount ?: 0)
                                        ) {
                                            if (listingState.latestBid == null) listingState.latestBid = LatestBid()
                                            listingState.latestBid?.amount = newBid.amount
                                            listingState.latestBid?.bidCount = newBid.bidCount
                                            listingState.latestBid?.bidderId = newBid.bidderId
                                        }
                                    }
                                }
                                bidContext.talBidState = bidContext.talBidState?.update(RBApp.component.getLoginManager(), true)

                                activity?.runOnUiThread {
                                    showLatestBid(bidEvent)
                                    // A loading indicator is shown only while bidding is enabled.
                                    if (bidHistoryFragment.isBiddingEnabled()) {
                                        bidHistoryFragment.showLoading()
                                    }
                                }
                            } else if (bidEvent.isRejectCodeDisplayable) {
                                activity?.runOnUiThread {
                                    bidHistoryFragment.showBidderNumber(bidEvent.formattedRejectCode)
                                }
                            }
                            bidHistoryFragment.hideLoading()
                        }
                        "connect_error" -> {
                            // Remembered so the next connect triggers a retry.
                            connectionError = true
                            activity?.runOnUiThread {
                                bidHistoryFragment.showBidState(ErrorType2.NOT_CONNECTED_TO_INTERNET)
                            }
                        }
                    }
                }
            })
        }
    }

    private fun showLatestBid(bidEvent: BidEvent) {
        val latestBid = bidEvent.bid
        // Copies four bid fields into a fresh LatestBid; the bid's maxAmount is passed to the
        // fragment separately.
        LatestBid().apply {
            this.amount = latestBid.amount
            this.bidCount = latestBid.bidCount
            this.bidderId = latestBid.bidderId
            this.creationDate = latestBid.creationDate
        }.also { bid ->
            val maxBid = latestBid.maxAmount
            bidHistoryFragment.showLatestBid(bid, maxBid)
        }
    }
    //endregion
}
