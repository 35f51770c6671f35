/*
 * Exposes payment configuration loading and credit card deposits for the app. Each request goes
 * through CachedFetch, which binds CacheFetchOperation to this repository's PaymentService. Every
 * request passes CachedFetch a string id, a DataConfiguration that selects DataSource.Any and
 * ErrorBehaviour.ReturnError, and a lambda that calls the service. Configuration results are
 * turned into LiveData of Resource, while deposits stay an Observable mapped through
 * DepositResultMapper.
 */
package app.payment

import androidx.lifecycle.LiveData
import app.network.errors.Resource
import com.landanor.RitchieBros.api.PaymentApi
import com.landanor.RitchieBros.data.source.CacheBehaviour
import com.landanor.RitchieBros.data.source.CacheEntry
import com.landanor.RitchieBros.data.source.Configuration2
import com.landanor.RitchieBros.data.source.DataConfiguration
import com.landanor.RitchieBros.data.source.DataRepository
import com.landanor.RitchieBros.data.source.DataSource
import com.landanor.RitchieBros.data.source.ErrorBehaviour
import com.landanor.RitchieBros.data.source.ErrorBehaviour2
import com.landanor.RitchieBros.data.source.toLiveData
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositParam
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositResult
import com.landanor.RitchieBros.profile.verify.model.PaymentConfiguration
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.UUID

/**
 * The PaymentServiceImpl built from the API and scheduler is the only argument passed to
 * DataRepository; callers supply nothing else.
 */
class PaymentRepository(
    paymentApi: PaymentApi,
    oauthScheduler: Scheduler
) : DataRepository<PaymentService, PaymentService>(
    PaymentServiceImpl(
        paymentApi,
        oauthScheduler
    )
) {
    /**
     * The id is "getPaymentConfiguration:" plus the account id, so account 42 gives
     * "getPaymentConfiguration:42" and different accounts never share an id; the CacheBehaviour
     * receives eightHours first and twelveHours second.
     */
    fun loadPaymentConfiguration(accountId: String): LiveData<Resource<PaymentConfiguration>> {
        return CachedFetch(
            "getPaymentConfiguration:" + accountId,
            DataConfiguration(
                DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnError),
                CacheBehaviour(CacheBehaviour.eightHours, CacheBehaviour.twelveHours)
            ),
            { it.fetchPaymentConfiguration(accountId) }
        ).execute().toLiveData()
    }

    /**
     * Unlike loadPaymentConfiguration, the result stays an Observable instead of LiveData, and
     * cache settings come from CacheBehaviour.factory.getShortCache() rather than fixed durations.
     */
    fun depositCreditCard(param: CreditCardDepositParam): Observable<CreditCardDepositResult> {
        // The cache key is built from the account id and a per-call unique id. execute() yields wrapped values, which
        // DepositResultMapper unwraps.
        return CachedFetch(
            "makeCreditCardDeposit:" + param.customerDetails.accountId + ":" + UUID.randomUUID(),
            DataConfiguration(
                DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnError),
                CacheBehaviour.factory.getShortCache()
            ),
            { it.makeCreditCardDeposit(param) }
        ).execute().map(DepositResultMapper)
    }

    // CacheFetchOperation bound to this repository's PaymentService
    private inner class CachedFetch<V : Any>(
        id: Any,
        configuration: Configuration2<V>,
        fetchOperation: (PaymentService) -> Observable<V>,
        loadPersistentError: ((PaymentService?) -> Observable<CacheEntry<V>>)? = null
    ) : CacheFetchOperation<V>(id, configuration, fetchOperation, loadPersistentError)
}
