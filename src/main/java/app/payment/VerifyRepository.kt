/*
 * Runs the profile verification calls (address, credit card, phone code, setup intent, card
 * deletion and the countries list) through the repository's fetch machinery and returns Rx
 * streams. Each public method builds a FetchOperation with a string id, a data-source choice, an
 * error policy and a cache policy, then executes it. A null value in the result becomes a
 * default-constructed model. Every call except the countries list reports failures through
 * toApiException().report() and then re-emits the same throwable. The countries list alone uses a
 * long cache and the plain ReturnError policy.
 */
package app.payment

import com.landanor.RitchieBros.api.Api
import com.landanor.RitchieBros.api.MarketplaceApi
import com.landanor.RitchieBros.api.MarketplaceOAuthApi
import com.landanor.RitchieBros.data.source.CacheBehaviour
import com.landanor.RitchieBros.data.source.CacheEntry
import com.landanor.RitchieBros.data.source.DataConfiguration
import com.landanor.RitchieBros.data.source.DataRepository
import com.landanor.RitchieBros.data.source.DataSource
import com.landanor.RitchieBros.data.source.ErrorBehaviour
import com.landanor.RitchieBros.data.source.ErrorBehaviour2 as ErrorConfiguration
import com.landanor.RitchieBros.data.source.DataConfiguration as FetchConfiguration
import com.landanor.RitchieBros.data.source.SourceModel
import com.landanor.RitchieBros.network.toApiException
import com.landanor.RitchieBros.profile.verify.model.CountriesList
import com.landanor.RitchieBros.profile.verify.model.DeleteCreditCardParam
import com.landanor.RitchieBros.profile.verify.model.SendMethod
import com.landanor.RitchieBros.profile.verify.model.SendPhoneCodeParam
import com.landanor.RitchieBros.profile.verify.model.SendPhoneCodeResult
import com.landanor.RitchieBros.profile.verify.model.SetupIntentRequest
import com.landanor.RitchieBros.profile.verify.model.SetupIntentResponse
import com.landanor.RitchieBros.profile.verify.model.VerifyAddressParam
import com.landanor.RitchieBros.profile.verify.model.VerifyAddressResult
import com.landanor.RitchieBros.profile.verify.model.VerifyCreditCardParam
import com.landanor.RitchieBros.profile.verify.model.VerifyCreditCardResult
import com.landanor.RitchieBros.profile.verify.model.VerifyPhoneCodeParam
import com.landanor.RitchieBros.profile.verify.model.VerifyPhoneCodeResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The three API clients are passed only into the VerificationServiceImpl that becomes the remote
 * source; the repository keeps no field for them.
 */
