/*
 * Unwraps the increment list from a ValueWrapper for getBidIncrements; a null value makes !! throw
 * NullPointerException, which fails the stream.
 */
package norroVo

import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.norrovo.model.DalleLiaIncrement
import io.reactivex.rxjava3.functions.Function

object IncrementListExtractor : Function<ValueWrapper<List<DalleLiaIncrement>>, List<DalleLiaIncrement>> {
    override fun apply(wrapper: ValueWrapper<List<DalleLiaIncrement>>): List<DalleLiaIncrement> =
            wrapper.value!!
}
