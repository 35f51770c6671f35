/*
 * Drives a search results screen: it keeps the current SearchInputParams, runs searches through
 * SearchViewModel and pushes results, the watchlist and errors to the SearchPresenter2 view. start
 * registers on the default EventBus and triggers the first load, and stop undoes both, so the
 * @Subscribe handlers receive events while the presenter is started. A full load first runs
 * prepareForSearch to get the watchlist and then fetchSearch, while paging, query and filter
 * updates reuse the stored params. Attending a sale goes through showFilters, which may load user
 * info and feature flags before handing a resolved state to the AuctionEntryPresenter.
 */
package app.search;

import android.net.ConnectivityManager;

import androidx.lifecycle.LifecycleOwner;

import app.account.UserInfoModel;
import app.auction.enter.AuctionEntryPresenter;
import app.auction.entry.CalveLixStatus;
import app.auction.entry.FilterOptions;
import app.auction.entry.CompletionCallback;
import app.auth.AuthEvent;
import app.auth.UserSessionManager;
import app.di.ContextKind;
import app.di.FeatureFlags;
import app.di.ListingUtilsKt;
import app.facet.FacetManager;
import app.network.errors.ErrorAction;
import app.network.errors.ExceptionActionLog;
import app.search3.FacetManagerEvent;
import app.search3.SearchConfig;
import app.viewmodel.operation.SilentResourceCallback;
import app.watchlist2.WatchlistRepository;

import analytics3.ApiMethod;

import registration.UserInfoAndTerms;

import search.Location2;

import app.presenter.BaseListPresenter;

import kotlin.Unit;

