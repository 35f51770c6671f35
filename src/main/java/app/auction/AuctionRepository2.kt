/*
 * Serves auction bidding data: fetching, checking and accepting terms and conditions, looking up
 * auction events, registering bidders and fetching attend links. Each operation builds a
 * CachedFetch from four parts: an id key, a configuration (data source, error behaviour, cache
 * behaviour) and a lambda that runs against the remote repository. Some also pass load and store
 * lambdas for the terms store. Calling execute() yields an Observable of ValueWrapper. Most public
 * methods zip these streams with the private combiner objects, deliver on the Android main thread
 * and expose LiveData. The combiners unwrap values with !!, so every zipped stream must carry a
 * non-null value.
 */
package app.auction

import app.auction2.BidStatusResult
import app.auth.UserSessionManager
import app.userinfo.UserInfoRepository
import com.landanor.RitchieBros.amplify.data.AmplifyRepository
import com.landanor.RitchieBros.api.Api
import com.landanor.RitchieBros.api.MarketplaceOAuthApi
import com.landanor.RitchieBros.api.OauthApi
import com.landanor.RitchieBros.api.datamodel.AuctionEvent
import com.landanor.RitchieBros.api.datamodel.AuthenticatedApiResponse
import com.landanor.RitchieBros.api.datamodel.BidderRegistrationRequest
import com.landanor.RitchieBros.api.datamodel.BidderRegistrationResponse
import com.landanor.RitchieBros.api.datamodel.TCCheckResponse
import com.landanor.RitchieBros.api.datamodel.TCFetchResponse
import com.landanor.RitchieBros.auctions.model.XciraAttendLink
import com.landanor.RitchieBros.auctions.model.XciraAttendRequest
import com.landanor.RitchieBros.data.source.CacheBehaviour
import com.landanor.RitchieBros.data.source.CacheEntry
import com.landanor.RitchieBros.data.source.Configuration2
import com.landanor.RitchieBros.data.source.ConfigurationTransform
import com.landanor.RitchieBros.data.source.DataConfiguration
import com.landanor.RitchieBros.data.source.DataRepository
import com.landanor.RitchieBros.data.source.DataSource
import com.landanor.RitchieBros.data.source.ErrorBehaviour
import com.landanor.RitchieBros.data.source.ErrorBehaviour2
import com.landanor.RitchieBros.data.source.RemoteSource
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.data.source.toLiveData
import com.landanor.RitchieBros.network.toApiException
import com.landanor.database.UserInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Function
import registration.TermsAndConditions
import registration.UserInfoAndTerms
import search.LocaleProvider

/**
 * The base RemoteSource receives a new AuctionRepositoryImpl, built from the session manager, both
 * OAuth APIs, the api and the user info repository, plus a new SharedPrefsTermsStore. Only the
 * locale provider, the user info repository and the sale-event repository are kept as fields.
 */
