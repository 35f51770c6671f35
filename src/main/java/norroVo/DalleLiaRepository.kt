/*
 * Serves lot bid status, bid increments and bid placement to callers as Observables or LiveData.
 * Lot status calls go straight to the API clients, with fallbacks that turn errors into
 * failure-flagged status objects. Increments and bid placement run through BidFetch, which pairs
 * an id and a configuration (source, error behaviour, cache rules) with a function over the
 * DalleLiaRemoteService handed to the base DataRepository. Increment results are unwrapped to
 * their priceBracket list and delivered on the Android main thread.
 */
package norroVo

import app.auth.AnalyticsTracker
import app.auth.UserSessionManager
import app.network.errors.Resource
import app.dalleLia.BidDialogHelper.resumeOnError
import analytics3.AnalyticsTracker2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.landanor.RitchieBros.api.applySchedulers
import com.landanor.RitchieBros.api.applySchedulersWith
import com.landanor.RitchieBros.data.source.CacheBehaviour
import com.landanor.RitchieBros.data.source.CacheEntry
import com.landanor.RitchieBros.data.source.Configuration2
import com.landanor.RitchieBros.data.source.DataConfiguration
import com.landanor.RitchieBros.data.source.DataRepository
import com.landanor.RitchieBros.data.source.DataSource
import com.landanor.RitchieBros.data.source.ErrorBehaviour
import com.landanor.RitchieBros.data.source.ErrorBehaviour2
import com.landanor.RitchieBros.data.source.Logger
import com.landanor.RitchieBros.data.source.SourceModel
import com.landanor.RitchieBros.data.source.toLiveData
import com.landanor.RitchieBros.network.toApiException
import com.landanor.RitchieBros.norrovo.BidContext
import com.landanor.RitchieBros.norrovo.api.DalleLiaApi
import com.landanor.RitchieBros.norrovo.api.DalleLiaAuthenticatedApi
import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusAuthenticated
import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusUnauthenticated
import com.landanor.RitchieBros.norrovo.model.PlaceDalleLiaRequest
import com.landanor.RitchieBros.norrovo.model.PlaceDalleLiaResult
import com.landanor.RitchieBros.norrovo.model.DalleLiaIncrement
import com.landanor.RitchieBros.norrovo.model.DalleLiaIncrementList
import io.reactivex.rxjava3.core.Observable

/**
 * The base class receives a DalleLiaRemoteService built from the same session manager and API
 * clients, plus Logger.inMemoryCache as its in-memory cache.
 */