import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.api.NotConnectedToInterWebException;
import com.landanor.RitchieBros.api.datamodel.WatchListNoDetailsResponse;
import com.landanor.RitchieBros.data.source.ConfigurationTransform;
import com.landanor.RitchieBros.data.source.ValueWrapper;
import com.landanor.RitchieBros.event.CalveLixAsGuestEvent;
import com.landanor.RitchieBros.event.CalveLixEvent;
import com.landanor.RitchieBros.event.CalveLixWithPinEvent;
import com.landanor.RitchieBros.event.FilterCancelEvent;
import com.landanor.RitchieBros.event.LoginDismissEvent;
import com.landanor.RitchieBros.event.LoginStateChangeEvent;
import com.landanor.RitchieBros.event.LoginSuccessEvent;
import com.landanor.RitchieBros.event.UpdateSearchResultEvent;
import com.landanor.RitchieBros.network.ApiException;
import com.landanor.RitchieBros.norrovo.api.DalleLiaAuthenticatedApi;
import com.landanor.RitchieBros.search.data.Event;
import com.landanor.RitchieBros.search.data.SearchEventParams;
import com.landanor.RitchieBros.search.data.SearchEvents;
import com.landanor.RitchieBros.search.data.SearchInputParams;
import com.landanor.RitchieBros.search.data.SearchParams;
import com.landanor.RitchieBros.search.data.SearchResponse;
import com.landanor.RitchieBros.search.view.SearchResultsAdapter;
import com.landanor.RitchieBros.util.EmptinessChecksKt;
import com.landanor.database.UserInfo;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public final class SearchPresenter extends BaseListPresenter implements SearchView {

    /**
     * Posted as a sticky event so subscribers that register later still receive the latest
     * FacetManager; the constructor removes any such leftover event.
     */
    private static void postSearchFacets(FacetManager manager) {
        new FacetManagerEvent(manager, false).postSticky();
    }

    private final SearchPresenter2<SearchResultsAdapter.ResultViewModel> view;
    private final SearchViewModel searchUseCase;
    private final UserInfoModel userInfoRepository;
    private final LifecycleOwner lifecycleOwner;
    private final SearchConfig searchSettings;
    /**
     * Built lazily from searchSettings on the first load; it is null until then, and is set back
     * to null when prepareForSearch fails before any success.
     */
    private SearchInputParams searchInputParams;
    /**
     * loginPending and loginRequest remember an attend request from showFilters so that start can
     * replay it; continueWithUserInfo and some error paths clear both.
     */
    private boolean loginPending = false;
    private FilterOptions loginRequest;
    /**
     * Set once prepareForSearch has succeeded; after that, a later root failure keeps the existing
     * search params.
     */
    private boolean rootLoaded = false;
    /**
     * Token returned by searchInternal and handed back to cancelOperation, so a new search from
     * fetchSearch or loadPage cancels the previous one.
     */
    private Object pendingRequest;
    /**
     * Cleared only after facets are posted for a non-empty result, so an empty result leaves it
     * pending for the next one.
     */
    private boolean facetUpdatePending;
    /**
     * Last full search result, also replaced by UpdateSearchResultEvent; refresh redisplays it and
     * the facet handlers read its facetManager. Results from loadPage are not stored here.
     */
    private SearchResponse searchResponse;
    /**
     * Watchlist shown alongside results; it is replaced on each successful root load and on
     * AuthEvent, and is empty when the root load reports an OAuth client error.
     */
    private WatchListNoDetailsResponse watchList;
    /**
     * Registered with messageDispatcher in start and removed in stop; completion clears the filter
     * view, and errors are ignored.
     */
    private CompletionCallback retryListener = new CompletionCallback() {
        @Override
        public void onComplete() {
            view.onFilterCleared();
        }

        @Override
        public void onError(Throwable throwable) {
        }
    };
    /**
     * Location from the single-auction lookup in loadSearchRoot, passed to every handleAttendState
     * call; null until that lookup succeeds.
     */
    private Location2 viewState;
    /**
     * Package-visible dependencies set by SearchPresenterMembersInjector after construction; they
     * stay null until those setters run.
     */
    UserSessionManager featureFlags;
    DalleLiaAuthenticatedApi dalleLiaApi;
    ConnectivityManager connectivityManager;
    AuctionEntryPresenter messageDispatcher;

    WatchlistRepository watchlistRepository;

    public SearchPresenter(SearchPresenter2<SearchResultsAdapter.ResultViewModel> view, SearchConfig searchSettings, final SearchViewModel searchUseCase, UserInfoModel repository, LifecycleOwner owner) {
        this.view = view;
        this.searchUseCase = searchUseCase;
        userInfoRepository = repository;
        lifecycleOwner = owner;
        this.searchSettings = searchSettings;
        // Drops a sticky facet event left from a previous search, so facet subscribers do not pick
        // up stale facets before this presenter posts its own.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(FacetManagerEvent.class);
    }

    /**
     * No-op when nothing is pending; the token is dropped after cancelling, so it is not cancelled
     * a second time.
     */
    private void cancelPendingSearch() {
        if (pendingRequest != null) {
            searchUseCase.cancelOperation(pendingRequest);
            pendingRequest = null;
        }
    }

    private void clearLoginRequest() {
        loginPending = false;
        loginRequest = null;
    }

    private void showSearchResults(SearchResponse searchResponse) {
        // The response is cached even when empty, so refresh can show it again.
        view.showLoadingState();
        this.searchResponse = searchResponse;
        view.stopLoading();
        // An empty record list only reaches onSearchResults; the watchlist, the facet post and
        // onSearchCleared apply only to non-empty results.
        if (searchResponse.getRecordsOrEmpty().size() == 0) {
            view.onSearchResults(searchResponse);
        } else {
            view.onSearchAndWatchlistLoaded(searchResponse, watchList);
            if (facetUpdatePending) {
                postSearchFacets(searchResponse.facetManager);
                facetUpdatePending = false;
            }
            view.onSearchCleared();
        }
    }

    private void fetchSearch(final boolean clearCache, ConfigurationTransform configurationTransform) {
        cancelPendingSearch();
        pendingRequest = searchUseCase.searchInternal(clearCache, searchInputParams.buildSearchParams(), configurationTransform, new SilentResourceCallback<SearchResponse>(lifecycleOwner, ApiMethod.Search, view.getExceptionHandler()) {
            @Override
            public void deliverError(SearchResponse searchResponse, ApiException apiException) {
                // Falls back to loadSearchRoot, which may look up a single auction before
                // reporting the error through this callback.
                loadSearchRoot(this, apiException);
            }

            @Override
            public void onError(SearchResponse searchResponse, ApiException apiException, ExceptionActionLog exceptionActionLog) {
                showSearchError(apiException, exceptionActionLog);
            }

            @Override
            public void onSuccess(SearchResponse searchResponse, ApiException apiException) {
                // Facets are built and reverse translation applied before display, and the paging
                // fields come from searchInputParams as they are when the response arrives, not
                // when the request started.
                searchResponse.buildFacets();
                searchResponse.applyReverseTranslation();
                searchResponse.setCurrentPage(searchInputParams.getCurrentPage());
                searchResponse.setMaxCount(searchInputParams.getMaxCount());
                showSearchResults(searchResponse);
            }
        });
    }

    // Resolves the sale event id for the configured sale number, then loads the search.
    private void loadInitialSearch() {
        view.showProgress(Boolean.FALSE);

        RBApp.instance.getComponent().searchRepository().fetchSearchEvents(SearchEventParams.Companion.createDefault(), ConfigurationTransform.NoTransformation).subscribe(new io.reactivex.rxjava3.core.Observer<ValueWrapper<SearchEvents>>() {
            @Override
            public void onSubscribe(Disposable d) {}
            @Override
            public void onNext(ValueWrapper<SearchEvents> saleEventSearchResultValueWrapper) {

                // Stays empty when the response, its sorted events or a matching sale number is
                // missing; a null sale number on either side never matches, and the first match in
                // sorted order wins.
                String guid = "";
                if (saleEventSearchResultValueWrapper != null &&
                        saleEventSearchResultValueWrapper.getValue() != null &&
                        saleEventSearchResultValueWrapper.getValue().getSortedEvents() != null) {
                    List<Event> events = saleEventSearchResultValueWrapper.getValue().getSortedEvents();
                    for (Event e : events) {
                        if (e.getSaleNumber() != null && searchSettings.getSaleNumber() != null) {
                            if (e.getSaleNumber().equals(searchSettings.getSaleNumber())) {
                                guid = e.getSaleEventId();
                                break;
                            }
                        }
                    }
                }
                searchSettings.setSaleEventGuid(guid);
                loadSearch(true);
            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup clears the guid and still starts the search.
                searchSettings.setSaleEventGuid("");
                loadSearch(true);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void continueWithUserInfo(FilterOptions filterOptions, UserInfo userInfo) {
        // Clears the pending attend request first, so start will not replay it; userInfo may be
        // null, as when showFilters skips loading it.
        clearLoginRequest();
        messageDispatcher.handleAttendState(userInfo, messageDispatcher.resolveUserState(userInfo, filterOptions.isEntryFlag()), null, viewState);
    }

    private void loadSearchRoot(SilentResourceCallback<?> silentResourceCallback, ApiException apiException) {
        // Can be reached before any loadSearch has built the params, so they are created here if
        // missing.
        if (searchInputParams == null) {
            searchInputParams = searchSettings.toSearchInputParams();
        }
        final SearchParams searchParams = searchInputParams.buildSearchParams();
        // For a single-sale paged search, the sale itself is loaded so the view can show it with
        // the error; otherwise the error goes straight back through the caller's callback.
        if (searchParams.isSingleAggregationPaged()) {
            searchUseCase.loadSingleAuction(searchParams.getFirstValue(), new SilentResourceCallback<SaleEventData>(lifecycleOwner, ApiMethod.Search) {
                @Override
                public void onError(SaleEventData saleEventData, ApiException apiException, ExceptionActionLog exceptionActionLog) {
                }

                @Override
                public void onSuccess(SaleEventData saleEventData, ApiException apiException) {
                    viewState = ListingUtilsKt.primaryAddressFromItems(saleEventData.getMapLocations());
                    view.onDataLoadError(saleEventData, searchParams, apiException);
                }

                @Override
                public void deliverError(SaleEventData saleEventData, ApiException apiException) {
                    // The apiException here is the one from the sale lookup, which shadows the
                    // original search error, so the caller's callback reports only this second
                    // error.
                    silentResourceCallback.reportError(null, apiException);
                    view.showProgress();
                }
            });
            return;
        }
        silentResourceCallback.reportError(null, apiException);
    }

    private void showSearchError(ApiException apiException, ExceptionActionLog exceptionActionLog) {
        view.showProgress();
    }

    /**
     * query and filterTerms must be non-null. facetUpdatePending makes the next non-empty result
     * repost facets, and the page always restarts at 1.
     */
    private void applySearchQuery(String query, String countText, String filterTerms) {
        facetUpdatePending = true;
        // Example: query "" with countText "25" sets the count from the text, while query "crane"
        // ignores countText.
        if (EmptinessChecksKt.isNullOrBlank(query) && EmptinessChecksKt.hasText(countText)) {
            searchInputParams.setCountFromString(countText);
        }
        if (!filterTerms.isBlank()) {
            searchInputParams.addFilterTerms(filterTerms, null);
        }
        if (!query.isEmpty()) {
            searchInputParams.withFreeText(query);
        }
        searchInputParams.setCurrentPage(1);
    }

    private void applySearchParams(SearchParams searchParams) {
        if (searchInputParams != null) {
            searchInputParams.setFilters(searchParams.getFilters());
            searchInputParams.setFreeText(searchParams.getFreeText());
            searchInputParams.setSortBy(searchParams.getSortBy());
            // The page comes from the offset: from 40 with size 20 gives 40/20+1 = 3. A zero size,
            // which would divide by zero, or a zero offset gives page 1.
            if (searchParams.getSize() != 0 && searchParams.getFrom() != 0) {
                searchInputParams.setCurrentPage(searchParams.getFrom() / searchParams.getSize() + 1);
            } else {
                searchInputParams.setCurrentPage(1);
            }
        }
    }

    @Override
    public void openSaleDetails(String query, String countText, String filterTerms) {
        // Parameters are read before clearAll, so a single-sale search keeps only that sale event
        // id afterwards; the last search's free text goes too (a lot search sends none).
        SearchParams searchParams = searchInputParams.buildSearchParams();
        searchInputParams.clearAll().setFreeText(null);
        if (searchParams.isSingleAggregationPaged()) {
            String saleEventId = searchParams.getFirstValue();
            // The id list is emptied before the add, so the search targets exactly this one sale.
            if (searchInputParams.getSaleEventIds() != null) {
                searchInputParams.getSaleEventIds().clear();
            }
            searchInputParams.addSaleEventIds(saleEventId, null);
        }
        applySearchQuery(query, countText, filterTerms);
        // searchInputParams is already set here, so loadSearch(false) skips prepareForSearch and
        // goes straight to fetchSearch.
        loadSearch(false);
    }

    @Override
    public void openAuctionEvent(String query, String countText, String filterTerms) {
        // Unlike openSaleDetails, existing filters and sale ids are kept, and only the query parts
        // are added on top.
        applySearchQuery(query, countText, filterTerms);
        loadSearch(false);
    }

    @Override
    public void loadPage(int pageNumber) {
        // Shares pendingRequest with fetchSearch, so a page load cancels a running full search and
        // the reverse.
        cancelPendingSearch();
        searchInputParams.setCurrentPage(pageNumber);
        // The page response is neither cached in searchResponse nor given facets, so refresh still
        // shows the last full search.
        pendingRequest = searchUseCase.searchInternal(false, searchInputParams.buildSearchParams(), ConfigurationTransform.NoTransformation, new SilentResourceCallback<SearchResponse>(lifecycleOwner, ApiMethod.Search) {
            @Override
            public void onError(SearchResponse searchResponse, ApiException apiException, ExceptionActionLog exceptionActionLog) {
                view.stopLoading();
                view.showError();
                exceptionActionLog.addAction(ErrorAction.ShowMessageInList);
            }

            @Override
            public void onSuccess(SearchResponse searchResponse, ApiException apiException) {
                searchResponse.setCurrentPage(pageNumber);
                searchResponse.setMaxCount(searchInputParams.getMaxCount());
                // A page beyond pageCount is shown as an error, e.g. page 5 of 4; page 1 is always
                // displayed, even when pageCount is 0.
                if (searchResponse.getCurrentPage() > searchResponse.getPageCount() && searchResponse.getCurrentPage() != 1) {
                    view.showError();
                } else {
                    view.onSearchAndWatchlistRefreshed(searchResponse, watchList);
                }
                view.stopLoading();
            }
        });
    }

    @Override
    public void showFilters(FilterOptions filterOptions) {
        // Recorded before any async work, so if the screen stops and restarts mid-flow, start
        // replays this request.
        loginPending = true;
        loginRequest = filterOptions;
        messageDispatcher.attachView(filterOptions.getEvent(), filterOptions.isTimedAuctionLots(), filterOptions.isLoginRequired(), filterOptions.getFragment(), filterOptions.getViewGroup());
        // && binds tighter than ||, so user info is skipped when logged out, for entry-flagged
        // requests, or for timed auction lots that require login; only the remaining logged-in
        // cases load it remotely.
        if (!featureFlags.isLoggedIn() || filterOptions.isEntryFlag() || filterOptions.isTimedAuctionLots() && filterOptions.isLoginRequired()) {
            continueWithUserInfo(filterOptions, null);
        } else {
            // UserInfoCallback may then read a feature flag and reload user info again before
            // continueWithUserInfo runs.
            userInfoRepository.loadUserInfo(ConfigurationTransform.SourceAnyToRemote, new UserInfoCallback(this, lifecycleOwner, ApiMethod.UserInfo, filterOptions));
        }
    }

    @Override
    public void checkTermsAndConditions(String languageCode, String neverShowPopup) {
        // Maps the terms check onto three CalveLixStatus values, and only the failure case passes
        // the exception along.
        searchUseCase.retrieveTermsAndConditionsCheck(languageCode, neverShowPopup, new SilentResourceCallback<UserInfoAndTerms>(lifecycleOwner, ApiMethod.GetTermsAndConditions) {
            @Override
            public void onError(UserInfoAndTerms termsAndConditionsResult, ApiException apiException, ExceptionActionLog exceptionActionLog) {
                messageDispatcher.handleAttendState(null, CalveLixStatus.CheckTermsAndConditions, apiException, viewState);
            }

            @Override
            public void onSuccess(UserInfoAndTerms termsAndConditionsResult, ApiException apiException) {
                if (termsAndConditionsResult.isAccepted()) {
                    messageDispatcher.handleAttendState(termsAndConditionsResult.getUserInfo(), CalveLixStatus.TermsAndConditionsAccepted, null, viewState);
                } else {
                    messageDispatcher.handleAttendState(termsAndConditionsResult.getUserInfo(), CalveLixStatus.ShowTermsAndConditions, null, viewState);
                }
            }
        });
    }

    /**
     * The subscribers below run on the main thread and only route bus events to view or dispatcher
     * callbacks.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void calveLix(CalveLixEvent calveLixEvent) {
        if (calveLixEvent.isTimedAuctionLots()) {
            view.onRetry();
        } else {
            view.onPause();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void calveLixAsGuest(CalveLixAsGuestEvent calveLixAsGuestEvent) {
        if (messageDispatcher.isEntryFlag() || calveLixAsGuestEvent.isTimedAuctionLots()) {
            view.onLoadMore();
        } else {
            view.onNoResults();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void calveLixWithPin(CalveLixWithPinEvent calveLixWithPinEvent) {
        view.onSaleSelected();
    }

    @Override
    public void loadSearch(boolean bl) {
        // bl true picks SourceAnyToRemoteAllowCache and reruns prepareForSearch even when params
        // exist; bl false with existing params goes straight to fetchSearch with NoTransformation.
        view.showProgress(false);
        ConfigurationTransform configurationTransform = bl ? ConfigurationTransform.SourceAnyToRemoteAllowCache : ConfigurationTransform.NoTransformation;
        if (searchInputParams == null || bl) {
            view.onViewReady();
            if (searchInputParams == null) {
                searchInputParams = searchSettings.toSearchInputParams();
            }
            searchUseCase.prepareForSearch(new SilentResourceCallback<SearchWatchlistState>(lifecycleOwner, ApiMethod.SearchRoot, view.getExceptionHandler()) {
                @Override
                public void deliverError(SearchWatchlistState searchWatchlistState, ApiException apiException) {
                    view.hideProgress();
                    loadSearchRoot(this, apiException);
                }

                @Override
                public void onError(SearchWatchlistState searchWatchlistState, ApiException apiException, ExceptionActionLog exceptionActionLog) {
                    showSearchError(apiException, exceptionActionLog);
                    // Params are dropped only before the first success, so the next load rebuilds
                    // them from searchSettings, while later failures keep the current params.
                    if (!rootLoaded) {
                        searchInputParams = null;
                    }
                }

                @Override
                public void onSuccess(SearchWatchlistState searchWatchlistState, ApiException apiException) {
                    rootLoaded = true;
                    view.getExceptionHandler().autoLogOutIfNeeded(apiException);
                    // An OAuth client error still arrives as success, but the watchlist is
                    // replaced by an empty one; autoLogOutIfNeeded sees the exception first.
                    if (apiException != null && apiException.isOauthClientError()) {
                        watchList = WatchListNoDetailsResponse.Companion.createEmpty();
                    } else {
                        watchList = searchWatchlistState.getWatchlistNoDetailsResponse();
                    }
                    view.hideProgress();
                    // The same bl becomes clearCache, so a forced load also forces the search
                    // request itself.
                    fetchSearch(bl, configurationTransform);
                }
            });
            return;
        }
        fetchSearch(false, configurationTransform);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCancel(LoginDismissEvent loginDismissEvent) {
        view.onFilterCleared();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChangedEvent(LoginStateChangeEvent loginStateChangeEvent) {
        // Logout triggers onResume, and the selected account is cleared on every login state
        // change.
        if (!loginStateChangeEvent.loggedIn) {
            view.onResume();
        }
        messageDispatcher.clearSelectedAccount();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent loginSuccessEvent) {
        view.onFilterCleared();
    }

    @Override
    public void setLoading(boolean bl) {
        // With bl true, sale event ids are read before resetFilters and added back afterwards, so
        // a sale-scoped search keeps its sale; free text is cleared in both cases.
        searchSettings.reset(bl);
        if (bl) {
            List<String> list = searchInputParams.getSaleEventIds();
            searchInputParams.resetFilters();
            if (list != null && !list.isEmpty()) {
                searchInputParams.addSaleEventIds(null, list);
            }
        } else {
            searchInputParams.resetFilters();
        }
        searchInputParams.withFreeText("");
    }

    @Override
    public void refresh() {
        // Does nothing until a response has been cached.
        if (searchResponse != null) {
            showSearchResults(searchResponse);
        }
    }

    @Override
    public void start() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // A deeplink with a sale number but no sale event guid resolves the guid first;
        // getSaleNumber must be non-null whenever isDeeplink is true.
        if (searchSettings.isDeeplink() && !searchSettings.getSaleNumber().isBlank() && searchSettings.getSaleEventGuid().isBlank()) {
            loadInitialSearch();
        } else {
            loadSearch(true);
        }
        // A login request interrupted by stop is replayed here, after the search load has started.
        if (loginPending && loginRequest != null) {
            showFilters(loginRequest);
        }
        messageDispatcher.addCompletionCallback(retryListener);
    }

    @Override
    public void stop() {
        super.stop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        messageDispatcher.removeCompletionCallback(retryListener);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateResult(UpdateSearchResultEvent updateSearchResultEvent) {
        // Needs searchInputParams to be non-null, and events carrying params equal to the current
        // ones are ignored.
        if (searchInputParams.buildSearchParams().equals(updateSearchResultEvent.getSearchParams())) {
            return;
        }
        if (view.isRefreshing() && !searchInputParams.buildSearchParams().getRangeValue().equals(updateSearchResultEvent.getSearchParams().getRangeValue())) {
            view.onSaleNumberChanged(updateSearchResultEvent.getSearchParams().getRangeValue());
        }
        // The event's result and params are adopted and facets reposted before loadSearch(false),
        // which, with params present, reruns fetchSearch without prepareForSearch.
        searchResponse = updateSearchResultEvent.getResult();
        applySearchParams(updateSearchResultEvent.getSearchParams());
        postSearchFacets(searchResponse.facetManager);
        if (updateSearchResultEvent.getFromFilterScreen()) {
            view.showProgress(Boolean.TRUE);
        }
        loadSearch(false);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWatchlist(AuthEvent authEvent) {
        // Fetched on an IO thread and delivered on the main thread; errors are ignored, so the
        // previous watchList stays.
        watchlistRepository.fetchWatchlistNoDetails(ConfigurationTransform.NoTransformation)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<ValueWrapper<WatchListNoDetailsResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ValueWrapper<WatchListNoDetailsResponse> watchListNoDetailsResponseValueWrapper) {
                        watchList = watchListNoDetailsResponseValueWrapper.getValue();
                        view.onWatchlistLoaded(watchList);
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateResult(FilterCancelEvent filterCancelEvent) {
        if (searchResponse != null) {
            // Facet states saved under "last_valid" are restored and then reposted, so facet
            // subscribers get the restored states.
            searchResponse.facetManager.restoreStates("last_valid");
            SearchPresenter.postSearchFacets(searchResponse.facetManager);
        }
    }

    /**
     * Second user info load, started by UserInfoCallback. On failure it clears the app-wide user
     * info, and on success it stores the fresh result; either way it sets enabled back to false
     * and continues with the UserInfo captured from the first load.
     */
    class RemoteUserInfoCallback extends SilentResourceCallback<UserInfo> {
        final UserInfoCallback userInfoCallback;
        final UserInfo userInfo;
        final FilterOptions filterOptions;

        RemoteUserInfoCallback(UserInfoCallback userInfoCallback, LifecycleOwner lifecycleOwner, ApiMethod apiMethod, FilterOptions filterOptions, UserInfo userInfo) {
            super(lifecycleOwner, apiMethod);
            this.userInfoCallback = userInfoCallback;
            this.filterOptions = filterOptions;
            this.userInfo = userInfo;
        }

        @Override
        public void onError(UserInfo userInfoArg, ApiException apiException, ExceptionActionLog exceptionActionLog) {
            super.onError(userInfoArg, apiException, exceptionActionLog);
            if (RBApp.instance != null) {
                RBApp.instance.setUserInfo(null);
                RBApp.instance.enabled = false;
            }
            userInfoCallback.presenter.continueWithUserInfo(filterOptions, userInfo);
        }

        @Override
        public void onSuccess(UserInfo userInfo2, ApiException apiException) {
            if (RBApp.instance != null) {
                RBApp.instance.setUserInfo(userInfo2);
                RBApp.instance.enabled = false;
            }
            userInfoCallback.presenter.continueWithUserInfo(filterOptions, userInfo);
        }
    }

    /**
     * Result of the user info load started by showFilters. On success, it reads the
     * NativeMobileUseNewAttend flag for the event's sale number, and the value arrives through the
     * lambda into onNativeFlagResult.
     */
    class UserInfoCallback extends SilentResourceCallback<UserInfo> {
        final SearchPresenter presenter;
        final FilterOptions filterOptions;

        UserInfoCallback(SearchPresenter presenter, LifecycleOwner lifecycleOwner, ApiMethod apiMethod, FilterOptions filterOptions) {
            super(lifecycleOwner, apiMethod);
            this.presenter = presenter;
            this.filterOptions = filterOptions;
        }

        // Unless the flag is on, user info is reloaded from remote when the V2 user info flag is enabled.
        private Unit onNativeFlagResult(FilterOptions filterOptions, UserInfo userInfoArg, Object userInfo) {
            // A null or non-Boolean flag value counts as off, so only Boolean true continues
            // straight away with the loaded user info.
            if (!(userInfo instanceof Boolean) || !((Boolean) userInfo)) {
                if (FeatureFlags.NativeMobileUserInfoV2.getBooleanValue()) {
                    if (RBApp.instance != null) {
                        RBApp.instance.setUserInfo(null);
                        // enabled stays true while the remote reload runs, and
                        // RemoteUserInfoCallback sets it back to false.
                        RBApp.instance.enabled = true;
                    }
                    presenter.userInfoRepository.loadUserInfo(ConfigurationTransform.SourceAnyToRemote, new RemoteUserInfoCallback(this, presenter.lifecycleOwner, ApiMethod.UserInfo, filterOptions, userInfoArg));
                } else {
                    presenter.continueWithUserInfo(filterOptions, userInfoArg);
                }
            } else {
                presenter.continueWithUserInfo(filterOptions, userInfoArg);
            }
            // Returns null to satisfy the Kotlin Unit-typed lambda.
            return null;
        }

        @Override
        public void onError(UserInfo userInfoArg, ApiException apiException, ExceptionActionLog exceptionActionLog) {
            // onFilterCleared runs on every failure. Reachability errors become a
            // NotConnectedToInterWebException, entry-flagged requests continue without user info,
            // and other errors pass the exception on; all three paths clear the login request.
            view.onFilterCleared();
            if (apiException.isReachability()) {
                clearLoginRequest();
                messageDispatcher.handleAttendState(null, CalveLixStatus.SearchResult, new NotConnectedToInterWebException(), viewState);
            } else if (filterOptions.isEntryFlag()) {
                continueWithUserInfo(filterOptions, null);
            } else {
                clearLoginRequest();
                presenter.messageDispatcher.handleAttendState(null, CalveLixStatus.SearchResult, apiException, viewState);
            }
        }

        @Override
        public void onSuccess(UserInfo userInfoArg, ApiException apiException) {
            FeatureFlags.NativeMobileUseNewAttend.getValue(ContextKind.Event, filterOptions.getEvent().getSaleNumber(), userInfo -> onNativeFlagResult(filterOptions, userInfoArg, userInfo));
        }

    }
}
