/*
 * Runs the details screen as a chain of loads that each push their own state to the view. start
 * calls load, which fetches the asset and then onAssetLoaded. That fans out into the watch lookup,
 * the sale event details and, from those, loadTalState and loadPriorityBid. detailsState,
 * assetDetail, talListingState and dalleLiaBuilder are shared across these callbacks, and
 * showLoading redraws from them. Every load and every stop clears the shared disposables, dropping
 * answers from the previous round. Socket subscriptions for a timed listing are tracked apart from
 * them and paused or resumed by showError and showLoading.
 */
package app.bidding3

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import analytics3.AnalyticsTracker2
import app.auction.priority.ButtonAction
import app.auction.priority.DalleLiaDisplayBuilder
import app.auction.priority.ErrorType2
import app.auction.priority.ListingBidState
import app.auction.priority.ListingBidState2
import app.auction.priority.ProductDetailsState
import app.auth.AnalyticsTracker
import app.auth.CredentialStore
import app.auth.UserSessionManager
import app.dalleLia.BidItemType
import app.dalleLia.DalleLiaEffect
import app.dalleLia.DalleLiaState
import app.dalleLia.DalleLiaStep
import app.di.AppConfig
import app.userinfo.UserInfoRepository
import app.watchlist2.WatchlistEvent
import com.landanor.RitchieBros.amplify.data.AmplifyRepository
import com.landanor.RitchieBros.api.datamodel.details.ItemDetailsNotFoundException
import com.landanor.RitchieBros.details.data.AssetDetail
import com.landanor.RitchieBros.details.data.SearchFallBackData
import com.landanor.RitchieBros.marketplace.models.BidHistory
import com.landanor.RitchieBros.marketplace.models.ListingStateInput
import retrofit2.HttpException
import com.landanor.RitchieBros.plugins.RBDrawerPlugin
import com.landanor.RitchieBros.search.data.SaleEventDetails
import com.landanor.RitchieBros.search.data.SearchDataRepository
import com.landanor.RitchieBros.socketio.SocketConnectionStatus
import com.landanor.RitchieBros.socketio.SocketIOEventListener
import com.landanor.RitchieBros.socketio.SocketIOManager
import com.landanor.RitchieBros.util.CurrencyLocaleResolver
import com.landanor.RitchieBros.util.ErrorReporter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

/**
 * Loads the item of the details screen (asset through Amplify, its sale event, the watch state, the
 * priority-bid status and, for timed items, the listing state and bid history with its socket
 * events) and hands every state to the screen. DetailsView is what the screen calls.
 */
