/*
 * Declares the gateway payment-deposit endpoints as a Retrofit interface. Each call carries the
 * same three static headers, including a versioned vendor media type in Accept. Both paths are
 * private and absolute.
 */
package com.landanor.RitchieBros.api

import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositParam
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositResult
import com.landanor.RitchieBros.profile.verify.model.PaymentConfiguration
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentApi {
    @Headers(HDR_APP_ID, HDR_ACCEPT_DEPOSIT, CONTENT_TYPE)
    @POST(CREDIT_CARD_DEPOSIT_END_POINT)
    fun makeCreditCardDeposit(@Body creditCardDepositParam: CreditCardDepositParam): Observable<CreditCardDepositResult>

    @Headers(HDR_APP_ID, HDR_ACCEPT_DEPOSIT, CONTENT_TYPE)
    @GET(PAYMENT_CONFIGURATION_END_POINT)
    fun paymentConfigurations(@Query("accountId") accountId: String): Observable<PaymentConfiguration>

    companion object {
        // Retrofit splits each header at the first colon and trims the value, so the missing space
        // after the colon does not matter.
        const val HDR_APP_ID = "X-APPLICATION-ID:APP_ID_PLACEHOLDER"
        const val HDR_ACCEPT_DEPOSIT = "Accept:application/vnd.rba.payment-deposit.v1+json"
        const val CONTENT_TYPE = "Content-Type:application/json"

        private const val PAYMENT_CONFIGURATION_END_POINT = "/rba-gtw/payment-deposit/user/currency"

        private const val CREDIT_CARD_DEPOSIT_END_POINT = "/rba-gtw/payment-deposit/authorize"
    }
}
