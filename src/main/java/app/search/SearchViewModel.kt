/*
 * Drives the search screen's data loading. The repositories are injected through initialize or
 * initFromComponent. Each public loader then wraps a repository call in an ExecutableOperation,
 * keyed by a string or by the search params, and runs it with the caller's ResourceCallback.
 * Several loads combine RxJava Observables with zip, merging search events, auction pages, sale
 * details, watchlist or user info into one ValueWrapper before converting to LiveData with
 * toLiveData. Searches build a SearchViewModelArgs snapshot from the sticky account status event
 * and report first-page results to analytics. Every lateinit dependency must be set before a
 * loader that uses it runs, or Kotlin throws UninitializedPropertyAccessException.
 */
package app.search

import app.auction.AuctionRepository2
import app.auth.CredentialStore
import app.auth.UserSessionManager
import app.di.AppComponent
import geolocation.Geolocation
import app.region.RegionTreeRepository
import registration.UserInfoAndTerms
import app.userinfo.UserInfoRepository
import app.viewmodel.operation.OperationViewModel
import app.viewmodel.operation.ResourceCallback
import app.search2.SearchResultLayout
import app.watchlist2.WatchlistRepository
import analytics3.AnalyticsTracker2
import search.LocaleProvider
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.amplify.data.AmplifyRepository
import com.landanor.RitchieBros.amplify.models.SaleEvent
import com.landanor.RitchieBros.api.datamodel.hawk.Taxonomy
import com.landanor.RitchieBros.contentful.models.AuctionEventPage
import com.landanor.RitchieBros.contentful.models.AuctionEventPageInputParams
import com.landanor.RitchieBros.data.source.ConfigurationTransform
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.data.source.toLiveData
import com.landanor.RitchieBros.event.AccountStatusLifecycleEvent
import com.landanor.RitchieBros.search.data.AutoSuggestionResponse
import com.landanor.RitchieBros.search.data.SaleEventDetails
import com.landanor.RitchieBros.search.data.SearchDataRepository
import com.landanor.RitchieBros.search.data.SearchEvents
import com.landanor.RitchieBros.search.data.SearchParams
import com.landanor.RitchieBros.search.data.SearchResponse
import com.landanor.RitchieBros.api.datamodel.WatchListNoDetailsResponse
import com.landanor.database.UserInfo
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus

class SearchViewModel : OperationViewModel() {

    /**
     * Set only by initialize; initFromComponent checks it, so a second component call keeps the
     * dependencies already injected.
     */
    private var initialized = false
    private lateinit var loginManager: UserSessionManager
    private lateinit var loginState: CredentialStore
    private lateinit var searchRepository: SearchDataRepository
    private lateinit var auctionRepository: AuctionRepository2
    private lateinit  var regionTreeRepository: RegionTreeRepository
    private lateinit var watchlistRepository: WatchlistRepository
    private lateinit var userInfoRepository: UserInfoRepository
    private lateinit var localeProvider: LocaleProvider
    /**
     * Public, unlike the other dependencies, but assigned in initialize together with them.
     */
    lateinit var analytics: AnalyticsTracker2
    private lateinit var amplifyRepository: AmplifyRepository

    /**
     * Reads the sticky AccountStatusLifecycleEvent from the default EventBus each time it is
     * called, so the account id reflects the latest posted status rather than one captured at
     * initialization.
     */
    private fun buildViewModelArgs(): SearchViewModelArgs {

        val accountStatusLifecycleEvent = EventBus.getDefault()
            .getStickyEvent(AccountStatusLifecycleEvent::class.java)

        // Falls back to "0" both when no sticky event has been posted and when the event reports a
        // logged-out user; for example, a logged-out event whose accountId is "123" still yields
        // "0".
        val accountId =
            accountStatusLifecycleEvent
                ?.run { if(loggedIn) accountId else "0" }
                ?: "0"

        // The resolved layout type travels inside the args that analytics receives with each
        // reported result.
        val searchResultViewModelType =
            SearchResultsFragment.resolveViewType(RBApp.D)

        return SearchViewModelArgs(localeProvider, accountId, searchResultViewModelType)
    }

