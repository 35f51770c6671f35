package app.watchlist2

import com.landanor.RitchieBros.api.datamodel.WatchlistResponse
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.network.toApiException
import io.reactivex.rxjava3.core.Observable

/**
 * Error handler: a failed fetch is reported and degrades to an empty
 * watchlist carrying the error, rather than an error emission.
 */
internal object WatchlistErrorFallback : (Throwable) -> Observable<ValueWrapper<WatchlistResponse>> {
    override fun invoke(throwable: Throwable): Observable<ValueWrapper<WatchlistResponse>> {
        throwable.toApiException().report()
        // The empty response keeps the throwable in its error field, so callers get a normal value
        // but can still detect the failure.
        return Observable.just(ValueWrapper(WatchlistResponse.createEmpty(), error = throwable))
    }
}
