/*
 * Implements DalleLiaService over two API clients. Placing a bid goes through the authenticated
 * client and is subscribed on the session manager's scheduler, while the increment list comes from
 * the plain client on the RxJava IO scheduler. DalleLiaRepository builds one as its remote source.
 */
package norroVo

import app.auth.UserSessionManager
import com.landanor.RitchieBros.norrovo.api.DalleLiaApi
import com.landanor.RitchieBros.norrovo.api.DalleLiaAuthenticatedApi
import com.landanor.RitchieBros.norrovo.model.PlaceDalleLiaRequest
import com.landanor.RitchieBros.norrovo.model.PlaceDalleLiaResult
import com.landanor.RitchieBros.norrovo.model.DalleLiaIncrementList
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class DalleLiaRemoteService(
        private val loginManager: UserSessionManager,
        private val api: DalleLiaApi,
        private val authenticatedApi: DalleLiaAuthenticatedApi
) : DalleLiaService {
    private fun getOAuthScheduler(): Scheduler = loginManager.scheduler

    /**
     * Subscribing on the session's scheduler makes the authenticated request start there rather
     * than on the caller's thread.
     */
    override fun placeDalleLia(placeDalleLiaRequest: PlaceDalleLiaRequest): Observable<PlaceDalleLiaResult> =
            authenticatedApi.placeDalleLia(placeDalleLiaRequest).subscribeOn(getOAuthScheduler())

    override fun getBidIncrementList(): Observable<DalleLiaIncrementList> =
            api.getBidIncrementList().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
}