class VerifyRepository(
    marketplaceOAuthApi: MarketplaceOAuthApi,
    marketplaceApi: MarketplaceApi,
    api: Api
) : DataRepository<VerificationService, SourceModel>(
    remoteSource = VerificationServiceImpl(
        marketplaceOAuthApi = marketplaceOAuthApi,
        marketplaceApi = marketplaceApi,
        api = api
    )
) {
    /**
     * When remote is true the lookup is forced to DataSource.Remote; otherwise DataSource.Any lets
     * the base repository pick the source. No caching is applied. An error is reported, then
     * passed on unchanged as Observable.error. A successful but null value maps to an empty
     * VerifyAddressResult, so subscribers never see null.
     */
    fun checkAddress(params: VerifyAddressParam, remote: Boolean = false) =
        FetchOperation<VerifyAddressResult>(
            "CheckAddress",
            configuration = FetchConfiguration(
                if (remote) DataSource.Remote else DataSource.Any,
                ErrorConfiguration(ErrorBehaviour.ReturnCustomValue, customValueProvider = { throwable ->
                    throwable.toApiException().report()
                    Observable.error(throwable)
                }),
                CacheBehaviour.getNoCacheBehaviour()
            ),
            fetchOperation = { it.checkAddress(params) }
        ).execute().map { it.value ?: VerifyAddressResult() }

    /**
     * Follows the same pattern as checkAddress. A null card result becomes
     * VerifyCreditCardResult(), and errors are reported and then re-raised.
     */
    fun checkCreditCard(params: VerifyCreditCardParam, remote: Boolean = false) =
        FetchOperation<VerifyCreditCardResult>(
            "CheckCreditCard",
            configuration = FetchConfiguration(
                if (remote) DataSource.Remote else DataSource.Any,
                ErrorConfiguration(ErrorBehaviour.ReturnCustomValue, customValueProvider = { throwable ->
                    throwable.toApiException().report()
                    Observable.error(throwable)
                }),
                CacheBehaviour.getNoCacheBehaviour()
            ),
            fetchOperation = { it.checkCreditCard(params) }
        ).execute().map { it.value ?: VerifyCreditCardResult() }

    /**
     * This is private and is only reached through verifyPhoneCodeSingle, which never passes
     * remote. So in practice it always reads from DataSource.Any.
     */
    private fun CheckPhoneCode(param: VerifyPhoneCodeParam, remote: Boolean = false) =
        FetchOperation<VerifyPhoneCodeResult>(
            "CheckPhoneCode",
            configuration = FetchConfiguration(
                if (remote) DataSource.Remote else DataSource.Any,
                ErrorConfiguration(ErrorBehaviour.ReturnCustomValue, customValueProvider = { throwable ->
                    throwable.toApiException().report()
                    Observable.error(throwable)
                }),
                CacheBehaviour.getNoCacheBehaviour()
            ),
            fetchOperation = { it.checkPhoneCode(param) }
        ).execute().map { it.value ?: VerifyPhoneCodeResult() }

    /**
     * Adapts the Observable from CheckPhoneCode to a Single for callers that expect one result.
     */
    fun verifyPhoneCodeSingle(phoneString: String, token: String, organizationId: String): Single<VerifyPhoneCodeResult> {
        // Arguments are passed positionally as token, phone, organization id, which differs from
        // this method's own parameter order. Keep it in step with VerifyPhoneCodeParam's
        // constructor. Single.fromObservable fails if the source completes empty or emits more
        // than one item.
        return Single.fromObservable(CheckPhoneCode(VerifyPhoneCodeParam(token, phoneString, organizationId)))
    }

    /**
     * The FetchOperation type is inferred from deleteCreditCard's return type. Whatever the
     * service returns is discarded and each emission becomes an empty string, so callers only
     * learn success or failure.
     */
    fun deleteCreditCard(paymentMethodId: String, params: DeleteCreditCardParam, remote: Boolean = false) =
        FetchOperation(
            "DeleteCreditCard",
            configuration = FetchConfiguration(
                if (remote) DataSource.Remote else DataSource.Any,
                ErrorConfiguration(ErrorBehaviour.ReturnCustomValue, customValueProvider = { throwable ->
                    throwable.toApiException().report()
                    Observable.error(throwable)
                }),
                CacheBehaviour.getNoCacheBehaviour()
            ),
            fetchOperation = { it.deleteCreditCard(paymentMethodId, params) }
        ).execute().map { "" }

    /**
     * This operation takes no remote flag and always uses DataSource.Any with the long cache, so
     * repeated calls may be served from cache. Errors go out via ReturnError without the report
     * step used elsewhere. A null value becomes an empty CountriesList.
     */
    fun loadCountriesList() =
        FetchOperation<CountriesList>(
            "CountriesList",
            configuration = FetchConfiguration(
                DataSource.Any,
                ErrorConfiguration(ErrorBehaviour.ReturnError),
                CacheBehaviour.getLongCache()
            ),
            fetchOperation = { it.loadCountriesList() }
        ).execute().map { it.value ?: CountriesList() }

    /**
     * This is private and used only by sendCodeToPhone, so the remote flag keeps its false
     * default. The fetch is routed to the service's sendCodeToPhone.
     */
    private fun SendPhoneCode(param: SendPhoneCodeParam, remote: Boolean = false) =
        FetchOperation<SendPhoneCodeResult>(
            "SendPhoneCode",
            configuration = FetchConfiguration(
                if (remote) DataSource.Remote else DataSource.Any,
                ErrorConfiguration(ErrorBehaviour.ReturnCustomValue, customValueProvider = { throwable ->
                    throwable.toApiException().report()
                    Observable.error(throwable)
                }),
                CacheBehaviour.getNoCacheBehaviour()
            ),
            fetchOperation = { it.sendCodeToPhone(param) }
        ).execute().map { it.value ?: SendPhoneCodeResult() }


    /**
     * Wraps the phone and delivery method into SendPhoneCodeParam and exposes the single result as
     * a Single.
     */
    fun sendCodeToPhone(phoneString: String, sendMethod: SendMethod): Single<SendPhoneCodeResult> {
        return Single.fromObservable(SendPhoneCode(SendPhoneCodeParam(phoneString, sendMethod)))
    }

    /**
     * Uses the id "SetupIntent" and calls the service's setupIntent. A null response becomes
     * SetupIntentResponse(), and errors are reported before being re-emitted.
     */
    fun createSetupIntent(params: SetupIntentRequest, remote: Boolean = false) =
        FetchOperation<SetupIntentResponse>(
            "SetupIntent",
            configuration = FetchConfiguration(
                if (remote) DataSource.Remote else DataSource.Any,
                ErrorConfiguration(ErrorBehaviour.ReturnCustomValue, customValueProvider = { throwable ->
                    throwable.toApiException().report()
                    Observable.error(throwable)
                }),
                CacheBehaviour.getNoCacheBehaviour()
            ),
            fetchOperation = { it.setupIntent(params) }
        ).execute().map { it.value ?: SetupIntentResponse() }

    /**
     * This inner subclass lets each method above build a CacheFetchOperation with only an id, a
     * configuration and a fetch lambda. cacheLoader and cacheWriter default to null, and none of
     * the calls here supply them.
     */
    private inner class FetchOperation<V : Any>(
        id: String,
        configuration: DataConfiguration<V>,
        fetchOperation: (VerificationService) -> Observable<V>,
        cacheLoader: ((Any) -> Observable<CacheEntry<V>>)? = null,
        cacheWriter: ((Any, V, CacheBehaviour<V>) -> Unit)? = null
    ) : CacheFetchOperation<V>(id, configuration, fetchOperation, cacheLoader, cacheWriter)
}
