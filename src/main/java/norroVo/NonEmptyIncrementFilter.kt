/*
 * Accepts an increment list only when its priceBracket has entries; fetchBidIncrements uses it as
 * the cache validator.
 */
package norroVo

import com.landanor.RitchieBros.norrovo.model.DalleLiaIncrementList

object NonEmptyIncrementFilter : (DalleLiaIncrementList) -> Boolean {
    override fun invoke(innerValue: DalleLiaIncrementList): Boolean =
            innerValue.priceBracket.isNotEmpty()
}
