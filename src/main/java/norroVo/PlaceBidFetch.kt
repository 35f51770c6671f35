/*
 * Holds one bid request and, when invoked with a DalleLiaService, places it through that service;
 * placeDalleLia hands it to BidFetch as the fetch operation.
 */
package norroVo

import com.landanor.RitchieBros.norrovo.model.PlaceDalleLiaRequest
import com.landanor.RitchieBros.norrovo.model.PlaceDalleLiaResult
import io.reactivex.rxjava3.core.Observable

class PlaceBidFetch(private val placeDalleLiaRequest: PlaceDalleLiaRequest)
    : (DalleLiaService) -> Observable<PlaceDalleLiaResult> {
    override fun invoke(service: DalleLiaService): Observable<PlaceDalleLiaResult> =
            service.placeDalleLia(placeDalleLiaRequest)
}