    /**
     * Analytics is a side effect in doOnNext: every emitted wrapper passes through unchanged, and
     * only wrappers with a non-null value are reported, and only when trackAnalytics is true.
     */
    private fun fetchSearchResults(
        viewModelArgs: SearchViewModelArgs,
        params: SearchParams,
        trackAnalytics: Boolean,
        configurationTransformer: ConfigurationTransform
    ): Observable<ValueWrapper<SearchResponse>> {
        return searchRepository
            .searchWithDetails(params, configurationTransformer)
            .doOnNext{
                if (it.value != null) {
                    if (trackAnalytics) {
                        analytics.onSearchResults(it.value, viewModelArgs)
                    }
                }
            }
    }

    /**
     * True only for a page starting at offset 0 with a positive size: from=0, size=20 is true,
     * while from=20, size=20 or from=0, size=0 are false. searchInternal uses this so later pages
     * are not reported to analytics.
     */
    private fun isFirstPage(params: SearchParams) =
        params.from == 0 && params.size > 0

    /**
     * The key includes the auction id, so image loads for different auctions carry distinct
     * operation keys.
     */
    fun getAuctionImage(auctionId: String, callback: ResourceCallback<String>) {
        ExecutableOperation(
            "getAuctionImage:$auctionId",
            callback = callback,
            repositoryCall = { auctionRepository.getAuctionImageUrl(auctionId) }
        ).execute()
    }

    /**
     * Returns the repository Observable directly, with no ExecutableOperation or callback; the
     * caller must subscribe to it.
     */
    fun autoSuggest(searchText: String): Observable<ValueWrapper<AutoSuggestionResponse>> {
        return searchRepository.fetchAutoSuggestions(searchText);
    }

    fun loadCachedRegionTree(callback: ResourceCallback<Geolocation>){
        ExecutableOperation(
            "cachedRegionTree",
            callback = callback,
            repositoryCall = {
                regionTreeRepository.getCachedRegionTree()
            }).execute()
    }

    /**
     * A wrapper with a null value becomes SaleEventDetails.getEmptyObject(), so subscribers always
     * receive an object rather than null.
     */
    fun getSaleEventDetails(saleEventId : String): Observable<SaleEventDetails> {
        return searchRepository.fetchSaleEventDetails(saleEventId)
            .map {
                it.value ?: SaleEventDetails.getEmptyObject()
            }
    }


    /**
     * The search events wrapper is passed through as-is and converted with toLiveData for the
     * operation under a fixed key.
     */
    fun loadSearchEvents(callback: ResourceCallback<SearchEvents>){
        ExecutableOperation(
            "SearchEvents",
            callback = callback,
            repositoryCall = {
                searchRepository
                    .fetchSearchEvents()
                    .map { it }.toLiveData()
            }).execute()
    }

    /**
     * Assigns all ten dependencies, marks the view model initialized and returns this for
     * chaining. Unlike initFromComponent, calling it again overwrites the previous dependencies.
     */
    fun initialize(
        loginManager: UserSessionManager,
        loginState: CredentialStore,
        searchRepository: SearchDataRepository,
        auctionRepository: AuctionRepository2,
        regionTreeRepository: RegionTreeRepository,
        watchlistRepository: WatchlistRepository,
        userInfoRepository: UserInfoRepository,
        localeProvider: LocaleProvider,
        analytics: AnalyticsTracker2,
        amplifyRepository: AmplifyRepository
    ): SearchViewModel {

        this.loginManager = loginManager
        this.loginState = loginState
        this.searchRepository = searchRepository
        this.auctionRepository = auctionRepository
        this.regionTreeRepository = regionTreeRepository
        this.watchlistRepository = watchlistRepository
        this.userInfoRepository = userInfoRepository
        this.localeProvider = localeProvider
        this.analytics = analytics
        this.amplifyRepository = amplifyRepository

        initialized = true

        return this
    }


    /**
     * Pulls each dependency from the AppComponent and forwards them to initialize, but only on the
     * first call. Later calls return this without touching the component, so the first set of
     * dependencies stays in place.
     */
    fun initFromComponent(componentApplication: AppComponent): SearchViewModel {
        if (!initialized) {

            val loginManager = componentApplication.loginManager
            val loginState = componentApplication.tokenStore()
            val searchRepository = componentApplication.searchRepository()
            val auctionRepository = componentApplication.hawkService()
            val regionTreeRepository = componentApplication.regionTreeRepository()
            val watchlistRepository = componentApplication.oauthRepository()
            val userInfoRepository = componentApplication.authSession()
            val localeProvider = componentApplication.cacheManager()
            val analytics = componentApplication.getAnalytics()
            val amplifyRepository = componentApplication.amplifyRepository()

            initialize(loginManager, loginState, searchRepository, auctionRepository, regionTreeRepository, watchlistRepository, userInfoRepository, localeProvider, analytics, amplifyRepository)
        }

        return this
    }

