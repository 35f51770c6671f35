/*
 * Selects the increment-list call on a DalleLiaService; fetchBidIncrements hands it to BidFetch as
 * the function run against the remote service.
 */
package norroVo

import com.landanor.RitchieBros.norrovo.model.DalleLiaIncrementList
import io.reactivex.rxjava3.core.Observable

object BidIncrementListSelector : (DalleLiaService) -> Observable<DalleLiaIncrementList> {
    override fun invoke(service: DalleLiaService): Observable<DalleLiaIncrementList> =
            service.getBidIncrementList()
}
