/*
 * Drives a timed bidding screen for one listing: it loads bid history and listing state, keeps two
 * live subscriptions (listing-wide and per-bidder), places bids and runs a countdown that feeds
 * the closing-time text and progress value. All lot state lives in the view's BidContext; each
 * update replaces talBidState with a copy built by withListingState or withBidLog, and later reads
 * go back through view.getBidContext(). isActive must run first, because it stores the activity
 * that every activity?.runOnUiThread block in the listeners needs; while activity is null those
 * blocks are skipped. The countdown state lastRemainingTime and timeJumped is shared between
 * refreshCountdown and the nested BidCountdownTimer, which calls back into the presenter on each
 * tick.
 */
package com.landanor.RitchieBros.taltss

import analytics3.AnalyticsTracker2 as AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.auth.UserSessionManager
import app.bid.PlaceBidRequestParams
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.amplify.AmplifyManager
import com.landanor.RitchieBros.amplify.AmplifyResponseValidator.AmplifyResponseException
import com.landanor.RitchieBros.amplify.SubscriptionStatus
import com.landanor.RitchieBros.amplify.listeners.SubscriptionDataListener
import com.landanor.RitchieBros.amplify.models.BidLog
import com.landanor.RitchieBros.amplify.models.ListingState
import com.landanor.RitchieBros.amplify.models.ListingStatus
import com.landanor.RitchieBros.data.source.ConfigurationTransform
import com.landanor.RitchieBros.norrovo.BidContext
import com.landanor.RitchieBros.util.DateUtils
import com.landanor.RitchieBros.util.hasItems
import com.landanor.database.UserInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.auction.priority.ErrorType2
import app.di.NetworkInfo2
import app.userinfo.UserInfoRepository