    fun loadSingleAuction(saleEventGUID: String, callback: ResourceCallback<SaleEventData>) {

        // The auction event page query is built from the sale event GUID once, before the
        // operation runs.
        val inputParams = AuctionEventPageInputParams.generateInputParams(saleEventGUID)

        // zip waits for one emission from each of the four sources and combines them in order. If
        // any source errors, the combined stream errors, and it emits no more items than its
        // shortest source.
        ExecutableOperation(
            "loadSingleAuction-$saleEventGUID",
            callback = callback,
            repositoryCall = {
                Observable.zip<ValueWrapper<SearchEvents>, List<AuctionEventPage>, ValueWrapper<SaleEventDetails>, SaleEvent, ValueWrapper<SaleEventData>>(
                    searchRepository
                        .fetchSearchEvents(),
                    searchRepository.fetchAuctionEventPages(params = inputParams),
                    searchRepository.fetchSaleEventDetails(saleEventGUID),
                    auctionRepository.getSaleEvent(saleEventGUID),
                    { searchEventWrapper, auctionEventPageList, saleEventDetailsWrapper, saleEvent ->

                        val events = searchEventWrapper.value
                        // Missing events, or no event with this id, leave event null and
                        // saleNumber empty, so SaleEventData is still built from partial data.
                        val event = events?.findEventById(saleEventGUID)
                        val saleNumber = event?.saleNumber ?: ""

                        // Picks the first page whose saleEventGuid matches; null when none does.
                        val page = auctionEventPageList.firstOrNull { it.saleEventGuid == saleEventGUID }
                        val details = saleEventDetailsWrapper.value
                        // Two location lists are derived from the same saleEvent and kept as
                        // separate SaleEventData fields.
                        val locations = buildValidLocations(saleEvent)
                        val mapLocations = buildLocations(saleEvent)

                        ValueWrapper(
                            SaleEventData(
                                saleNumber,
                                locations,
                                mapLocations,
                                saleEvent,
                                event,
                                page,
                                details
                            )
                        )
                    })
                    .toLiveData()
            }).execute()
    }

    fun prepareForSearch(callback: ResourceCallback<SearchWatchlistState>) {

        // The key embeds the email hash, so operations for different signed-in users get different
        // keys.
        val userSpecificOperation = "prepareForSearch-${loginState.getEmailHashCode()}"

        ExecutableOperation(
            userSpecificOperation,
            callback = callback,
            repositoryCall = {
                val searchWatchlist =
                    if (loginState.isLoggedIn()) {

                        // Logged-in users get their watchlist zipped with the search events.
                        // Others get an empty watchlist, so both branches emit the same
                        // SearchWatchlistState shape.
                        val watchlistSource = watchlistRepository.fetchWatchlistNoDetails()

                        Observable.zip<ValueWrapper<WatchListNoDetailsResponse>, ValueWrapper<SearchEvents>, ValueWrapper<SearchWatchlistState>>(
                            watchlistSource,
                            searchRepository.fetchSearchEvents()
                        )
                        { watchlistWrapper, searchEventsWrapper ->

                            val watchlist = checkNotNull(watchlistWrapper.value)
                            // checkNotNull throws IllegalStateException inside the zipper if
                            // either wrapper carries no value, and RxJava turns that into an error
                            // on the stream.
                            val searchEvents = checkNotNull(searchEventsWrapper.value)

                            val watchlistSearchState = SearchWatchlistState(watchlist, searchEvents)

                            // The watchlist wrapper's error is copied into the result alongside
                            // the state, so the callback can see a watchlist error even when
                            // values are present.
                            ValueWrapper(watchlistSearchState, error=watchlistWrapper.error)
                        }
                    } else {
                        searchRepository.fetchSearchEvents()
                            .map { searchEventsWrapper ->
                                val watchlist = WatchListNoDetailsResponse.createEmpty()
                                // Same null rule as the logged-in branch: search events without a
                                // value fail the stream with IllegalStateException.
                                val searchEvents = checkNotNull(searchEventsWrapper.value)
                                ValueWrapper(SearchWatchlistState(watchlist, searchEvents))
                            }
                    }

                searchWatchlist.toLiveData()
            }).execute()
    }


