/*
 * Verification step where the user edits an address through AccountAddressView. The apply bar's
 * loading state follows the flow's input toggling. When inputs are disabled, the view replays the
 * last address action that onAddressAction recorded, and enabling inputs clears the view. Only
 * failed state results go on to the shared handling.
 */
package com.landanor.RitchieBros.profile.verify.view

import android.view.View
import auction.bidder.AccountWrapper
import butterknife.BindView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.profile.accounts.view.AccountAddressView
import com.landanor.RitchieBros.profile.verify.ApiResult
import com.landanor.database.Address
import app.verify.flow.StateResult
import app.verify.flow.VerificationStep

class AddressFragment : SourceStateFragment(), AccountAddressView.AddressActionListener {

    @BindView(R.id.accountAddressView)
    lateinit var accountAddressView: AccountAddressView

    /**
     * Holds UNKNOWN until the view reports an action. disableInputs hands this value back to the
     * view.
     */
    private var source = AccountAddressView.AddressAction.UNKNOWN

    override fun getScreenName(): String? {
        return null
    }

    override fun enableInputs() {
        applyBarHelper.stopLoading()
        // Runs after stopLoading, which has already re-enabled the next button.
        accountAddressView.clear()
    }

    override fun disableInputs() {
        applyBarHelper.startLoading()
        accountAddressView.handleAction(source)
    }

    override fun getBackEventName(): String {
        return "risk.address.cancel"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_verify_address
    }

    override val currentState: VerificationStep
        get() = VerificationStep.Address

    override fun handleStateResult(result: StateResult, model: ApiResult) {
        // only failed results are handed on, successful ones need no handling here
        if (!model.success) {
            super.handleStateResult(result, model)
        }
    }

    override fun initViews(rootView: View) {
        accountAddressView.bind(account, this, true)
        // The click handler is empty, and next starts disabled.
        applyBarHelper = ApplyBarHelper(rootView, R.string.button_save, "") {
        }
        applyBarHelper.disableNext()
    }

    override fun onAddressAction(account: AccountWrapper, address: Address, source: AccountAddressView.AddressAction) {
        this.source = source
    }
}
