/*
 * Looks up the signed-in user's priority-bid status for one asset or for a choice group of assets,
 * and posts it as a local broadcast. Both subscribe methods first turn asset GUIDs into equipment
 * ids through amplifyRepository, then match them against an authenticated API response. A bid
 * counts as the user's only when its account, found through loginManager, has a bidder number for
 * the current sale equal to the current attendee. Mismatches and errors that reach the observers
 * broadcast a never-bid status. Each subscribe call clears the inherited subscriptions before
 * adding its own streams, and disposeSubscriptions disposes them.
 */
package app.bidding

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.auction2.BidStatus
import app.auth.UserSessionManager
import app.dalleLia.BidDialogHelper.resumeOnError
import app.push.SubscriptionHost
import com.landanor.RitchieBros.amplify.data.AmplifyRepository
import com.landanor.RitchieBros.api.applySchedulersWith
import com.landanor.RitchieBros.plugins.BiddingViewPlugin
import com.landanor.RitchieBros.norrovo.api.DalleLiaAuthenticatedApi
import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusAuthenticated
import com.landanor.RitchieBros.norrovo.model.DalleLiaResponse
import com.landanor.RitchieBros.util.hasItems
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * Broadcasts the current user's priority-bid status on the "dalleLiaBroadcastStatus" action.
 * Logged-out users get no broadcast at all.
 */
