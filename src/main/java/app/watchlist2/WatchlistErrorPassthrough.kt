package app.watchlist2

import com.landanor.RitchieBros.api.datamodel.WatchlistResponse
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.network.toApiException
import io.reactivex.rxjava3.core.Observable

/**
 * Error handler: a failed fetch is reported and then re-emitted as an error.
 */
internal object WatchlistErrorPassthrough : (Throwable) -> Observable<ValueWrapper<WatchlistResponse>> {
    override fun invoke(throwable: Throwable): Observable<ValueWrapper<WatchlistResponse>> {
        throwable.toApiException().report()
        // Unlike WatchlistErrorFallback, the original throwable is re-emitted after reporting, so
        // subscribers still see the failure.
        return Observable.error(throwable)
    }
}
