/*
 * On any error, emits one ValueWrapper holding a new DalleLiaIncrementList after
 * resetPriceBracket(); getBidIncrements uses this so failures yield a list instead of an error.
 */
package norroVo

import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.norrovo.model.DalleLiaIncrementList
import io.reactivex.rxjava3.core.Observable

object EmptyIncrementListErrorFallback : ((Throwable) -> Observable<ValueWrapper<DalleLiaIncrementList>>) {
    override fun invoke(throwable: Throwable): Observable<ValueWrapper<DalleLiaIncrementList>> =
            Observable.just(ValueWrapper(DalleLiaIncrementList().resetPriceBracket()))
}
