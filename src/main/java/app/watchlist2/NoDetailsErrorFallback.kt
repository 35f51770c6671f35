package app.watchlist2

import com.landanor.RitchieBros.api.datamodel.WatchListNoDetailsResponse
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.network.toApiException
import io.reactivex.rxjava3.core.Observable

/**
 * Error handler: a failed no-details fetch is reported and degrades to an
 * empty response.
 */
internal object NoDetailsErrorFallback : (Throwable) -> Observable<ValueWrapper<WatchListNoDetailsResponse>> {
    override fun invoke(throwable: Throwable): Observable<ValueWrapper<WatchListNoDetailsResponse>> {
        // The error is reported, then replaced by an empty response with no error attached, so
        // downstream a failure looks like an empty watchlist.
        throwable.toApiException().report()
        return Observable.just(ValueWrapper(WatchListNoDetailsResponse.createEmpty()))
    }
}
