/*
 * Declares the payment calls that PaymentRepository's cached fetches invoke. PaymentServiceImpl
 * implements them against PaymentApi, and only the configuration fetch is validated.
 */
package app.payment

import com.landanor.RitchieBros.data.source.SourceModel
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositParam
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositResult
import com.landanor.RitchieBros.profile.verify.model.PaymentConfiguration
import io.reactivex.rxjava3.core.Observable

interface PaymentService : SourceModel {
    fun fetchPaymentConfiguration(accountId: String): Observable<PaymentConfiguration>
    fun makeCreditCardDeposit(param: CreditCardDepositParam): Observable<CreditCardDepositResult>
}
