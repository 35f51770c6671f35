/*
 * Payment view model whose setRepositories must run before any other call, since both repositories
 * are lateinit and throw when read unset. fetchPaymentConfiguration runs the lookup through
 * ExecutableOperation and reports to the callback, choosing the repository by flag. The two
 * deposit methods build request models from a UserAccountBundle and wrap the repository's
 * Observable in a Single. The Paysafe deposit goes through the credit card repository, and the
 * token deposit goes through the marketplace repository.
 */
package app.verify.flow

import app.payment.PaymentRepository
import app.profile.verify.UserAccountBundle
import app.viewmodel.operation.OperationViewModel
import app.viewmodel.operation.ResourceCallback

import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository
import com.landanor.RitchieBros.profile.verify.model.BillingDetails
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositParam
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositRequest
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositResponse
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositResult
import com.landanor.RitchieBros.profile.verify.model.CreditCardPaymentDetails
import com.landanor.RitchieBros.profile.verify.model.CustomerDetails
import com.landanor.RitchieBros.profile.verify.model.CustomerDetailsAuth
import com.landanor.RitchieBros.profile.verify.model.Money
import com.landanor.RitchieBros.profile.verify.model.PaymentConfiguration
import com.landanor.RitchieBros.profile.verify.model.PaymentDetails
import com.landanor.RitchieBros.profile.verify.model.TransactionType

import io.reactivex.rxjava3.core.Single

class PaymentManager : OperationViewModel() {

    private lateinit var creditCardRepository: PaymentRepository
    private lateinit var marketPlaceRepository: MarketPlaceRepository

    fun fetchPaymentConfiguration(
        accountId: String, useMarketplaceRepository: Boolean, callback: ResourceCallback<PaymentConfiguration>
    ) {
        // The operation id joins a fixed prefix with accountId, so each account gets its own id.
        ExecutableOperation(
            operationId = "getPaymentConfiguration:$accountId",
            callback = callback,
            repositoryCall = {
                if (useMarketplaceRepository)
                    marketPlaceRepository.paymentConfigurations(accountId) else creditCardRepository.loadPaymentConfiguration(accountId)
            }
        ).execute()
    }

    fun setRepositories(creditCardRepository: PaymentRepository, marketPlaceRepository: MarketPlaceRepository) {
        this.creditCardRepository = creditCardRepository
        this.marketPlaceRepository = marketPlaceRepository
    }

    fun depositWithPaysafeToken(
        param: UserAccountBundle,
        zip: String,
        feeAmount: Long,
        paysafeToken: String,
        preferredLanguage: String
    ): Single<CreditCardDepositResult> {
        // The customer details take user info and account data from the bundle, plus the requested
        // language.
        val customerDetails = CustomerDetails(param.userInfo, param.accountEx, preferredLanguage)
        // The fee is sent as a DEPOSIT transaction amount.
        val paymentDetails = PaymentDetails(TransactionType.DEPOSIT, feeAmount)

        val creditCardDepositParam = CreditCardDepositParam(
            zip,
            customerDetails,
            paymentDetails,
            paysafeToken
        )

        // The repository method is called immediately, and fromObservable relays its single item
        // on subscription. It signals an error if the source completes empty or emits more than
        // one item.
        return Single
                .fromObservable(creditCardRepository.depositCreditCard(creditCardDepositParam))
    }

    fun submitCreditCardDeposit(
        paymentToken: String,
        param: UserAccountBundle,
        addressCode: String,
        zip: String,
        amount: Number,
        billingCountryCode: String?
    ): Single<CreditCardDepositResponse> {
        // The auth record copies the account id and the user's name and email, along with the same
        // addressCode that BillingDetails receives.
        val customerDetailsAuth = CustomerDetailsAuth(
            account_id = param.accountEx.accountId,
            address_code = addressCode,
            first_name = param.userInfo.firstName,
            last_name = param.userInfo.lastName,
            email_address = param.userInfo.email
        )
        val billingDetails: BillingDetails = BillingDetails(zip, addressCode)
        // The amount is paired with billingCountryCode, which may be null.
        val paymentDetails: CreditCardPaymentDetails = CreditCardPaymentDetails(
             amount = Money(amount, billingCountryCode)
        )
        return Single
                .fromObservable(marketPlaceRepository.makeCreditCardDeposit(
                    CreditCardDepositRequest(
                        paymentToken,
                        customerDetailsAuth,
                        billingDetails,
                        paymentDetails)))
    }
}
