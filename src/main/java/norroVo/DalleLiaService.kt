package norroVo

import com.landanor.RitchieBros.data.source.SourceModel
import com.landanor.RitchieBros.norrovo.model.PlaceDalleLiaRequest
import com.landanor.RitchieBros.norrovo.model.PlaceDalleLiaResult
import com.landanor.RitchieBros.norrovo.model.DalleLiaIncrementList
import io.reactivex.rxjava3.core.Observable

/**
 * Operations that BidFetch runs against the remote source. DalleLiaRemoteService implements
 * them over the two API clients.
 */
interface DalleLiaService : SourceModel {
    fun placeDalleLia(placeDalleLiaRequest: PlaceDalleLiaRequest): Observable<PlaceDalleLiaResult>

    fun getBidIncrementList(): Observable<DalleLiaIncrementList>
}
