/*
 * Reports any error from the unauthenticated lot-status request to ErrorReporter, then returns a
 * status flagged asFailure, so onErrorReturn ends the stream with that value instead of the error.
 */
package norroVo

import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusUnauthenticated
import com.landanor.RitchieBros.util.ErrorReporter
import io.reactivex.rxjava3.functions.Function

object UnauthenticatedStatusErrorFallback : Function<Throwable, LotDalleLiaStatusUnauthenticated> {
    override fun apply(throwable: Throwable): LotDalleLiaStatusUnauthenticated {
        ErrorReporter.report(throwable)
        return LotDalleLiaStatusUnauthenticated(asFailure = true)
    }
}
