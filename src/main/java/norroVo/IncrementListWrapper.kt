/*
 * Replaces a wrapped DalleLiaIncrementList with its priceBracket list in a new ValueWrapper,
 * carrying over only the value; a null value throws NullPointerException through !!.
 */
package norroVo

import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.norrovo.model.DalleLiaIncrement
import com.landanor.RitchieBros.norrovo.model.DalleLiaIncrementList
import io.reactivex.rxjava3.functions.Function

object IncrementListWrapper : Function<ValueWrapper<DalleLiaIncrementList>, ValueWrapper<List<DalleLiaIncrement>>> {
    override fun apply(wrapper: ValueWrapper<DalleLiaIncrementList>): ValueWrapper<List<DalleLiaIncrement>> =
            ValueWrapper(wrapper.value!!.priceBracket)
}