class ProductDetailPresenter(
    private val view: DetailsPresenter,
    private val info: AssetDetailInfo,
    private val amplifyRepository: AmplifyRepository,
    private val credentialStore: CredentialStore,
    private val dataManager: AnalyticsTracker,
    val loginManager: UserSessionManager,
    private val userInfoRepository: UserInfoRepository,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    val analyticsManager: AnalyticsTracker2,
    private val fallBackData: SearchFallBackData?,
    private val searchDataRepository: SearchDataRepository,
) : DetailsView {
    /**
     * Holds every Rx subscription, including the nested bid-history one. Clearing it disposes them
     * all, so a late answer from an older load does not overwrite the current state.
     */
    private val disposables = CompositeDisposable()
    /**
     * The same channel goes with every subscribe and unsubscribe, so an unsubscribe matches the
     * subscription made here.
     */
    private val channel = "ItemDetails"

    var assetDetail: AssetDetail? = null
    var saleEventDetails: SaleEventDetails? = null
    /**
     * One instance for the presenter's lifetime. loadTalState and BidHistoryObserver fill it in
     * place, and showLoading reads it for timed items.
     */
    val talListingState = ListingBidState2()
    /**
     * Counts failed loadTalState rounds in a row. It is reset to 0 only when a bid history
     * arrives, and at 3 the retries stop.
     */
    var retryCount = 0
    /**
     * True when the last load went to the server; BidHistoryObserver then also tracks the bidding
     * state for analytics.
     */
    var shouldReload = false

    private var detailsState = ProductDetailsState.empty()
    private val dalleLiaBuilder = DalleLiaDisplayBuilder()
    /**
     * The listing whose socket events are subscribed now, or null.
     */
    private var subscribedListing: String? = null
    /**
     * Set by showError and consumed by the next showLoading.
     */
    private var pausedListing: String? = null
    /**
     * Read only by finishView.
     */
    private var stopped = false

    // Fills the listing state once the bid history arrives, then passes the history on and completes.
    private class BidHistoryObserver<T>(
        private val presenter: ProductDetailPresenter,
        private val emitter: ObservableEmitter<BidHistory>
    ) : Consumer<BidHistory> {

        override fun accept(it: BidHistory) {
            presenter.talListingState.setListing(presenter.assetDetail?.listing)
            presenter.talListingState.setLocaleProvider(CurrencyLocaleResolver(AppConfig.getBiddingCurrencies()))
            presenter.talListingState.setBiddingIncrements(AppConfig.biddingIncrementList.getBidIncrementList("tal"))
            presenter.talListingState.setSocketStatus(SocketConnectionStatus.CONNECTED)
            presenter.talListingState.setSaleDetails(presenter.saleEventDetails)
            // A successful history ends any run of retries.
            presenter.retryCount = 0
            // Socket events are only wanted while bidding is open and the listing is biddable;
            // otherwise the state just fetched stays as it is.
            if ((presenter.talListingState.isBidOpen())
                && (presenter.talListingState.isBiddable())
            ) {
                presenter.talListingState.getListingGUID()?.let { listingGUID ->
                    presenter.subscribeListingEventsStatic(listingGUID)
                }
            }
            // Redraws the view with the now complete listing state.
            presenter.showLoading()
            if (presenter.shouldReload) {
                AssetDetailAnalytics.trackBiddingState(
                    presenter.analyticsManager,
                    presenter.assetDetail!!, presenter.talListingState.update(presenter.loginManager, false)
                )
            }
            // The outer chain in loadTalState finishes on this onComplete; its success handler
            // does nothing.
            emitter.onNext(it)
            emitter.onComplete()
        }
    }

    override fun start() {
        // Clearing the flag lets finishView reach the view again after an earlier stop.
        stopped = false
        load(false)
    }

    override fun stop() {
        // Socket events and every pending request end here.
        stopped = true
        unsubscribeListingEvents()
        disposables.clear()
    }

    /** Pull to refresh: everything again from the server. */
    override fun showEmptyState() {
        load(true)
    }

    /** Retry after an error, and reload after a bid dialog closed. */
    override fun refreshDetails() {
        load(true)
    }

    /** The header image is ready: the loading view gives way to the content. An answer posted after stop finds no view. */
    override fun finishView() {
        if (!stopped) view.onStart2()
    }

    override fun hideProgress() {
        view.onStart2()
    }

    /** Shows the current state again; also resumes the listing events paused by showError. */
    override fun showLoading() {
        // The paused listing is cleared after resuming, so a second call does not subscribe again.
        pausedListing?.let { subscribeListingEventsStatic(it) }
        pausedListing = null
        // Nothing is drawn before an asset has loaded. Timed items get a freshly updated listing
        // state, and other items get null.
        val detail = assetDetail ?: return
        view.openBidPage(detailsState, detail, dalleLiaBuilder, if (detail.isTalItem) talListingState.update(loginManager, false) else null)
    }

    /** The screen is paused: its listing events stop until showLoading. */
    override fun showError() {
        // The listing is remembered first because unsubscribeListingEvents sets subscribedListing
        // to null.
        pausedListing = subscribedListing
        unsubscribeListingEvents()
    }

    /** Watch or unwatch the asset. */
    override fun showImages(data: Array<String?>?) {
        // A logged-out user watches nothing: the state records that a login is awaited, and the
        // login screen opens.
        if (!loginManager.isLoggedIn()) {
            detailsState = ProductDetailsState.withWaitingToBeLoggedIn(detailsState, true)
            RBDrawerPlugin.singleton.getNavigationPlugin(info.reference).navigateToLoginFragment()
            return
        }
        // Without ids, the screen's own asset guid is used alone.
        val ids = data ?: arrayOf(info.assetGuid)
        val watched = detailsState.isWatched
        // The view gets an interim state at once, built from the current flag and its opposite;
        // the final state follows the response.
        detailsState = ProductDetailsState.withWatchState(detailsState, watched, !watched, true)
        view.loadAssetDetail(detailsState, assetDetail)
        val call = if (watched) dataManager.deleteWatchItems(ids) else dataManager.addWatchItems(ids)
        disposables.add(call.observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            detailsState = if (response.isSuccessful) {
                WatchlistEvent().postToDefault()
                ProductDetailsState.withWatchState(detailsState, !watched, !watched)
            } else {
                watchFailed(watched, response.message())
            }
            view.loadAssetDetail(detailsState, assetDetail)
        }, { error ->
            detailsState = watchFailed(watched, error.message)
            view.loadAssetDetail(detailsState, assetDetail)
        }))
    }

    /**
     * Picks the failure state by the direction of the attempt: watched true means removing failed,
     * false means adding failed.
     */
    private fun watchFailed(watched: Boolean, message: String?) =
        if (watched) ProductDetailsState.withWatchedState(detailsState, message)
        else ProductDetailsState.withWatchlistAddFailed(detailsState, message)

    /** A bid-section button: the bid flow decides the next step. */
    override fun showBidDialog(action: ButtonAction) {
        // Nothing happens before the asset has loaded. For timed items, each tap builds a new
        // ListingBidState from the loaded asset's listing instead of passing talListingState.
        val detail = assetDetail ?: return
        val state = DalleLiaState.create(
            DalleLiaStep.ItemDetails, info.equipment, loginManager, userInfoRepository, action,
            dalleLiaBuilder.unauthenticatedStatus,
            if (detail.isTalItem) BidItemType.TALItem else BidItemType.PBItem,
            // The bid screens read the timed item's state as a ListingBidState (its AppSync listing).
            if (detail.isTalItem) ListingBidState().apply {
                listing = detail.listing
                listingState = detail.listing?.listingState
                localeResolver = CurrencyLocaleResolver(AppConfig.getBiddingCurrencies())
                setBiddingIncrements(AppConfig.biddingIncrementList.getBidIncrementList("tal"))
            } else null
        )
        val next = state.getNavigation()
        // The toast is shown in addition to the step below, not in place of it.
        if (next.operation == DalleLiaEffect.ShowToast) {
            view.sendEmail(next.message?.getString(context), next.severity)
        }
        when (next.step) {
            DalleLiaStep.LogIn -> RBDrawerPlugin.singleton.getNavigationPlugin(info.reference).navigateToLoginFragment()
            DalleLiaStep.CalveLix -> {
                // Without a sale number there is nothing to look the bidder number up by, so this
                // step is dropped.
                val saleNo = detail.saleNumber?.toString() ?: return
                view.saveAddress(saleNo, loginManager.getSelectedAccount()?.getBidderNumber(saleNo), null, null,
                    detail.saleEventGUID, null, null)
            }
            DalleLiaStep.RiskAndBidding, DalleLiaStep.Deposit -> view.submitBid(userInfoRepository, state.depositStatus, null)
            else -> next.bidContext?.let { view.placeBid(next.step, it) }
        }
    }

    /** A priority-bid button of the bid section. */
    override fun showMessage(action: ButtonAction) {
        // Takes exactly the same path as a bid-section button.
        showBidDialog(action)
    }

    /**
     * remote is false from start and true for refresh and retry. shouldReload keeps it for
     * BidHistoryObserver.
     */
    private fun load(remote: Boolean) {
        shouldReload = remote
        disposables.clear()
        view.showLoadingView()
        // A non-numeric equipment id becomes null here. The language is taken from the device's
        // default locale.
        disposables.add(amplifyRepository.getAssetForProductDetails(info.assetGuid, info.equipmentId?.toIntOrNull(),
            info.itemNumber, Locale.getDefault().language, remote)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ wrapper ->
                val asset = wrapper.data
                // An answer without an asset or without its guid is treated as not found and
                // reported like a network error.
                if (asset == null || asset.assetGUID == null) {
                    onLoadError(ItemDetailsNotFoundException("No asset for ${info.assetGuid}"))
                } else {
                    // Built with the saleEventDetails of any earlier load; onAssetLoaded rebuilds
                    // it once the current sale details arrive.
                    val detail = AssetDetail(asset, context, info, saleEventDetails, fallBackData)
                    onAssetLoaded(detail)
                }
            }, { onLoadError(it) }))
    }

    private fun onLoadError(error: Throwable) {
        ErrorReporter.report(error)
        view.onStart2()
        // mapErrorType turns the throwable into the error kind the view shows.
        view.onEvent(ErrorType2.mapErrorType(error))
    }

    private fun onAssetLoaded(detail: AssetDetail) {
        assetDetail = detail
        info.updateFrom(detail)
        view.onDestroy2()
        detailsState = ProductDetailsState.copyWithActionView(detailsState, true)
        // The first draw passes no listing state; showLoading supplies it later.
        view.openBidPage(detailsState, detail, dalleLiaBuilder, null)
        view.onStart2()
        AssetDetailAnalytics.trackViewItem(analyticsManager, detail, dalleLiaBuilder)
        loadWatchState(detail)
        val saleEventGUID = detail.saleEventGUID
        // Without a sale event there are no timed-listing loads, and the priority bid loads only
        // if enabled.
        if (saleEventGUID == null) {
            if (detail.isPBEnabled) loadPriorityBid(detail)
            return
        }
        // The priority-bid check needs the sale event details, so it runs once they are in.
        disposables.add(searchDataRepository.fetchSaleEventDetails(saleEventGUID).subscribe({ sale ->
            saleEventDetails = sale.value
            // The detail is rebuilt so it carries the sale details; the field is set first so
            // later loads reuse them.
            val withSale = AssetDetail(detail.asset, context, info, sale.value, fallBackData)
            assetDetail = withSale
            // Timed items are drawn after their listing state arrives; other items are drawn now.
            if (withSale.isTalItem) loadTalState() else showLoading()
            // The bid flow needs the lot's status for timed items too (BidContext.pbStatus).
            if (withSale.isPBEnabled || withSale.isTalItem) loadPriorityBid(withSale)
        }, { ErrorReporter.report(it) }))
    }

    private fun loadWatchState(detail: AssetDetail) {
        val guid = detail.assetGUID
        // Without a login or a guid, the default unwatched state is shown and no request is made.
        if (!loginManager.isLoggedIn() || guid == null) {
            detailsState = ProductDetailsState.withWatchState(detailsState)
            view.loadAssetDetail(detailsState, detail)
            return
        }
        disposables.add(dataManager.getWatchItem(guid).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Any successful answer means the asset is on the watchlist.
            detailsState = ProductDetailsState.withWatchState(detailsState, true, true)
            view.loadAssetDetail(detailsState, assetDetail)
        }, { error ->
            detailsState = if ((error as? HttpException)?.code() == 404) {
                ProductDetailsState.withWatchState(detailsState)
            } else {
                ProductDetailsState.withWatchlistNetworkFailure(detailsState)
            }
            view.loadAssetDetail(detailsState, assetDetail)
        }))
    }

    private fun loadPriorityBid(detail: AssetDetail) {
        // Without an equipment id there is no lot to ask about.
        val lotId = detail.equipmentID?.toString() ?: return
        val model = view.getAssetInfo()
        // Logged-in users get the status for their account; others get the unauthenticated status.
        val status = if (loginManager.isLoggedIn()) model.getLotDalleLiaStatus(lotId) else model.getUnauthenticatedBidStatus(lotId)
        // zip waits for a status and an increment list, pairs them, and stores both in the shared
        // builder before passing it on.
        disposables.add(Observable.zip(status, model.getBidIncrementListNoCoroutines(false)) { lotStatus, increments ->
            dalleLiaBuilder.unauthenticatedStatus = lotStatus
            dalleLiaBuilder.setIncrements(increments)
            dalleLiaBuilder
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ builder ->
            builder.updateDisplayState(loginManager, false) { bidStatus, accountId ->
                ErrorReporter.log("Priority bid $bidStatus on an unknown account $accountId")
            }
            // Redraws so the view picks up the updated builder.
            showLoading()
        }, { ErrorReporter.report(it) }))
    }

    private fun loadTalState() {
        // Fetches the listing state and then its bid history in series; the state is merged into
        // talListingState before the history is requested.
        val listingGUID = assetDetail?.listingGUID ?: return
        val bidState = view.getBidState()
        val input = ListingStateInput(listOf(listingGUID))
        val saleNo = assetDetail?.saleNumber?.toString()
        val bidderNumber = saleNo?.let { loginManager.getSelectedAccount()?.getBidderNumber(it) }
        // For example, bidder number 1234 in sale 56 gives the id "1234_56".
        if (bidderNumber != null) input.bidder_id = bidderNumber + "_" + saleNo
        disposables.add(bidState.fetchListingState(input, true)
            .flatMap { response ->
                response.getListingState(listingGUID)?.let { talListingState.withEventState(it) }
                // Wrapping the history in Observable.create means the chain completes only after
                // BidHistoryObserver has run on the main thread. Its subscription is added to
                // disposables so load or stop cancel it too.
                Observable.create<BidHistory> { emitter ->
                    disposables.add(bidState.fetchBidHistory(listingGUID, true).observeOn(AndroidSchedulers.mainThread()).subscribe(BidHistoryObserver<BidHistory>(this, emitter)) { emitter.tryOnError(it) })
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { error ->
                ErrorReporter.report(error)
                // The first failure makes retryCount 1 and the second 2, and both retry. The third
                // reaches 3, so showLoading draws whatever state is there.
                retryCount++
                if (retryCount < 3) loadTalState() else showLoading()
            }))
    }

    fun subscribeListingEventsStatic(listingGUID: String) {
        // Replaces the tracked listing; an earlier subscription is not released here.
        subscribedListing = listingGUID
        SocketIOManager.subscribeListing(listingGUID, channel, object : SocketIOEventListener {
            override fun <V> onReceiveEvent(eventName: String, data: V) {
                // Each of the three names triggers a full loadTalState on the main thread; other
                // events are ignored.
                when (eventName) {
                    "listingEvent", "bidEvent", "refreshBidsEvent" ->
                        AndroidSchedulers.mainThread().scheduleDirect { loadTalState() }
                }
            }
        })
    }

    private fun unsubscribeListingEvents() {
        // Does nothing when no listing is subscribed.
        subscribedListing?.let { SocketIOManager.unsubscribeListing(it, channel) }
        subscribedListing = null
    }
}
