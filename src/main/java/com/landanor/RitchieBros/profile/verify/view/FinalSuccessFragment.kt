/*
 * Final verification screen. It shows the new bidding amount taken from the payload, the account's
 * risk state, a contact-support link and a done button that runs the FinalSuccess step through the
 * presenter. When the owner's tags hold the reload flag, user info is first fetched remotely.
 * Until that fetch finishes or fails, the done button and contact link stay disabled and
 * cancelling is refused. Afterwards the flag is removed and the owner's presentation is reapplied.
 */
package com.landanor.RitchieBros.profile.verify.view

import android.content.Context
import android.view.View
import android.widget.TextView
import auction.bidder.AccountWrapper
import auction.bidder.BidderAccount
import butterknife.BindView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.applySchedulersWith
import com.landanor.RitchieBros.data.source.ConfigurationTransform
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.profile.accounts.view.ProfileAccountView
import com.landanor.RitchieBros.profile.verify.model.FinalSuccessResult
import com.landanor.RitchieBros.util.formatBiddingAmount
import com.landanor.database.UserInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.observers.ResourceObserver
import app.account.RiskTracker
import app.account.SupportMailer
import app.verify.flow.VerificationStep

class FinalSuccessFragment : SourceStateFragment() {
    @BindView(R.id.successDesc)
    lateinit var successDesc: TextView

    @BindView(R.id.profileAccountView)
    lateinit var profileAccountView: ProfileAccountView

    @BindView(R.id.contactCustomerService)
    lateinit var contactCustomerService: View

    /**
     * Logs the start of a limit increase, then sends a support email built from the cached user
     * info. It does nothing when the fragment has no view, and the !! throws if no user info is
     * cached.
     */
    private fun onContactClicked(view: View) {
        RiskTracker.trackLimitIncreaseStart()
        val context: Context? = this.view?.context
        if (context != null) {
            val userInfo = userInfoRepository.getCachedUserInfo()!!
            with(SupportMailer) { context.sendSupportEmail(userInfo, account) }
        }
    }

    /**
     * True while the owner's tags hold the flag; onComplete removes the flag once the reload ends.
     */
    private fun shouldReloadUserInfo(): Boolean {
        return owner.tags.contains(FLAG_CONTROL_LOAD_USER_INFO_ON_SUCCESS)
    }

    /**
     * Cancelling is refused for as long as a user info reload is pending.
     */
    override fun canCancel(): Boolean {
        return !shouldReloadUserInfo()
    }

    override fun getScreenName(): String {
        return "risk-assessment-success"
    }

    override fun enableInputs() {}
    override fun disableInputs() {}

    override fun getBackEventName(): String {
        return "risk.success.dismiss"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_verify_final_success
    }

    override val currentState: VerificationStep
        get() = VerificationStep.FinalSuccess

    override fun initViews(view: View) {
        // The payload must be comma separated with at least two parts, and the second part is the
        // new amount, so "a,5000" gives 5000. A payload with fewer parts throws an index
        // exception, and a non-numeric second part throws NumberFormatException.
        val newBiddingValue = payload.split(",").toTypedArray()[1]
        val accountWrapper: SuccessAccountInfo = SuccessAccountInfo(account.account, java.lang.Long.valueOf(newBiddingValue))
        val formattedBiddingAmount = accountWrapper.formatBiddingAmount()
        // The same formatted amount fills both placeholders of the body text.
        successDesc.text = getString(R.string.risk_bidding_success_body, formattedBiddingAmount, formattedBiddingAmount)
        profileAccountView.bindRiskState(accountWrapper, VerificationStep.FinalSuccess)
        contactCustomerService.setOnClickListener { view -> onContactClicked(view) }
        // Done runs the FinalSuccess step with a fixed, empty FinalSuccessResult.
        applyBarHelper = ApplyBarHelper(view, R.string.risk_success_button_done, "risk.success.done", {
            verifyPresenter.execute(VerificationStep.FinalSuccess) { Single.just(FinalSuccessResult()) }
        })
        if (shouldReloadUserInfo()) {
            contactCustomerService.setEnabled(false)
            applyBarHelper.disableNext()
            applyBarHelper.startLoading()
            val source = userInfoRepository.fetchUserInfo(ConfigurationTransform.SourceAnyToRemote)
            val scheduler = loginManager.scheduler
            source.applySchedulersWith(scheduler).subscribe(object : ResourceObserver<ValueWrapper<UserInfo>>() {
                override fun onNext(userInfoValueWrapper: ValueWrapper<UserInfo>) {
                    // nothing to do
                }

                // A failed reload ends the same way as a completed one, so an error also unlocks
                // the screen.
                override fun onError(e: Throwable) {
                    onComplete()
                }

                override fun onComplete() {
                    // If the fragment has been detached in the meantime, nothing is reset and the
                    // flag stays in the owner's tags.
                    if (this@FinalSuccessFragment.isAttached) {
                        contactCustomerService.setEnabled(true)
                        applyBarHelper.enableNext()
                        applyBarHelper.stopLoading()
                        owner.tags.remove(FLAG_CONTROL_LOAD_USER_INFO_ON_SUCCESS)
                        owner.applyPresentationImmediately(this@FinalSuccessFragment)
                    }
                }
            })
        } else {
            applyBarHelper.enableNext()
        }
    }

    /**
     * Wraps the account so that both headroom and available bidding report the parsed amount
     * instead of the account's own figures.
     */
    private class SuccessAccountInfo(account: BidderAccount, availableBidding: Long) : AccountWrapper(account) {
        private val availableBidding: Long
        override val biddingHeadroom: Long
            get() = availableBidding

        override fun getBiddingAvailable(): Long = availableBidding

        init {
            this.availableBidding = availableBidding
        }
    }

    companion object {
        /**
         * The reload runs only when this exact string is present in owner.tags.
         */
        private const val FLAG_CONTROL_LOAD_USER_INFO_ON_SUCCESS: String = "FinalSuccessFragment:CONTROL_LOAD_USER_INFO_ON_SUCCESS"
    }
}