    fun retrieveTermsAndConditionsCheck(accountId: String,
                                        auctionId: String,
                                        callback: ResourceCallback<UserInfoAndTerms>) {

        // The key joins both ids; account 42 with auction A7 gives
        // "retrieveTermsAndConditionsCheck-42-A7".
        val userSpecificOperation = "retrieveTermsAndConditionsCheck-$accountId-$auctionId"

        ExecutableOperation(
            userSpecificOperation,
            callback = callback,
            repositoryCall = {
                auctionRepository.getUserInfoWithTerms(accountId, auctionId, true)
            }).execute()
    }


    /**
     * Runs a search keyed by the given searchParams, without forcing a remote user info refresh.
     */
    fun search(searchParams: SearchParams,  callback: ResourceCallback<SearchResponse>) : Any {
        return searchInternal(false, searchParams, ConfigurationTransform.NoTransformation, callback)
    }

    /**
     * Runs a search; for single aggregation paged searches of a logged-in user it can also
     * refresh the user info from remote before delivering the results.
     */
    fun searchInternal(
        forceRemoteUserInfo: Boolean,
        searchParams: SearchParams,
        configurationTransformer: ConfigurationTransform,
        callback: ResourceCallback<SearchResponse>
    ): Any {
            // Evaluated once when the search is requested; only a first page (from 0, positive
            // size) is reported to analytics.
            val trackAnalytics = isFirstPage(searchParams)
            // The SearchParams object itself is the operation key, unlike the string keys used
            // elsewhere. The args are built inside repositoryCall, so the account id is read when
            // that call executes.
            return ExecutableOperation(
                searchParams,
                callback = callback,
                repositoryCall = {

                    val viewModelArgs = buildViewModelArgs()

                    val source = fetchSearchResults(
                        viewModelArgs,
                        searchParams,
                        trackAnalytics,
                        configurationTransformer)

                    if (searchParams.isSingleAggregationPaged()) {

                        // User info is refreshed only when all three conditions hold: single
                        // aggregation paging, forceRemoteUserInfo, and a logged-in user. Otherwise
                        // the search stream is used alone.
                        source
                            .run {
                                if (forceRemoteUserInfo) {
                                    if (loginState.isLoggedIn()) {

                                        // A failed remote fetch is replaced by
                                        // UserInfo.NO_USER_INFO, so a user info error cannot fail
                                        // the search.
                                        val userInfoSource =
                                            userInfoRepository
                                                .fetchUserInfo(ConfigurationTransform.SourceAnyToRemote)
                                                .onErrorReturnItem(ValueWrapper(UserInfo.NO_USER_INFO))

                                        // zipWith pairs each search result with a user info
                                        // emission and discards the user info. Results are
                                        // therefore delivered only after the user info fetch has
                                        // emitted.
                                        this
                                            .zipWith(userInfoSource)
                                            { resultValueWrapper, _ ->
                                                resultValueWrapper
                                            }
                                    } else this
                                } else this
                            }
                            .toLiveData()

                    } else source.toLiveData()

                }).execute()
    }

    /**
     * Loads the search taxonomy for the default search parameters.
     */
    fun loadTaxonomy(callback: ResourceCallback<Taxonomy>) {
        // The taxonomy is always loaded for SearchParams.createDefault(), not for the current
        // search, under a fixed key.
        ExecutableOperation(
            "marketplace-search",
            callback = callback,
            repositoryCall = {
                searchRepository.getTaxonomyLiveData(SearchParams.createDefault())
            }).execute()
    }


    /**
     * The snapshot passed with search results to analytics.onSearchResults. The locale is read
     * from the provider when the args are constructed, which happens once per search.
     */
    class SearchViewModelArgs(
        localeProvider: LocaleProvider,
        private val accountId: String,
        val searchResultViewModelType: SearchResultLayout) {

        /**
         * getLocale is called here in the initializer, so later locale changes do not affect an
         * already built snapshot.
         */
        private val locale = localeProvider.getLocale()
    }

}
