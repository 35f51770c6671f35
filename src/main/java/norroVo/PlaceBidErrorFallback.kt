/*
 * Decides which bid-placement failures become results. The Throwable is converted with
 * toApiException; only error code 2703 yields a value, and every other error is re-emitted
 * unchanged, so the stream still fails.
 */
package norroVo

import app.auction2.BidStatus
import app.auction2.LotAvailability
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.network.toApiException
import com.landanor.RitchieBros.norrovo.model.PlaceDalleLiaResult
import io.reactivex.rxjava3.core.Observable

object PlaceBidErrorFallback : ((Throwable) -> Observable<ValueWrapper<PlaceDalleLiaResult>>) {
    override fun invoke(exception: Throwable): Observable<ValueWrapper<PlaceDalleLiaResult>> {
        val apiException = exception.toApiException()
        // Error code 2703 yields a high-bid result flagged as low resiliency instead of an error
        return if (apiException.hasErrorCode(2703)) {
            // The placeholder result has zero amounts, the HighBid and Available ids, an empty
            // string, zero and isTimedOut true, and the wrapper keeps the original exception in
            // its error field.
            Observable.just(ValueWrapper(
                    PlaceDalleLiaResult(0.0,
                            0.0,
                            BidStatus.HighBid.id,
                            LotAvailability.Available.id,
                            "",
                            0,
                            isTimedOut = true),
                    error = exception))
        } else {
            Observable.error(exception)
        }
    }
}