class DalleLiaRepository constructor (
        private val loginManager: UserSessionManager,
        private val dataManager: AnalyticsTracker,
        private val api: DalleLiaApi,
        private val authenticatedApi: DalleLiaAuthenticatedApi,
        private val analytics: AnalyticsTracker2
) : DataRepository<DalleLiaService, SourceModel>(DalleLiaRemoteService(loginManager, api, authenticatedApi), inMemoryCache = Logger.inMemoryCache) {

    /**
     * A null lotId makes no request and emits a default status. Otherwise any error is replaced by
     * a failure-flagged status through UnauthenticatedStatusErrorFallback, which also reports it.
     */
    fun getUnauthenticatedLotStatus(lotId: String?): Observable<LotDalleLiaStatusUnauthenticated> {
        return if (lotId != null) {
            api.getUnauthenticatedDalleLia(lotId).applySchedulers().onErrorReturn(UnauthenticatedStatusErrorFallback)
        } else {
            Observable.just(LotDalleLiaStatusUnauthenticated())
        }
    }

    /**
     * Uses the same null handling as the unauthenticated variant, but the request is given the
     * session manager's scheduler and errors are routed through resumeOnError with
     * AuthenticatedStatusErrorFallback.
     */
    fun getAuthenticatedLotStatus(lotId: String?): Observable<LotDalleLiaStatusAuthenticated> =
            if (lotId != null) {
                val dalleLiaStatusObservable = authenticatedApi.getAuthenticatedDalleLia(lotId)
                val bidStatus = dalleLiaStatusObservable.applySchedulersWith(loginManager.scheduler)
                resumeOnError(bidStatus, loginManager, AuthenticatedStatusErrorFallback)
            } else {
                Observable.just(LotDalleLiaStatusAuthenticated())
            }

    /**
     * In the LiveData variant, errors arrive as error Resources (ReturnError), and since
     * remoteOnly is false, DataSource.Any lets a cached value be used.
     */
    fun getBidIncrementsLiveData(): LiveData<Resource<List<DalleLiaIncrement>>> =
            fetchBidIncrements(ErrorBehaviour2(ErrorBehaviour.ReturnError), false).toLiveData()

    /**
     * Errors are replaced by the list from EmptyIncrementListErrorFallback, so subscribers receive
     * a list instead of an error; IncrementListExtractor then strips the ValueWrapper.
     */
    fun getBidIncrements(remoteOnly: Boolean): Observable<List<DalleLiaIncrement>> =
            fetchBidIncrements(ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue, customValueProvider = EmptyIncrementListErrorFallback), remoteOnly)
                    .map(IncrementListExtractor)

    /**
     * This is the shared pipeline for both increment getters under the one id "bidIncrementList".
     * With remoteOnly true it uses DataSource.Remote, otherwise DataSource.Any. The cache
     * behaviour gets NonEmptyIncrementFilter as its validator, which accepts only lists with a
     * non-empty priceBracket. Each result is then narrowed to the bare priceBracket list and
     * observed on the Android main thread.
     */
    private fun fetchBidIncrements(errorBehaviour: ErrorBehaviour2<DalleLiaIncrementList>, remoteOnly: Boolean) =
            BidFetch("bidIncrementList",
                    DataConfiguration(
                            if (remoteOnly) DataSource.Remote else DataSource.Any,
                            errorBehaviour,
                            CacheBehaviour(CacheBehaviour.defaultExpiry, CacheBehaviour.defaultMaxAge, validator = NonEmptyIncrementFilter)),
                    BidIncrementListSelector)
                    .execute()
                    .map(IncrementListWrapper)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

    fun placeDalleLia(placeDalleLiaRequest: PlaceDalleLiaRequest, bidContext: BidContext): LiveData<Resource<PlaceDalleLiaResult>> {
        val account = loginManager.getSelectedAccount()
        // With no selected account, it returns a LiveData already posted with an error Resource
        // and sends no request.
        if (account == null) {
            return MutableLiveData<Resource<PlaceDalleLiaResult>>().apply {
                postValue(Resource.error(null, IllegalStateException().toApiException()))
            }
        }

        placeDalleLiaRequest.equipmentId.toString()
        // The selected account's id overwrites any accountId the caller set, and it must be
        // assigned before the fetch id below is built from it.
        placeDalleLiaRequest.accountId = account.accountId

        // The id joins account and equipment, e.g. account 7 and equipment 42 give
        // "placeDalleLia:7-42". The call is remote only, and PlaceBidErrorFallback decides
        // which failures become results.
        return BidFetch("placeDalleLia:" + placeDalleLiaRequest.accountId + "-" + placeDalleLiaRequest.equipmentId,
                DataConfiguration(DataSource.Remote, ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue, customValueProvider = PlaceBidErrorFallback)),
                PlaceBidFetch(placeDalleLiaRequest))
                .execute()
                .toLiveData()
    }

    /**
     * Binds an id, a configuration and a service function to CacheFetchOperation. Being inner,
     * each instance belongs to this repository. The cache source and writer default to null.
     */
    private inner class BidFetch<V : Any>(id: String, configuration: Configuration2<V>, fetchOperation: (DalleLiaService.() -> Observable<V>), cachedSource: ((Any) -> Observable<CacheEntry<V>>)? = null, cacheWriter: ((Any, V, CacheBehaviour<V>) -> Unit)? = null) : CacheFetchOperation<V>(id, configuration, fetchOperation, cachedSource, cacheWriter)
}
