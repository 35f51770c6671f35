/*
 * Reads the "payload" argument to pick one of two paths. With no payload, the continue button runs
 * the card check. With a payload, it pays the deposit instead, and the deposit amount takes the
 * place of the skip link. Both paths build the same setup intent request from the account and the
 * user info. Each hands a single-result call to verifyPresenter under its own validating step.
 * enableInputs and disableInputs switch the apply bar's loading state and the skip link together.
 * The component built in onCreate comes before any button press.
 */
package com.landanor.RitchieBros.profile.verify.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.account.RiskTracker
import app.payment.PaymentRepository
import androidx.lifecycle.ViewModelProvider
import app.verify.flow.PaymentManager
import app.verify.flow.VerificationStep
import app.verify.flow.VerifyStateResolver
import com.landanor.RitchieBros.views.ViewUtils
import deposit.DepositRequest
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository
import com.landanor.RitchieBros.profile.verify.model.Customer
import com.landanor.RitchieBros.profile.verify.model.SetupIntentRequest
import com.landanor.RitchieBros.profile.verify.model.VerifyCreditCardParam
import app.profile.verify.ProcessingPresenterFactory
import com.stripe.android.view.CardInputWidget

/**
 * Card entry step: the card is set up as a payment method (a setup intent from the server), and
 * the server then checks the card of that setup. The user may skip this check and go to the deposit
 * options instead. Opened from the deposit amount screen (DepositCreditCard), the payload holds that
 * deposit request and the card set up pays the deposit.
 */
class CreditCardFragment : VerifyFragment() {

    lateinit var creditcardDesc: View
    lateinit var creditcardHoldDesc: View
    lateinit var depositAmountLayout: View
    lateinit var depositAmount: TextView
    lateinit var depositAmountChangeCta: View
    lateinit var creditcardDescCta: View
    lateinit var creditcardDescContainer: View
    lateinit var creditcardContainer: LinearLayout
    lateinit var iconVisa: ImageView
    lateinit var iconMaster: ImageView
    lateinit var iconAmex: ImageView
    lateinit var paysafeWebView: PaySafeWebView
    lateinit var progressBar: ProgressBar
    lateinit var scrollView: ScrollView
    lateinit var content: RelativeLayout
    lateinit var stripeAddCardWidget: CardInputWidget
    lateinit var skipIdentityCheckView: TextView
    lateinit var rootView: RelativeLayout

    /**
     * Only payDeposit reads these two, and it hands both to PaymentManager before submitting.
     */
    lateinit var paymentRepository: PaymentRepository
    lateinit var marketPlaceRepository: MarketPlaceRepository

    /**
     * Parsed again on every read, so nothing is cached. A missing or empty payload, or the literal
     * text "null", gives null, and the fragment then acts as the plain CreditCard step.
     */
    private val depositRequest: DepositRequest?
        get() = arguments?.getString("payload")?.takeIf { it.isNotEmpty() && it != "null" }?.let { DepositRequest.parse(it) }

    /**
     * Derived from depositRequest on each read, so the step follows the payload rather than being
     * stored.
     */
    override val currentState: VerificationStep
        get() = if (depositRequest == null) VerificationStep.CreditCard else VerificationStep.DepositCreditCard

    override fun getLayoutId(): Int = R.layout.fragment_verification_credit_card

    override fun getBackEventName(): String = "risk.credit.card.cancel"

    override fun getScreenName(): String = "risk-assessment-credit-card"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerCreditCardComponent.builder()
            .setModule((requireActivity().applicationContext as RBApp).component)
            .setComponent(ProcessingPresenterFactory(this))
            .build()
            .openCreditCard(this)
    }

    override fun initViews(view: View) {
        skipIdentityCheckView.setOnClickListener {
            RiskTracker.trackCredit("skip")
            // Skipping asks VerifyStateResolver for the next state from the account, as the
            // SkipIdentityCheck step with no extra data.
            applyStateResult(VerifyStateResolver.resolve(account, VerificationStep.SkipIdentityCheck, null))
        }
        applyBarHelper = ApplyBarHelper(view, R.string.continue_btn, "risk.credit.card.next") {
            // The payload is read again at each press, so the action always matches the current
            // arguments.
            depositRequest?.let { payDeposit(it) } ?: checkCreditCard()
        }
        depositRequest?.let { request ->
            depositAmount.text = request.depositAmountString
            // With a deposit the skip link is hidden, so the user must go through the payment.
            ViewUtils.show(depositAmountLayout)
            ViewUtils.hide(skipIdentityCheckView)
        }
    }

    override fun enableInputs() {
        applyBarHelper.stopLoading()
        skipIdentityCheckView.isEnabled = true
    }

    override fun disableInputs() {
        applyBarHelper.startLoading()
        skipIdentityCheckView.isEnabled = false
    }

    /**
     * The setup intent's id is the part of its client secret before "_secret_".
     */
    private fun checkCreditCard() {
        // The same organization id goes into both the customer of the setup intent and the later
        // check.
        val organizationId = account.organizationId
        val request = SetupIntentRequest(account.country, Customer(userInfo.email, organizationId))
        verifyPresenter.execute(VerificationStep.CreditCardValidating) {
            // Each setup intent from the stream feeds the check, and firstOrError keeps only the
            // first result, failing if the stream ends with none.
            verifyRepository.createSetupIntent(request, true)
                .flatMap { verifyRepository.checkCreditCard(VerifyCreditCardParam(organizationId, it.clientSecret.substringBefore("_secret_")), true) }
                .firstOrError()
        }
    }

    /**
     * The deposit shown (the request's limit, in whole currency units) is charged in cents to the card
     * of a new setup intent.
     */
    private fun payDeposit(request: DepositRequest) {
        // PaymentManager is scoped to this fragment, so repeated presses reuse one instance. The
        // repositories are set again before each submit.
        val payments = ViewModelProvider(this).get(PaymentManager::class.java)
        payments.setRepositories(paymentRepository, marketPlaceRepository)
        val setupRequest = SetupIntentRequest(account.country, Customer(userInfo.email, account.organizationId))
        verifyPresenter.execute(VerificationStep.DepositCreditCardValidating) {
            // Here firstOrError comes before flatMap, so only the first setup intent reaches the
            // deposit call.
            verifyRepository.createSetupIntent(setupRequest, true)
                .firstOrError()
                .flatMap {
                    // limit times 100 gives the charge in cents: a limit of 2500 becomes 250000.
                    // The country, the primary address's postal code and the account currency go
                    // with it.
                    payments.submitCreditCardDeposit(it.clientSecret.substringBefore("_secret_"), buildVerifyParams(),
                        account.country, account.primaryAddress.zipPostalCode, request.limit * 100, account.currency)
                }
        }
    }
}
