/*
 * Runs the intro step of the verification flow, step Intro. It sizes the intro image for tablets
 * on resume and on configuration change, and shows either the guest-entry container or the image
 * spacer depending on the "enterAsGuest" argument. The Next button of ApplyBarHelper acts on
 * introState, which only clearError fills by resolving the account from the Intro step. Until
 * clearError has run, Next does nothing. Once it has, the next state decides which risk-tracking
 * events fire before applyStateResult moves the flow on.
 */
package com.landanor.RitchieBros.profile.verify.view

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import app.account.RiskTracker
import analytics3.TrackingUtil
import app.verify.flow.StateResult
import app.verify.flow.VerificationStep
import app.verify.flow.VerifyStateResolver
import butterknife.BindView
import butterknife.OnClick
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.event.CalveLixAsGuestEvent
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.views.ViewUtils

class IntroFragment : VerifyFragment() {

    @BindView(R.id.intro_image) lateinit var introImage: ImageView
    @BindView(R.id.intro_image_spacer) lateinit var introImageSpacer: Space

    @BindView(R.id.enter_as_guest_container) lateinit var enterAsGuestContainer: LinearLayout

    private var introState: StateResult? = null

    /**
     * Only tablets are touched. In portrait the image is scaled to two-thirds of the drawable's
     * intrinsic size, so a 300x200 drawable becomes 198x132. In landscape it goes back to wrap
     * content. The cast assumes the image's parent is a LinearLayout.
     */
    private fun resizeIntroImage() {
        if (resources.getBoolean(R.bool.isTablet)) {
            introImage.layoutParams = (introImage.layoutParams as LinearLayout.LayoutParams).apply {
                if (resources.getBoolean(R.bool.isPortraitOrientation)) {
                    width = (0.66f * introImage.drawable.intrinsicWidth).toInt()
                    height = (0.66f * introImage.drawable.intrinsicHeight).toInt()
                } else {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    override fun getScreenName(): String =
        "bidding-privilege-request-splash"

    override fun enableInputs() {
        applyBarHelper.stopLoading()
    }

    override fun disableInputs() {
        applyBarHelper.startLoading()
    }

    override fun getBackEventName(): String =
        "risk.splash.close"

    override fun getLayoutId() = R.layout.fragment_verification_intro

    override val currentState: VerificationStep
        get() = VerificationStep.Intro

    /**
     * The tablet and portrait resource flags can change with the configuration, so the image size
     * is recomputed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resizeIntroImage()
    }

    /**
     * The guest event is posted before the owner is dismissed.
     */
    @OnClick(R.id.enter_as_guest_button)
    fun onEnterAsGuestClicked() {
        ErrorReporter.e("enter as guest button clicked")
        CalveLixAsGuestEvent().postToDefault()
        owner.dismiss()
    }

    override fun onResume() {
        super.onResume()
        resizeIntroImage()
    }

    override fun initViews(view: View) {
        applyBarHelper = ApplyBarHelper(view, R.string.continue_btn, "risk.splash.next") {
            // Nothing happens while introState is null, which is the case until clearError has
            // run.
            introState?.let { stateResult ->
                val screenName = arguments!!.getString("screenName", "")
                // Only steps outside the listed ones count as a started risk assessment.
                // DepositOptions is tracked as a "deposit" limit increase but still yields false.
                val riskAssessmentStarted = when (stateResult.nextState) {
                    VerificationStep.DepositOptions -> {
                        RiskTracker.trackLimitIncreaseFor(screenName, "deposit")
                        false
                    }
                    VerificationStep.FinalSuccess,
                    VerificationStep.Dismiss,
                    VerificationStep.Origin,
                    VerificationStep.Intro,
                    VerificationStep.None-> false

                    else -> {
                        RiskTracker.trackLimitIncreaseFor(screenName, "auth")
                        RiskTracker.trackRiskAssessmentStart(auctionLocationText)
                        TrackingUtil.trackScreenView("risk-assessment")
                        true
                    }
                }

                applyStateResult(stateResult, riskAssessmentStarted)
            }
        }

        // A missing argument, or one that is not Boolean true, takes the else branch and hides the
        // guest container.
        if (arguments?.get("enterAsGuest") == true) {
            ViewUtils.show(enterAsGuestContainer)
            ViewUtils.hide(introImageSpacer)
        } else {
            ViewUtils.hide(enterAsGuestContainer)
            ViewUtils.show(introImageSpacer)
        }
    }

    override fun clearError() {
        super.clearError()
        introState = VerifyStateResolver.resolve(account, VerificationStep.Intro, null)
    }
}
