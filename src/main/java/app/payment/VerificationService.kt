/*
 * Declares the verification calls for addresses, credit cards, phone codes, card deletion, the
 * countries list and setup intents, each returned as an RxJava Observable. VerificationServiceImpl
 * implements every method by delegating to one of three API clients. The interface extends
 * SourceModel, as PaymentService does.
 */
package app.payment

import com.landanor.RitchieBros.data.source.SourceModel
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

interface VerificationService : SourceModel {
    fun checkAddress(params: VerifyAddressParam): Observable<VerifyAddressResult>
    fun checkCreditCard(params: VerifyCreditCardParam): Observable<VerifyCreditCardResult>
    fun checkPhoneCode(params: VerifyPhoneCodeParam): Observable<VerifyPhoneCodeResult>
    /**
     * Returns the raw Retrofit Response with a Void body, so callers must read the status code
     * rather than a parsed model to learn whether deletion succeeded.
     */
    fun deleteCreditCard(
        paymentMethodId: String,
        params: DeleteCreditCardParam
    ): Observable<Response<Void>>

    /**
     * The only call that takes no parameters.
     */
    fun loadCountriesList(): Observable<CountriesList>
    fun sendCodeToPhone(params: SendPhoneCodeParam): Observable<SendPhoneCodeResult>
    fun setupIntent(setupIntentRequest: SetupIntentRequest): Observable<SetupIntentResponse>
}
