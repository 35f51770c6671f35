/*
 * Forwards payment calls to PaymentApi.
 */
package app.payment

import com.landanor.RitchieBros.api.PaymentApi
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositParam
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositResult
import com.landanor.RitchieBros.profile.verify.model.PaymentConfiguration
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class PaymentServiceImpl(
    private val api: PaymentApi,
    private val oauthScheduler: Scheduler
) : PaymentService {

    /**
     * Subscribes on oauthScheduler and passes each emitted configuration through
     * PaymentConfigValidator, so an incomplete 3DS2 setup reaches subscribers as a
     * PaymentConfigException error instead of a value.
     */
    override fun fetchPaymentConfiguration(accountId: String): Observable<PaymentConfiguration> {
        return api.paymentConfigurations(accountId)
            .subscribeOn(oauthScheduler)
            .map(PaymentConfigValidator)
    }

    /**
     * Returned as-is: neither subscribeOn(oauthScheduler) nor any validation is applied to the
     * deposit call.
     */
    override fun makeCreditCardDeposit(creditCardDepositParam: CreditCardDepositParam): Observable<CreditCardDepositResult> {
        return api.makeCreditCardDeposit(creditCardDepositParam)
    }
}
