/*
 * Maps any Throwable to a one-item Observable holding a LotDalleLiaStatusAuthenticated flagged
 * asFailure, so a failed authenticated status fetch still yields a value.
 */
package norroVo

import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusAuthenticated
import io.reactivex.rxjava3.core.Observable

object AuthenticatedStatusErrorFallback : (Throwable) -> Observable<LotDalleLiaStatusAuthenticated> {
    override fun invoke(error: Throwable): Observable<LotDalleLiaStatusAuthenticated> =
            Observable.just(LotDalleLiaStatusAuthenticated(asFailure = true))
}
