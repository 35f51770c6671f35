/*
 * Serves the watchlist through cached fetch operations over WatchlistRemoteSource. Each public
 * call builds an error behaviour and a configuration, then runs a WatchlistFetch under a cache key
 * built from getEmailHashCode, with a selector object choosing which source call supplies the
 * data. The two full-watchlist entry points differ only in their error handler. clearCache drops
 * both keys.
 */
package app.watchlist2

import androidx.lifecycle.LiveData
import app.auth.AnalyticsTracker
import app.auth.AuthEvent
import app.auth.LoginManager
import app.auth.UserSessionManager
import app.network.errors.Resource
import com.landanor.RitchieBros.api.MarketplaceOAuthApi
import com.landanor.RitchieBros.api.datamodel.WatchListNoDetailsResponse
import com.landanor.RitchieBros.api.datamodel.WatchlistResponse
import com.landanor.RitchieBros.data.source.CacheBehaviour
import com.landanor.RitchieBros.data.source.CacheEntry
import com.landanor.RitchieBros.data.source.Configuration2
import com.landanor.RitchieBros.data.source.ConfigurationTransform
import com.landanor.RitchieBros.data.source.DataConfiguration
import com.landanor.RitchieBros.data.source.DataSource
import com.landanor.RitchieBros.data.source.ErrorBehaviour
import com.landanor.RitchieBros.data.source.ErrorBehaviour2
import com.landanor.RitchieBros.data.source.RemoteSource
import com.landanor.RitchieBros.data.source.SourceModel
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.data.source.toLiveData
import io.reactivex.rxjava3.core.Observable

class WatchlistRepository(
    private val loginManager: UserSessionManager,
    private val loginCore: LoginManager,
    private val dataManager: AnalyticsTracker,
    marketplaceOAuthApi: MarketplaceOAuthApi
) : RemoteSource<WatchlistSource, SourceModel>(
    remoteSource = WatchlistRemoteSource(loginManager, marketplaceOAuthApi)
) {

    /**
     * A getter, so the key is recomputed on every read and follows whatever getEmailHashCode
     * returns when a fetch or clearCache runs; it uses ':' where the no-details key uses '-'.
     */
    private val watchlistCacheKey: String
        get() = "getWatchlist:${loginCore.getEmailHashCode()}"

    private val noDetailsCacheKey: String
        get() = "getWatchlistNoDetails-${loginCore.getEmailHashCode()}"

    fun fetchWatchlistNoDetails(
        configurationTransformer: ConfigurationTransform = ConfigurationTransform.NoTransformation
    ): Observable<ValueWrapper<WatchListNoDetailsResponse>> {
        // A failed fetch is reported and replaced by an empty no-details response, so subscribers
        // get a value instead of an error.
        val behaviour = ErrorBehaviour2(
            ErrorBehaviour.ReturnCustomValue,
            customValueProvider = NoDetailsErrorFallback
        )

        // Unlike the full watchlist, this passes DataSource.Any and a CacheBehaviour built with
        // defaultMaxAge for both arguments before the caller's transformer is applied.
        return WatchlistFetch(
            noDetailsCacheKey,
            configurationTransformer.transform(
                DataSource.Any,
                behaviour,
                CacheBehaviour(CacheBehaviour.defaultMaxAge, CacheBehaviour.defaultMaxAge)
            ),
            NoDetailsSelector
        ).execute()
    }

    private fun fetchWatchlistResponse(
        behaviour: ErrorBehaviour2<WatchlistResponse>,
        configurationTransformer: ConfigurationTransform = ConfigurationTransform.NoTransformation
    ): Observable<ValueWrapper<WatchlistResponse>> {
        return WatchlistFetch(
            watchlistCacheKey,
            configurationTransformer.transform(DataConfiguration.forErrorBehaviour(behaviour)),
            WatchlistSelector
        ).execute()
    }

    fun observeWatchlist(): LiveData<Resource<WatchlistResponse>> {
        // The lambda that always returns false is passed through as it is;
        // WatchlistErrorPassthrough reports the failure and re-emits it, so the stream handed to
        // toLiveData ends in an error.
        val errorBehaviour = ErrorBehaviour2(
            ErrorBehaviour.ReturnCustomValue,
            { false },
            WatchlistErrorPassthrough
        )

        return fetchWatchlistResponse(errorBehaviour).toLiveData()
    }

    fun fetchWatchlist(
        configurationTransformer: ConfigurationTransform
    ): Observable<ValueWrapper<WatchlistResponse>> {
        // This is the same as observeWatchlist except for the handler: WatchlistErrorFallback
        // emits an empty WatchlistResponse with the throwable attached, so callers can inspect the
        // error while the stream completes normally.
        val errorBehaviour = ErrorBehaviour2(
            ErrorBehaviour.ReturnCustomValue,
            { false },
            WatchlistErrorFallback
        )

        return fetchWatchlistResponse(errorBehaviour, configurationTransformer)
    }

    /**
     * Removes both entries under the current key values, then posts an AuthEvent; if inMemoryCache
     * is null nothing is removed, but the event is still posted.
     */
    fun clearCache() {
        inMemoryCache?.remove<Any>(watchlistCacheKey)
        inMemoryCache?.remove<Any>(noDetailsCacheKey)
        AuthEvent().postToDefault()
    }

    /**
     * Fetch operation run against the watchlist source.
     */
    private inner class WatchlistFetch<V : Any>(
        id: String,
        configuration: Configuration2<V>,
        fetchOperation: (WatchlistSource) -> Observable<V>,
        cacheLookup: ((SourceModel) -> Observable<CacheEntry<V>>)? = null,
        cacheStore: ((SourceModel, V, CacheBehaviour<V>) -> Unit)? = null
    ) : CacheFetchOperation<V>(id, configuration, fetchOperation, cacheLookup, cacheStore)
}
