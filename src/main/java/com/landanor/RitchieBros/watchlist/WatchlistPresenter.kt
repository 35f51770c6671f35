/*
 * Loads the watchlist screen's data and reports each outcome to a WatchlistView. showProgress is
 * the entry point: it watches reachability, shows the no-internet state when offline, and for a
 * logged-in user calls fetchWatchlist. fetchWatchlist zips the repository's watchlist with the
 * bidding list from fetchPriorityBids and, on the main thread, fills a WatchlistState for the
 * view. onItemDeleted sends a single asset GUID to the tracker's delete call and reports success
 * or failure back to the view. Each fetch subscription is added to the inherited subscriptions
 * collection.
 */
package com.landanor.RitchieBros.watchlist

import io.reactivex.rxjava3.schedulers.Schedulers
import app.auth.AnalyticsTracker
import app.auth.UserSessionManager
import app.push.MessageNotifier
import app.push.SubscriptionHost
import app.dalleLia.BidDialogHelper.resumeOnError
import app.watchlist.DalleLiaMapper
import app.watchlist.WatchlistView as WatchlistPresenterContract
import app.watchlist2.WatchlistRepository
import app.watchlist2.WatchlistState
import com.landanor.RitchieBros.api.ReachabilityModule
import com.landanor.RitchieBros.api.applySchedulersWith
import com.landanor.RitchieBros.api.datamodel.WatchlistResponse
import com.landanor.RitchieBros.data.source.ConfigurationTransform
import com.landanor.RitchieBros.event.WatchItemDelete
import com.landanor.RitchieBros.norrovo.api.DalleLiaAuthenticatedApi
import com.landanor.RitchieBros.norrovo.model.DalleLiaResponse
import com.landanor.RitchieBros.util.AppLogger
import com.landanor.RitchieBros.watchlist.model.WatchlistAndDalleLiaResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class WatchlistPresenter(
    private val view: WatchlistView,
    private val dataManager: AnalyticsTracker,
    private var loginManager: UserSessionManager,
    private var apiErrorHelper: MessageNotifier,
    private val authenticatedApi: DalleLiaAuthenticatedApi,
    private val watchlistRepository: WatchlistRepository,
) : SubscriptionHost(),
    WatchlistPresenterContract {
    /**
     * Log tag used by the success and failure messages in fetchWatchlist.
     */
    val tag = WatchlistPresenter::class.java.simpleName

    /**
     * Set to true on the first reachable, logged-out pass through showProgress; nothing in this
     * class resets it.
     */
    private var fetchStarted = false

    override fun start() {}

    private fun fetchPriorityBids(): Observable<DalleLiaResponse> {
        // The bidding list is scheduled with the session manager's scheduler and wrapped by
        // resumeOnError, which also receives the login manager and a fallback.
        return resumeOnError(
            authenticatedApi.getBiddingList()
                .applySchedulersWith(
                    loginManager.scheduler,
                ),
            loginManager,
        ) {
                // The fallback is a response with an empty list, so fetchWatchlist can still pair
                // a bid value with the watchlist when it is used.
                Observable.just(DalleLiaResponse(emptyList()))
            }
    }

    private fun combineResponses(
        watchlistResponse: WatchlistResponse,
        dalleLiaResponse: DalleLiaResponse,
    ): WatchlistAndDalleLiaResponse {
        return WatchlistAndDalleLiaResponse(watchlistResponse, dalleLiaResponse)
    }

    override fun onItemDeleted(item: WatchItemDelete) {
        // The single deleted item's GUID is wrapped in a one-element array because the delete call
        // takes an array of ids.
        dataManager.deleteWatchItems(
            arrayOf<String?>(
                item.assetGUID,
            ),
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    view.onItemDeleted(item)
                },
                {
                    view.onItemDeleteFailed(item)
                },
            )
    }

    /**
     * forceRefresh is only passed through to view.showWatchlist, while sourceToRemote picks the
     * repository's ConfigurationTransform.
     */
    private fun fetchWatchlist(
        forceRefresh: Boolean,
        sourceToRemote: Boolean,
    ) {
        // A new state object is created on each fetch, so nothing from an earlier fetch is carried
        // into it here.
        val watchlistState = WatchlistState()

        // zip emits only after both sources have emitted, pairing their n-th values, and an error
        // from either source goes to onError.
        val disposableObserver =
            Observable.zip<WatchlistResponse, DalleLiaResponse, WatchlistAndDalleLiaResponse>(
                watchlistRepository.fetchWatchlist(
                    if (sourceToRemote) ConfigurationTransform.SourceAnyToRemote else ConfigurationTransform.NoTransformation,
                )
                    .map { it.value ?: WatchlistResponse.createEmpty() },
                fetchPriorityBids(),
                { watchlistResponse, dalleLiaResponse ->
                    combineResponses(
                        watchlistResponse,
                        dalleLiaResponse,
                    )
                },
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                    object : DisposableObserver<WatchlistAndDalleLiaResponse>() {
                        override fun onNext(response: WatchlistAndDalleLiaResponse) {
                            view.hideProgress()
                            AppLogger.info(
                                tag,
                                "getWatchList success${response.watchlistResponse}",
                            )
                            // Sorted watch items are written only while the state reports it is
                            // not initialized; the bid-derived display items below are set on
                            // every emission.
                            if (!watchlistState.initialized) {
                                watchlistState.watchItems =
                                    DalleLiaMapper.sortWatchItems(response.watchlistResponse.watchListItems).toMutableList()
                            }

                            // The bid response is grouped and sorted first, then converted into
                            // watch items that become the state's display items.
                            val priorityBids =
                                DalleLiaMapper.groupAndSortBids(response.dalleLiaResponse)

                            watchlistState.displayItems = DalleLiaMapper.toWatchItems(priorityBids)

                            view.showWatchlist(watchlistState, forceRefresh)

                            // showItems is called only when at least one watch item is not past; a
                            // list made up only of past items gets showWatchlist alone.
                            if (watchlistState.watchItems.filter { !it.isPast }
                                    .isNotEmpty()) {
                                view.showItems()
                            }
                        }

                        // Any failure from either zipped source is shown as the no-internet state,
                        // with the message logged.
                        override fun onError(e: Throwable) {
                            AppLogger.info(tag, "getWatchList failed: ${e.message}")
                            view.showNoInternet()
                        }

                        override fun onComplete() {
                        }
                    },
                )

        // Adding the observer to subscriptions lets the SubscriptionHost base class manage it
        // together with the other subscriptions it holds.
        subscriptions.add(
            disposableObserver
        )
    }

    /**
     * Every reachability emission runs the whole check again, so a reconnect can start a new fetch
     * or show the logged-out state again.
     */
    override fun showProgress(
        forceRefresh: Boolean,
        sourceToRemote: Boolean,
    ) {
        ReachabilityModule.reachableObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : DisposableObserver<Boolean>() {
                    override fun onNext(reachable: Boolean) {
                        // When offline, the method returns before the login check, so no fetch
                        // starts.
                        if (!reachable) {
                            view.showNoInternet()
                            return
                        }

                        view.hideNoInternet()
                        // A logged-out user never triggers fetchWatchlist; only the loader or an
                        // empty state is shown.
                        if (!loginManager.isLoggedIn) {
                            // The first call while logged out shows the loader; later ones show an empty watchlist.
                            if (!fetchStarted) {
                                fetchStarted = true
                                view.showLoading()
                            } else {
                                view.showWatchlist(WatchlistState.empty(), false)
                                view.hideProgress()
                            }
                        } else {
                            fetchWatchlist(forceRefresh, sourceToRemote)
                        }
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        view.showNoInternet()
                    }
                },
            )
    }
}
