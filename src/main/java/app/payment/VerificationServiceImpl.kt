/*
 * Implements VerificationService by passing each call straight to an API client with no
 * scheduling, mapping or validation, unlike PaymentServiceImpl.fetchPaymentConfiguration. Most
 * calls go to marketplaceApi; loadCountriesList uses api and setupIntent uses marketplaceOAuthApi.
 * Results and errors come back exactly as the clients emit them.
 */
package app.payment

import com.landanor.RitchieBros.api.Api
import com.landanor.RitchieBros.api.MarketplaceApi
import com.landanor.RitchieBros.api.MarketplaceOAuthApi
import com.landanor.RitchieBros.profile.verify.model.CountriesList
import com.landanor.RitchieBros.profile.verify.model.DeleteCreditCardParam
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
import retrofit2.Response

/**
 * All three clients must be supplied, and each is read by at least one method, so none can be
 * dropped without changing a call's routing.
 */
class VerificationServiceImpl(
    private val marketplaceOAuthApi: MarketplaceOAuthApi,
    private val marketplaceApi: MarketplaceApi,
    private val api: Api
) : VerificationService {

    override fun checkAddress(params: VerifyAddressParam): Observable<VerifyAddressResult> {
        return marketplaceApi.checkAddress(params)
    }

    override fun checkCreditCard(params: VerifyCreditCardParam): Observable<VerifyCreditCardResult> {
        return marketplaceApi.checkCreditCard(params)
    }

    override fun checkPhoneCode(params: VerifyPhoneCodeParam): Observable<VerifyPhoneCodeResult> {
        return marketplaceApi.checkPhoneCode(params)
    }

    /**
     * paymentMethodId travels as its own argument alongside the params body; callers must inspect
     * the Response status, since success is not signalled by a parsed body.
     */
    override fun deleteCreditCard(paymentMethodId: String, params: DeleteCreditCardParam): Observable<Response<Void>> {
        return marketplaceApi.deleteCreditCard(paymentMethodId, params)
    }

    /**
     * The only call served by api rather than a marketplace client.
     */
    override fun loadCountriesList(): Observable<CountriesList> {
        return api.loadCountriesList()
    }

    override fun sendCodeToPhone(params: SendPhoneCodeParam): Observable<SendPhoneCodeResult> {
        return marketplaceApi.sendCodeToPhone(params)
    }

    /**
     * The only call routed through marketplaceOAuthApi; the other five marketplace calls use
     * marketplaceApi.
     */
    override fun setupIntent(setupIntentRequest: SetupIntentRequest): Observable<SetupIntentResponse> {
        return marketplaceOAuthApi.setupIntent(setupIntentRequest)
    }
}
