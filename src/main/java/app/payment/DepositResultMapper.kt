/*
 * Unwraps deposit results emitted by PaymentRepository.depositCreditCard, as the map step of its
 * Observable chain.
 */
package app.payment

import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositResult
import io.reactivex.rxjava3.functions.Function

object DepositResultMapper : Function<ValueWrapper<CreditCardDepositResult>, CreditCardDepositResult> {
    override fun apply(valueWrapper: ValueWrapper<CreditCardDepositResult>): CreditCardDepositResult {
        val result = valueWrapper.value
        // A null wrapped value becomes a default-constructed result, so the chain never emits
        // null.
        return result ?: CreditCardDepositResult()
    }
}
