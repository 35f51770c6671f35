/*
 * Confirms the account choice in the priority-bid flow. In onCreate, a Dagger component built from
 * the app component and a BidViewProvider injects the presenter. bindViews then builds the apply
 * bar, whose confirm callback calls presenter.pause(). The presenter drives the screen through
 * SelectAccountView callbacks, which only start or stop the bar's loading state and enable or
 * disable its next action.
 */
package com.landanor.RitchieBros.norrovo

import android.content.Context
import android.os.Bundle
import android.view.View
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.norrovo.view.DalleLiaApplyBarHelper
import app.dalleLia.SelectAccountView
import app.dalleLia.BidStateBase
import app.dalleLia.BidViewProvider

/**
 * Priority bid screen for choosing the bidding account.
 */
class AccountSelectionFragment2 : BaseSimpleListDalleLiaFragment(), SelectAccountView {
    override fun getLayoutId(): Int = R.layout.fragment_account_selection

    override lateinit var presenter: BidStateBase

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit presenter is assigned before any
        // base onCreate code could read it.
        DaggerDalleLiaComponent.builder()
            .setModule((requireActivity().applicationContext as RBApp).component)
            .setComponent(BidViewProvider(this, this))
            .build()
            .onSliderChanged(this)
        super.onCreate(savedInstanceState)
    }

    override fun bindViews(view: View) {
        applyBarHelper = DalleLiaApplyBarHelper(view, R.string.app_confirm, "pb.account.confirm") {
            presenter.pause()
        }
        applyBarHelper.hideTermsCheckbox()
    }

    /**
     * The setup step only stops the bar's loading state; the account list itself is not touched
     * here.
     */
    override fun setupViews() = applyBarHelper.stopLoading()

    override fun enableContinue() = applyBarHelper.enableNext()

    override fun disableContinue() = applyBarHelper.disableNext()

    override fun showProgress() = applyBarHelper.startLoading()

    override fun getScreenName(): String = "account-selection"

    override fun getLogTag(): String = "pb.account.cancel"

    override fun getTitleProvider() = { context: Context ->
        context.getString(R.string.cancel_account_selection)
    }
}