class DalleLiaController(
    private val context: Context,
    private val dalleLiaAuthApi: DalleLiaAuthenticatedApi,
    private val loginManager: UserSessionManager,
    private val amplifyRepository: AmplifyRepository
) : SubscriptionHost() {

    /**
     * LocalBroadcastManager delivers these intents only to receivers registered inside this app
     * process.
     */
    private val broadcastManager = LocalBroadcastManager.getInstance(context)

    override fun start() {}

    fun disposeSubscriptions() {
        subscriptions.dispose()
    }

    /**
     * Example: if a response's maxAccountId maps to an account whose bidder number equals the
     * attendee, its status and maxBidAmount are broadcast with an empty lot. An empty asset list
     * broadcasts nothing.
     */
    fun subscribeAssetBid(eventId: String, assetGUID: String) {
        subscriptions.clear()
        if (!loginManager.isLoggedIn()) return

        val assetsObservable = amplifyRepository.getAssets(listOf(assetGUID))
        val assetsObs = assetsObservable.applySchedulersWith(loginManager.scheduler).subscribe { list ->
            if (list.isNotEmpty()) {
                // Only the first asset's equipmentId is queried, and the request itself uses just
                // that id.
                val dalleLiaObs = fetchAuthenticatedDalleLia(eventId, list[0].equipmentId.toString())
                    .subscribeWith(object : DisposableObserver<LotDalleLiaStatusAuthenticated>() {
                        override fun onNext(response: LotDalleLiaStatusAuthenticated) {
                            val maxAccount = response.maxAccount
                            val maxAccountId = maxAccount?.maxAccountId
                            val account = maxAccountId?.let { loginManager.findAccountByUniqueId(it) }
                            if (maxAccountId != null && account?.getBidderNumber(BiddingViewPlugin.instance.saleNumber) == BiddingViewPlugin.currentAttend.attendee) {
                                sendBidStatus(eventId, response.getCustomerBidStatus(), response.maxAccount?.maxBidAmount, "")
                                // Once a matching status is sent, this observer leaves
                                // subscriptions. On a mismatch it stays subscribed, and each later
                                // emission is checked again.
                                subscriptions.remove(this)
                            } else {
                                sendNeverBid(eventId)
                            }
                        }

                        override fun onComplete() {}

                        override fun onError(throwable: Throwable) {
                            sendNeverBid(eventId)
                            subscriptions.remove(this)
                        }
                    })
                subscriptions.add(dalleLiaObs)
            }
        }
        subscriptions.add(assetsObs)
    }

    /**
     * Fetches the whole priority-bid list once, then narrows it to the group's equipment and to
     * the current user's bids.
     */
    fun subscribeChoiceGroupBids(eventId: String, assetGUIDsForChoiceGroup: List<String>) {
        subscriptions.clear()
        if (!loginManager.isLoggedIn()) return

        val dalleLiaListObs = fetchBiddingList().subscribeWith(object : DisposableObserver<DalleLiaResponse>() {
            override fun onNext(response: DalleLiaResponse) {
                // An empty priorityBids list, or an empty asset list below, ends the flow without
                // any broadcast.
                if (hasItems(response.priorityBids)) {
                    val assetsObservable = amplifyRepository.getAssets(assetGUIDsForChoiceGroup)
                    subscriptions.add(assetsObservable.applySchedulersWith(loginManager.scheduler).subscribe { assets ->
                        if (assets.isNotEmpty()) {
                            val eqIds = assets.map { it.equipmentId.toString() }
                            // eqIds holds equipment ids as strings, so a bid matches only when its
                            // equipmentId has the same string form.
                            val matchingBids = response.priorityBids.filter { eqIds.contains(it.equipmentId) }
                            val currentUserBids = matchingBids.filter { bid ->
                                val acc = loginManager.findAccountByUniqueId(bid.accountId)
                                acc?.getBidderNumber(BiddingViewPlugin.instance.saleNumber) == BiddingViewPlugin.currentAttend.attendee
                            }
                            // Example: user bids of 500 and 750 on two lots of the group sort with
                            // 750 first, so the 750 bid's status, amount and lot are broadcast.
                            val sortedBids = currentUserBids.sortedByDescending { it.maxBidAmount }
                            if (hasItems(sortedBids)) {
                                val topBid = sortedBids[0]
                                sendBidStatus(eventId, topBid.customerPBStatus, topBid.maxBidAmount, topBid.lot)
                            } else {
                                sendNeverBid(eventId)
                            }
                        }
                    })
                }
            }

            override fun onComplete() {}

            // An error on the bidding-list stream broadcasts never-bid and drops this observer
            // from subscriptions.
            override fun onError(throwable: Throwable) {
                sendNeverBid(eventId)
                subscriptions.remove(this)
            }
        })
        subscriptions.add(dalleLiaListObs)
    }

    /**
     * Uses the same action and extra keys as sendBidStatus, with amount 0.0 and an empty lot, so
     * receivers can read both kinds of broadcast the same way.
     */
    private fun sendNeverBid(eventId: String) {
        val intent = Intent("dalleLiaBroadcastStatus").apply {
            putExtra("EVENT_ID", eventId)
            putExtra("customerBidStatus", BidStatus.NeverBid as java.io.Serializable)
            putExtra("maxAmount", 0.0)
            putExtra("lot", "")
        }
        broadcastManager.sendBroadcast(intent)
    }

    internal fun sendBidStatus(eventId: String, customerPBStatus: BidStatus, maxBidAmount: Double? = 0.0, lot: String? = "") {
        val intent = Intent("dalleLiaBroadcastStatus").apply {
            putExtra("EVENT_ID", eventId)
            // The cast selects putExtra's Serializable overload for the status value.
            putExtra("customerBidStatus", customerPBStatus as java.io.Serializable)
            putExtra("maxAmount", maxBidAmount)
            putExtra("lot", lot)
        }
        broadcastManager.sendBroadcast(intent)
    }

    private fun fetchAuthenticatedDalleLia(eventId: String, assetId: String): Observable<LotDalleLiaStatusAuthenticated> {
        Log.d("IGNORE", "Logging data to curb warnings: $eventId")
        val observable = dalleLiaAuthApi.getAuthenticatedDalleLia(assetId)
        // The fallback lambda gives resumeOnError a single LotDalleLiaStatusAuthenticated(true) to
        // emit, whereas fetchBiddingList's lambda turns the throwable back into an error stream.
        return resumeOnError(
            observable.applySchedulersWith(loginManager.scheduler),
            loginManager
        ) { Observable.just(LotDalleLiaStatusAuthenticated(true)) }
    }

    private fun fetchBiddingList(): Observable<DalleLiaResponse> {
        val observable = dalleLiaAuthApi.getBiddingList()
        return resumeOnError(
            observable.applySchedulersWith(loginManager.scheduler),
            loginManager
        ) { Observable.error(it) }
    }
}