class TalTssBiddingPresenter(
    private val view: TalTssView,
    private val lifecycleOwner: LifecycleOwner,
    private val loginManager: UserSessionManager,
    private val userInfoRepository: UserInfoRepository,
    private val context: Context,
    private val analytics: AnalyticsTracker
) : TalTssPresenter {

    /**
     * Fixed subscription keys, so cancelSubscriptions can cancel both listeners by name, and a new
     * subscription reuses the same key.
     */
    private val listingKey = "TalTssBiddingListingKey"
    private val userListingKey = "TalTssBiddingUserListingKey"
    private val logTag = "TalTssBiddingPresenterImp"

    private var countDownTimer: CountDownTimer? = null
    /**
     * Time value from getLatestBidId() that the running countdown was started from; it stays 0
     * until the first countdown. Incoming listing states are compared against it to decide whether
     * to restart the timer.
     */
    private var lastRemainingTime: Long = 0
    /**
     * Set when a live update moves the time later. It makes refreshCountdown show a progress-only
     * dialog and makes the timer skip its next tick.
     */
    private var timeJumped: Boolean = false
    private var activity: Activity? = null
    private var auctionId: String? = null

    /**
     * Returns true when there is no cached user info or only the NO_USER_INFO sentinel. As side
     * effects it stores the activity and the auction id; the cast throws if the context is not an
     * Activity.
     */
    override fun isActive(auctionId: String, isWhiteLabelUser: Boolean): Boolean {
        activity = context as Activity
        this.auctionId = auctionId
        val userInfo = userInfoRepository.getCachedUserInfo()
        return userInfo == null || userInfo == UserInfo.NO_USER_INFO
    }

    override fun setOnResult(callBack: (Boolean) -> Unit) {
        // The user info is fetched on the io scheduler and applied on the main thread. The
        // callback gets true only if a bidder number resolves after the update, and any error
        // reports false through ErrorCallbackConsumer.
        userInfoRepository.fetchUserInfo(ConfigurationTransform.NoTransformation, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    loginManager.applyUserInfo(it.value!!)//Updates the session manager with UserInfo
                    // applyUserInfo has to run first, because bidderNumber falls back to the
                    // session's selected account.
                    if (bidderNumber != null) callBack.invoke(true) else callBack.invoke(false)
                },
                ErrorCallbackConsumer(callBack)
            )
    }


    override fun retry() {
        // Reloads history and re-subscribes only for a logged-in user with a bidder number;
        // otherwise the bidding interface is closed.
        if (loginManager.isLoggedIn && bidderNumber != null) {
            loadBidHistory()
            subscribeToListings()
        } else {
            view.dismissBiddingInterface()
        }
    }

    override val bidderNumber: String?
        get() {
            // The seller name from talBidState takes precedence; if it is absent, the selected
            // account's bidder number for the current saleNo is used. The result is null when
            // neither exists.
            currentBidContext().talBidState?.getSellerName()?.let {
                return it
            }
            return loginManager.getSelectedAccount()?.getBidderNumber(
                currentBidContext().saleNo
            )
        }

    fun loadBidHistory() {
        // When offline, the method reports a connectivity error and returns before any request. A
        // missing listing GUID or a missing data source returns without any UI change.
        if (!NetworkInfo2.isOnline(context)) {
            view.showLotDetails(ErrorType2.NOT_CONNECTED_TO_INTERNET)
            return
        }

        val listingGUID = currentBidContext().talBidState?.getListingGUID() ?: return
        view.getDataSource()?.run {
            // zip pairs the n-th bid log emission with the n-th listing state emission, so the
            // subscriber only runs once both sources have produced a value.
            Observable.zip(
                fetchBidLog(
                    listingGUID, true
                ),
                fetchListingState(
                    listingGUID, true
                ),
                combineBidsAndState()
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The state is merged before the branches below, so bidderNumber and
                        // getLatestBidId read the fresh listing state.
                        currentBidContext().talBidState =
                            currentBidContext().talBidState?.withListingState(it.second)
                        if (it.first.hasItems()) {
                            view.showBidHistory(it.first)
                        }
                        if (it.second.listingStatus == ListingStatus.SOLD) {
                            cancelTimer()
                            // Once a listing is sold, the timer stops. The leading bidder sees the
                            // final listing state and every other user sees a warning naming the
                            // leader.
                            if (it.second.leadUserId == bidderNumber) {
                                view.updateListingState(it.second)
                            } else {
                                view.showBidWarning(it.second.leadUserId!!)
                            }
                        } else if (currentBidContext()
                                .talBidState?.getLatestBidId() == null || currentBidContext().talBidState?.getLatestBidId() != lastRemainingTime
                        ) {
                            // The countdown restarts only when the latest-bid id is missing or
                            // differs from the value the timer started from; an unchanged state
                            // leaves the running timer alone.
                            refreshCountdown(false)
                        }
                    },
                    {
                        // Any failure of either source is shown as a connectivity error.
                        view.showLotDetails(ErrorType2.NOT_CONNECTED_TO_INTERNET)
                    }, { onBidSubscriptionComplete() }
                )
        }
    }

    override fun placeBid() {

        val bidAmount = view.getDataSource()?.selectedBid?.getValue().toString()

        // This requires a bidder number; placeBid throws if none can be resolved.
        val bidderNumber = this.bidderNumber!!

        val location = currentBidContext().talBidState?.getLocation()
        val bidderName = currentBidContext().talBidState?.getBidderName()
        val secondsRemaining = currentBidContext().talBidState?.getEndTimeText()
        // saleNo is parsed as the lot number, so it must be numeric text.
        val lotNumber = currentBidContext().saleNo.toInt()


        val biddingSource = PlaceBidRequestParams.PlaceBidChannel.IDP_MOB.toString()
        val params = PlaceBidRequestParams(
            bidAmount,
            bidderNumber,
            location,
            bidderName,
            secondsRemaining,
            lotNumber,
            biddingSource
        )
        // The bid is recorded in analytics before the request is sent, so it is tracked whether or
        // not the bid succeeds.
        analytics.trackPlaceBid(loginManager, view.getDataSource()!!, currentBidContext())

        view.getDataSource()!!
            .placeBid(
                params
            ).subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(
                {
                    view.showBidderNumber(it)
                },
                {
                    // Only AmplifyResponseException changes the UI. The dismiss flag and the toast
                    // flag are checked independently, so both can apply; the toast also needs an
                    // errorMessageId. Any other error produces no UI change.
                    if (it is AmplifyResponseException) {
                        if (it.needsToDismissUI) {
                            view.dismissBiddingInterface(0)
                        }
                        if (it.needsToDisplayToastInUI) {
                            it.errorMessageId
                                ?.let { it1 ->
                                    view.showBidPlaced(
                                        it1.toInt(),
                                        it.errorCode,
                                        it.errorTheme
                                    )
                                }
                        }
                    }
                },
                {
                    onPlaceBidComplete()
                }
            )
    }

    fun subscribeToListing() {

        // Without a listing GUID no subscription is made. Listener callbacks are posted to the UI
        // thread through the stored activity.
        val listingGUID = currentBidContext().talBidState?.getListingGUID() ?: return

        view.getDataSource()?.subscribeToListingState(
            listingKey,
            listingGUID,
            object : SubscriptionDataListener {
                override fun <V> onDataChange(dataObject: V) {

                    (dataObject as ListingState).let {
                        // Empty updates skip straight to hideBidError.
                        if (!it.isEmpty) {
                            // A sold update stops the timer and warns with the leader's id,
                            // without merging any state.
                            if (it.listingStatus == ListingStatus.SOLD) {
                                activity?.runOnUiThread {
                                    cancelTimer()
                                    view.showBidWarning(it.leadUserId!!)
                                }
                            } else if (it.leadBidAmount!! >=
                                (currentBidContext()
                                    .talBidState?.getReservePrice() ?: 0.0)
                            ) {

                                // The update only counts when the lead amount reaches the reserve;
                                // with no reserve known, 0.0 is used. A synthetic BID log entry is
                                // then built from the update and stamped with the current time.
                                val lastBid = BidLog(
                                    it.leadUserId,
                                    it.leadBidAmount,
                                    it.maxBidAmount,
                                    System.currentTimeMillis(),
                                    "BID",
                                    it.curBidCount
                                )

                                activity?.runOnUiThread {
                                    onBidLogUi(lastBid)
                                }

                                // State is merged only if the incoming bid count is not below the
                                // known count, so out-of-order updates cannot roll the lot back.
                                // For example, with a known count of 5, an update with 4 is
                                // skipped, while 5 or 6 is applied.
                                if (it.curBidCount!! >= (currentBidContext().talBidState?.getBidCount()
                                        ?: 0)
                                ) {
                                    // When the update's version equals the end time in millis,
                                    // maxBidAmount is replaced with the reserve price and
                                    // leadUserId with the lot number before merging.
                                    if (it.version == (currentBidContext()
                                            .talBidState?.getEndTimeMillis() ?: 0L)
                                    ) {
                                        it.maxBidAmount =
                                            currentBidContext().talBidState?.getReservePrice()
                                        it.leadUserId = currentBidContext().talBidState?.getLotNumber()
                                    }
                                    currentBidContext().talBidState =
                                        currentBidContext().talBidState?.withListingState(it)
                                    analytics.trackBidRejected(
                                        loginManager,
                                        view.getDataSource()!!,
                                        currentBidContext()
                                    )
                                }
                                // The countdown and submit-state check still run even when the
                                // bid-count check rejected the merge.
                                activity?.runOnUiThread {
                                    onListingStateUi(it)
                                }
                            }
                        }

                        view.hideBidError()

                    }
                }

                override fun onStatusChanged(subscriptionStatus: SubscriptionStatus) {
                    activity?.runOnUiThread {
                        // FAILED or RETRY_FAILED shows a connectivity error; every other status
                        // shows the bid confirmation.
                        if (subscriptionStatus == SubscriptionStatus.FAILED || subscriptionStatus == SubscriptionStatus.RETRY_FAILED) {
                            view.showLotDetails(ErrorType2.NOT_CONNECTED_TO_INTERNET)
                        } else {
                            view.showBidConfirmation()
                        }
                    }
                }
            }
        )
    }

    fun subscribeToBidderNumber(bidderNumber: String) {

        // Per-bidder updates are handled only when they belong to the current listing GUID. An
        // update without a reject code is treated as a bid; an update with one only shows a
        // message when that code is displayable.
        view.getDataSource()?.subscribeToUserListingState(
            userListingKey,
            bidderNumber,
            object : SubscriptionDataListener {

                override fun <V> onDataChange(dataObject: V) {

                    (dataObject as ListingState).let {
                        if (!it.isEmpty) {
                            val listingGUID = currentBidContext().talBidState?.getListingGUID()
                            if (listingGUID != null && listingGUID == it.listingGUID) {
                                if (it.formattedRejectCode() == null) {
                                    val lastBid = BidLog(
                                        it.leadUserId,
                                        it.leadBidAmount,
                                        it.maxBidAmount,
                                        System.currentTimeMillis(),
                                        "BID",
                                        it.curBidCount
                                    )
                                    activity?.runOnUiThread {
                                        onBidLogUi(lastBid)
                                    }
                                    // This uses the same bid-count guard as the listing
                                    // subscription: a lower count than the known count does not
                                    // replace the listing state.
                                    if (it.curBidCount!! >= (currentBidContext().talBidState?.getBidCount()
                                            ?: 0)
                                    ) {
                                        currentBidContext().talBidState =
                                            currentBidContext().talBidState?.withListingState(it)
                                        analytics.trackAddToCart(loginManager, currentBidContext())
                                    }
                                    // The bid log entry is appended whether or not the listing
                                    // state was merged.
                                    currentBidContext().talBidState =
                                        currentBidContext().talBidState?.withBidLog(lastBid)
                                    // Sold ends the countdown and shows the final state; any other
                                    // status goes through the normal countdown refresh.
                                    if (it.listingStatus == ListingStatus.SOLD) {
                                        activity?.runOnUiThread {
                                            cancelTimer()
                                            view.updateListingState(it)
                                        }
                                    } else {
                                        activity?.runOnUiThread {
                                            onListingStateUi(it)
                                        }
                                    }
                                } else {
                                    if (it.isDisplayableRejectCode()) {
                                        activity?.runOnUiThread {
                                            view.showMessage(it.formattedRejectCode())
                                        }
                                    }
                                }
                            }
                        }
                        view.hideBidError()
                    }
                }

                override fun onStatusChanged(subscriptionStatus: SubscriptionStatus) {
                    activity?.runOnUiThread {
                        if (subscriptionStatus == SubscriptionStatus.FAILED || subscriptionStatus == SubscriptionStatus.RETRY_FAILED)
                            view.showLotDetails(ErrorType2.NOT_CONNECTED_TO_INTERNET)
                        else
                            view.showBidConfirmation()
                    }
                }

            }
        )
    }

    override fun cancelSubscriptions() {
        // Both cancellations go through AmplifyManager by key, matching the keys used when
        // subscribing.
        AmplifyManager.cancelSubscription(listingKey)
        AmplifyManager.cancelSubscription(userListingKey)
    }


    fun subscribeToListings() {
        // The listing subscription is always attempted; the per-bidder subscription needs a
        // resolved bidder number.
        subscribeToListing()
        bidderNumber?.let { subscribeToBidderNumber(it) }
    }

    override fun start() {
        // start and stop tie the countdown to the screen's lifecycle; start never fetches new
        // data.
        refreshCountdown(false)
    }

    override fun stop() {
        cancelTimer()
    }

    private fun refreshCountdown(fetchNewData: Boolean) {
        // Any running timer is cancelled first, so at most one countdown exists. A lot that is not
        // biddable gets an empty dialog and no timer.
        cancelTimer()
        if (currentBidContext().talBidState?.isBiddable() == true) {
            currentBidContext().talBidState?.getLatestBidId()?.let { eventTime ->
                if (fetchNewData && lastRemainingTime > 0 && eventTime > lastRemainingTime) {
                    // A jump is flagged only for live refreshes (fetchNewData), only after a
                    // countdown has already run, and only when the time moves later. For example,
                    // with last 1000 and new 1500 a jump is flagged; with new 900 it is not.
                    timeJumped = true
                }
                lastRemainingTime = eventTime
                val remaining = DateUtils.toCountdownMillis(eventTime)
                if (timeJumped) {
                    // After a jump with more than one second left, the dialog gets empty text and
                    // the flag set, and progress is computed from whole seconds. For example,
                    // 90500 ms gives 90 s, which is 75 percent.
                    if (remaining > TimeUnit.SECONDS.toMillis(1)) {
                        view.showBiddingDialog("", R.color.activeLot, false, true)
                        updateProgress(remaining / TimeUnit.SECONDS.toMillis(1))
                    } else {
                        updateClosingTimeDisplay(remaining)
                    }
                } else {
                    updateClosingTimeDisplay(remaining)
                }
                // The tick interval is one second after a jump or at or below 3660000 ms, and one
                // minute above that. BidCountdownTimer adjusts it later.
                val interval =
                    if (timeJumped || remaining <= 3660000L) TimeUnit.SECONDS.toMillis(
                        1
                    ) else TimeUnit.MINUTES.toMillis(1)
                startCountdown(remaining, interval)
            }
        } else {
            view.showBiddingDialog("", R.color.activeLot, false, false)
        }
    }

    private fun updateClosingTimeDisplay(remaining: Long) {
        // The closingIn colour applies at or below 120 seconds. The third argument is true while
        // more than 30 seconds remain; for example, 45 s gives true and 30 s gives false.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(remaining)
        val closingText =
            if (seconds <= TimeUnit.MINUTES.toSeconds(2)) R.color.closingIn else R.color.activeLot
        updateProgress(seconds)
        val isCloseToExpire = (seconds > TimeUnit.SECONDS.toSeconds(30))
        view
            .showBiddingDialog(
                DateUtils.getClosingTime(remaining),
                closingText,
                isCloseToExpire,
                false
            )
    }

    private fun startCountdown(remaining: Long, interval: Long) {
        // This overwrites the field without cancelling, so callers cancel the old timer first, as
        // refreshCountdown and onTick do.
        countDownTimer = BidCountdownTimer(remaining, interval, this).start()
    }

    private fun updateProgress(seconds: Long) {
        // Progress is non-zero only in the last two minutes: seconds/120*100, truncated, with a
        // floor of 3 at or below 3 seconds. For example, 60 s gives 50, 2 s gives 3 and 200 s
        // gives 0.
        if (seconds <= TimeUnit.MINUTES.toSeconds(2)) {
            val percent = if (seconds <= 3) 3 else {
                ((seconds / (TimeUnit.MINUTES.toSeconds(2)
                    .toDouble())) * 100).toInt()
            }
            view.showBidCount(percent)
        } else {
            view.showBidCount(0)
        }
    }

    private fun cancelTimer() {
        countDownTimer?.let { it.cancel() }
        countDownTimer = null
    }

    private fun currentBidContext(): BidContext {
        // The context is read from the view on every call, so writes to talBidState land in the
        // view's object and later reads see them.
        return view.getBidContext()
    }

    /**
     * Pairs each bid list with its listing state, so the subscriber reads bids as first and state
     * as second.
     */
    private fun combineBidsAndState() =
        BiFunction { bids: List<BidLog>, state: ListingState ->
            return@BiFunction Pair(bids, state)
        }

    private fun onBidSubscriptionComplete() {
        // This is the completion handler for loadBidHistory, not for placeBid.
        view.showBidConfirmation()
        Log.v(logTag, "TAL PlaceBid Completed")
    }

    private fun onPlaceBidComplete() {
        Log.v(logTag, "TAL PlaceBid Completed")
    }

    private fun onBidLogUi(bidLog: BidLog) {
        view.showNewBid(bidLog)
    }

    private fun onListingStateUi(listingState: ListingState) {
        // A pending submission in the view is finished first. The countdown is then restarted as a
        // live refresh when endDate is missing or differs from lastRemainingTime.
        if (view.isBidInProgress()) view.onSubmitBid()
        if (listingState.endDate == null || listingState.endDate != lastRemainingTime)
            refreshCountdown(true)
    }

    /**
     * Nested so that it can read and reset the presenter's private timeJumped and call its private
     * display and restart methods.
     */
    class BidCountdownTimer(millisInFuture: Long, private val interval: Long, private val presenter: TalTssBiddingPresenter) :
        CountDownTimer(millisInFuture, interval) {
        override fun onFinish() {
            // At the end the display is forced to zero seconds, which also sets progress to 3.
            presenter.updateClosingTimeDisplay(0)
        }

        override fun onTick(millisUntilFinished: Long) {
            if (presenter.timeJumped) {
                // skips a single tick after the end time has jumped ahead
                presenter.timeJumped = false
            } else {
                presenter.updateClosingTimeDisplay(millisUntilFinished)
                // interval is 1 minute above 1 hour 1 minute remaining
                // and 1 second below
                val newInterval = if (millisUntilFinished > 3660000L)
                    TimeUnit.MINUTES.toMillis(1)
                else TimeUnit.SECONDS.toMillis(1)
                // The timer is rebuilt only when the interval band changes. For example, a
                // one-minute timer that ticks with 3600000 ms left restarts at one second from
                // that remaining time.
                if(interval != newInterval){
                    presenter.cancelTimer()
                    presenter.startCountdown(millisUntilFinished, newInterval)
                }
            }
        }
    }

    /**
     * Maps any error to a false result for setOnResult's callback.
     */
    private class ErrorCallbackConsumer(private val callBack: (Boolean) -> Unit): Consumer<Throwable> {
        override fun accept(it: Throwable) {
            callBack.invoke(false)
        }
    }
}
