/*
 * Shows the confirmation screen after a credit card deposit. onCreate parses the step payload into
 * a DepositConfirmation and reports the completion, plus the account's limit figures, to
 * RiskTracker. initViews then fills the three info rows, the fine print and the animation from
 * that parsed confirmation, so parsing has to come first. The apply bar's action moves the flow on
 * to FinalSuccess with an empty result.
 */
package com.landanor.RitchieBros.profile.verify.view.deposit

import app.di.AppConfig
import deposit.DepositConfirmation
import deposit.parseConfirmation
import io.reactivex.rxjava3.core.Single
import app.account.RiskTracker
import app.verify.flow.VerificationStep

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.airbnb.lottie.LottieAnimationView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.profile.verify.model.FinalSuccessResult
import com.landanor.RitchieBros.profile.verify.view.ApplyBarHelper
import com.landanor.RitchieBros.profile.verify.view.VerifyFragment

class DepositCreditCardCompleteFragment : VerifyFragment() {
    @BindView(R.id.deposit_confirmation_info) lateinit var confirmInfoView: DepositInfoView
    @BindView(R.id.deposit_amount_info) lateinit var amountInfoView: DepositInfoView
    @BindView(R.id.deposit_email_info) lateinit var emailInfoView: DepositInfoView
    @BindView(R.id.fine_print) lateinit var finePrintView: TextView
    @BindView(R.id.animation_view) lateinit var animationView: LottieAnimationView

    override fun getScreenName() = "deposit-credit-card-success"
    override fun getBackEventName() = "deposit.success.cancel"
    override fun getLayoutId() = R.layout.fragment_deposit_success
    override val currentState: VerificationStep
        get() = VerificationStep.DepositCreditCardComplete
    override fun titleProvider(): (Context) -> String =
        {it.getString(R.string.deposit_success_confirmation_title)}
    val isFullHeight = true
    val isFloating = false
    /**
     * Set in onCreate and read in initViews.
     */
    private lateinit var depositInfo: DepositConfirmation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        depositInfo = parseConfirmation(payload)
        RiskTracker.trackDepositAction("credit card", "complete")
        // Reads the account's available bidding amount as major units in the deposit's currency
        // code.
        val accountBalance = CurrencyFormatter.toMajorUnits(account.biddingAvailable, depositInfo.currency.getCurrencyCode())
        // Packs the balance, transaction id and maximum bidding limit into one string separated by
        // " | ".
        RiskTracker.trackDepositAction("limit", "$accountBalance | ${depositInfo.transactionId} | ${account.maxBiddingLimit}")
    }

    override fun initViews(view: View) {
        amountInfoView.setSeparatorMargin(R.dimen.space_extra_large)
        amountInfoView.setTitle(R.string.deposit_success_amount_title, "deposit.success.placed.title")
        amountInfoView.setValue(depositInfo.formattedAmount, "deposit.success.placed.value")
        emailInfoView.setTitle(R.string.deposit_success_email_title, "deposit.success.email.title")
        emailInfoView.setValue(depositInfo.email, "deposit.success.email.value")
        confirmInfoView.setTitle(R.string.deposit_success_confirmation_title, "deposit.success.code.title")
        confirmInfoView.setValue(depositInfo.confirmationNumber, "deposit.success.code.value")
        // The closing fee from the app config fills the format argument of the fine print string.
        finePrintView.text = getString(R.string.deposit_success_fine_print, AppConfig.PaymentConfig.depositClosingFee)
        animationView.setAnimation("sold_to_you.json")
        animationView.playAnimation()
        // Done ends the verification flow; FinalSuccessResult carries no data.
        applyBarHelper = ApplyBarHelper(view, R.string.deposit_success_action, "deposit.success.done") {
            verifyPresenter.execute(VerificationStep.FinalSuccess) { Single.just(FinalSuccessResult()) }
        }
        // Enabled right away, since the screen has nothing to fill in.
        applyBarHelper.enableNext()
    }

    /**
     * Nothing to lock or unlock, as the screen has no inputs.
     */
    override fun enableInputs() {}
    override fun disableInputs() {}
}