class AuctionRepository2(
    loginManager: UserSessionManager,
    oauthApi: OauthApi,
    api: Api,
    private val localeProvider: LocaleProvider,
    private val userInfoRepository: UserInfoRepository,
    private val amplifyRepository: AmplifyRepository,
    marketplaceOAuthApi: MarketplaceOAuthApi
) : RemoteSource<AuctionRepository, TermsStore>(
    AuctionRepositoryImpl(userInfoRepository, loginManager, oauthApi, api, marketplaceOAuthApi),
    SharedPrefsTermsStore()
) {
    /**
     * This call is remote only. The id joins both ids, for example
     * "acceptTermsAndConditions:a1-x9", so each account and auction pair gets its own key.
     */
    private fun acceptTermsAndConditions(accountId: String, auctionId: String) =
        CachedFetch(
            id = "acceptTermsAndConditions:$accountId-$auctionId",
            configuration = DataConfiguration.remote(),
            fetchOperation = { it.acceptTermsAndConditions(accountId, auctionId) }
        ).execute()

    /**
     * The id includes the current locale, so a locale change produces a new key. The locale is
     * read again when the fetch runs. Errors become NoAuctionEventOnError values instead of stream
     * errors, so callers such as getAuctionImageUrl still receive an emission.
     */
    private fun getAuctionEvent(
        auctionId: String,
        configurationTransformer: ConfigurationTransform = ConfigurationTransform.NoTransformation
    ) = CachedFetch(
        id = "getAuctionEvent:$auctionId-${localeProvider.getLocale()}",
        configuration = configurationTransformer
            .transform(
                DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue, customValueProvider = NoAuctionEventOnError),
                CacheBehaviour(CacheBehaviour.defaultExpiry, CacheBehaviour.defaultMaxAge)
            ),
        fetchOperation = { it.getAuctionEvent(auctionId, localeProvider.getLocale()) }
    ).execute().observeOn(AndroidSchedulers.mainThread())

    /**
     * The accepted flag goes to the remote check but is not part of the id, so true and false
     * calls share one key. The cache validator is AcceptedSelector. On store, the saved check for
     * this pair is cleared, and the fetched value and behaviour are ignored.
     */
    private fun termsAndConditionsConfirmation(
        accountId: String, auctionId: String, accepted: Boolean
    ) = CachedFetch(
        id = "termsAndConditionsConfirmation:$accountId-$auctionId",
        configuration = DataConfiguration(
            source = DataSource.Any,
            onErrorBehaviour = ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue, customValueProvider = TermsCheckErrorFallback),
            cacheBehaviour = CacheBehaviour(CacheBehaviour.defaultExpiry, validator = AcceptedSelector)
        ),
        fetchOperation = { it.checkTermsAndConditions(accountId, auctionId, accepted) },
        cacheLoad = { it.loadTermsCheck(accountId, auctionId) },
        cacheStore = { dataSource, _, _ -> dataSource.clearTermsCheck(accountId, auctionId) }
    ).execute()

    /**
     * accountId only shapes the id. The fetch itself uses just auctionId.
     */
    private fun fetchTermsAndConditions(accountId: String, auctionId: String) = CachedFetch(
        id = "termsAndConditions:$accountId-$auctionId",
        configuration = DataConfiguration.any(),
        fetchOperation = { it.fetchTermsAndConditions(auctionId) }
    ).execute()

    /**
     * This is the acceptance result alone, switched to the main thread before conversion to
     * LiveData.
     */
    fun observeTermsAcceptance(accountId: String, auctionId: String) =
        acceptTermsAndConditions(accountId, auctionId).observeOn(AndroidSchedulers.mainThread()).toLiveData()

    /**
     * zip waits for both the acceptance and the user info (refetched remotely via
     * SourceAnyToRemote) before emitting. UserInfoCombiner then discards the acceptance result. If
     * either stream errors, the zip errors.
     */
    fun observeUserInfoAcceptance(accountId: String, auctionId: String) =
        Observable.zip(acceptTermsAndConditions(accountId, auctionId),
            userInfoRepository.fetchUserInfo(ConfigurationTransform.SourceAnyToRemote),
            UserInfoCombiner
        ).observeOn(AndroidSchedulers.mainThread()).toLiveData()

    /**
     * The id depends only on saleFormat, so the request body does not affect the key. No cache is
     * used and errors pass through as errors. This method returns a plain Observable list, not
     * delivered on the main thread and not wrapped as LiveData.
     */
    fun getXciraAttendLinks(
        saleFormat: String,
        xciraAttendRequest: XciraAttendRequest,
        configurationTransformer: ConfigurationTransform
    ) = CachedFetch(
        id = "xciraAttendURL:$saleFormat",
        configuration = configurationTransformer.transform(
            DataSource.Any,
            ErrorBehaviour2(ErrorBehaviour.ReturnError),
            CacheBehaviour.getNoCacheBehaviour()
        ),
        fetchOperation = { it.getAttendUrl(saleFormat, xciraAttendRequest) }
    ).execute().map(XciraLinksMapper)

    /**
     * Maps the auction event, which is already observed on the main thread, to its image URL. When
     * the event has no image URL, the result is an empty string.
     */
    fun getAuctionImageUrl(auctionId: String) =
        getAuctionEvent(auctionId).map(ImageUrlExtractor).toLiveData()

    /**
     * Delegates entirely to the sale-event repository with the given transformer.
     */
    fun getSaleEvent(
        saleEventGUID: String,
        configurationTransformer: ConfigurationTransform = ConfigurationTransform.NoTransformation
    ) = amplifyRepository.getSaleEventAsObservable(saleEventGUID, configurationTransformer)

    /**
     * Remote only, with no cache. customer_id is passed both as a separate argument and inside the
     * request. The id takes the form "registerBidderForAuction:c1-s2".
     */
    fun registerBidder(request: BidderRegistrationRequest) = CachedFetch(
        id = "registerBidderForAuction:${request.customer_id}-${request.sale_event_id}",
        configuration = DataConfiguration(
            DataSource.Remote,
            ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue, customValueProvider = RegistrationErrorHandler),
            CacheBehaviour.getNoCacheBehaviour()
        ),
        fetchOperation = { it.registerBidder(request.customer_id, request) }
    ).execute().observeOn(AndroidSchedulers.mainThread()).toLiveData()

    /**
     * Remote only. The result is delivered on the main thread as LiveData.
     */
    fun registerForAuction(accountId: String, auctionId: String) =
        CachedFetch(
            id = "registerForAuction:$accountId-$auctionId",
            configuration = DataConfiguration.remote(),
            fetchOperation = { it.registerForAuction(accountId, auctionId) }
        ).execute().observeOn(AndroidSchedulers.mainThread()).toLiveData()

    /**
     * Pairs the fetched terms content with the check result's accepted flag to form a
     * BidStatusResult.
     */
    fun getTermsAndConditionsResult(accountId: String, auctionId: String, accepted: Boolean) = Observable.zip(
        fetchTermsAndConditions(accountId, auctionId),
        termsAndConditionsConfirmation(accountId, auctionId, accepted), TermsResultCombiner
    ).observeOn(AndroidSchedulers.mainThread()).toLiveData()

    /**
     * A three-way zip: it emits only once the terms, the check and the user info have each
     * emitted.
     */
    fun getTermsAndUserInfo(
        accountId: String, auctionId: String, accepted: Boolean
    ) = Observable.zip(fetchTermsAndConditions(accountId, auctionId),
        termsAndConditionsConfirmation(accountId, auctionId, accepted),
        userInfoRepository.fetchUserInfo(ConfigurationTransform.SourceAnyToRemote),
        TermsUserInfoCombiner).observeOn(AndroidSchedulers.mainThread()).toLiveData()

    /**
     * The argument order here is user info first, then the check, matching the parameter order of
     * UserInfoTermsCombiner.
     */
    fun getUserInfoWithTerms(accountId: String, auctionId: String, accepted: Boolean) =
        Observable.zip(userInfoRepository.fetchUserInfo(ConfigurationTransform.SourceAnyToRemote),
            termsAndConditionsConfirmation(accountId, auctionId, accepted),
            UserInfoTermsCombiner).observeOn(AndroidSchedulers.mainThread()).toLiveData()

    /**
     * As an inner class, this reaches the enclosing source's remote repository and terms store
     * through the base CacheFetchOperation. cacheLoad and cacheStore default to null when an
     * operation has no custom store logic.
     */
    private inner class CachedFetch<V : Any>(
        id: String,
        configuration: Configuration2<V>,
        fetchOperation: (AuctionRepository) -> Observable<V>,
        cacheLoad: ((TermsStore) -> Observable<CacheEntry<V>>)? = null,
        cacheStore: ((TermsStore, V, CacheBehaviour<V>) -> Unit)? = null
    ) : DataRepository<AuctionRepository, TermsStore>.CacheFetchOperation<V>(
        id, configuration, fetchOperation, cacheLoad, cacheStore
    )

    /**
     * Reports a check response's accepted flag. It is passed as the cache validator.
     */
    private object AcceptedSelector : (TCCheckResponse) -> Boolean {
        override fun invoke(it: TCCheckResponse) = it.accepted
    }

    /**
     * Replaces a failed terms check with a default TCCheckResponse, second argument true, with the
     * error attached. This gives the zipped combiners a non-null value.
     */
    private object TermsCheckErrorFallback : (Throwable) -> Observable<ValueWrapper<TCCheckResponse>> {
        override fun invoke(e: Throwable) = Observable.just(ValueWrapper(TCCheckResponse(), true, e))
    }

    /**
     * Emits the NO_AUCTION_EVENT value with the error attached, rather than failing the stream.
     */
    private object NoAuctionEventOnError : (Throwable) -> Observable<ValueWrapper<AuctionEvent>> {
        override fun invoke(it: Throwable) =
            Observable.just(ValueWrapper(AuctionEvent.NO_AUCTION_EVENT, error = it))
    }

    /**
     * Although configured as a custom value provider, this emits Observable.error, so the
     * registration stream still ends in error.
     */
    private object RegistrationErrorHandler : (Throwable) -> Observable<ValueWrapper<BidderRegistrationResponse>> {
        override fun invoke(it: Throwable): Observable<ValueWrapper<BidderRegistrationResponse>> {
            // Handles the failure as an API error, then passes the original error on.
            it.toApiException().logoutOnUnauthorized()
            return Observable.error(it)
        }
    }

    /**
     * Returns only the user info value. The validity and error of both inputs are dropped.
     */
    private object UserInfoCombiner :
        BiFunction<ValueWrapper<AuthenticatedApiResponse>, ValueWrapper<UserInfo>, ValueWrapper<UserInfo>> {
        override fun apply(
            t1: ValueWrapper<AuthenticatedApiResponse>,
            t2: ValueWrapper<UserInfo>
        ) = ValueWrapper(t2.value)
    }

    /**
     * Both values are unwrapped with !!, so a null value in either wrapper throws and fails the
     * zip.
     */
    private object TermsResultCombiner : BiFunction<ValueWrapper<TCFetchResponse>,
            ValueWrapper<TCCheckResponse>, ValueWrapper<BidStatusResult>> {
        override fun apply(
            t1: ValueWrapper<TCFetchResponse>,
            t2: ValueWrapper<TCCheckResponse>
        ) = ValueWrapper(BidStatusResult(t1.value!!.content, t2.value!!.accepted))
    }

    /**
     * The user info is unwrapped with !!, so a null value from any of the three streams throws
     * inside the zip.
     */
    private object TermsUserInfoCombiner : Function3<ValueWrapper<TCFetchResponse>,
            ValueWrapper<TCCheckResponse>, ValueWrapper<UserInfo>, ValueWrapper<TermsAndConditions>> {
        override fun apply(
            t1: ValueWrapper<TCFetchResponse>,
            t2: ValueWrapper<TCCheckResponse>,
            t3: ValueWrapper<UserInfo>
        ) = ValueWrapper(TermsAndConditions(t1.value!!.content, t2.value!!.accepted, t3.value!!))
    }

    /**
     * The result is built without the input wrappers' validity or error flags.
     */
    private object UserInfoTermsCombiner : BiFunction<ValueWrapper<UserInfo>,
            ValueWrapper<TCCheckResponse>, ValueWrapper<UserInfoAndTerms>> {
        override fun apply(
            t1: ValueWrapper<UserInfo>,
            t2: ValueWrapper<TCCheckResponse>
        ) = ValueWrapper(UserInfoAndTerms(t1.value!!, t2.value!!.accepted))
    }

    /**
     * Carries over isValid and error from the input and substitutes an empty string for a null
     * imageUrl. Like the combiners, it unwraps with !!, so a null event throws.
     */
    private object ImageUrlExtractor : Function<ValueWrapper<AuctionEvent>, ValueWrapper<String>> {
        override fun apply(t: ValueWrapper<AuctionEvent>) =
            ValueWrapper(t.value!!.imageUrl ?: "", t.isValid, t.error)
    }

    /**
     * Unwraps the list and returns a new empty ArrayList when the value is null, so callers never
     * receive null.
     */
    private object XciraLinksMapper :
        Function<ValueWrapper<List<XciraAttendLink>>, List<XciraAttendLink>> {
        override fun apply(it: ValueWrapper<List<XciraAttendLink>>) = it.value ?: arrayListOf()
    }
}
