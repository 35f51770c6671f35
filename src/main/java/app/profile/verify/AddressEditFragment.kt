/*
 * Address-edit verification screen: it supplies its layout, reports VerificationStep.AddressEdit
 * as its current state and a back-event name, and leaves view setup and enabling or disabling
 * inputs as no-ops.
 */
package app.profile.verify

import android.view.View
import app.verify.flow.VerificationStep
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.profile.verify.view.SourceStateFragment

class AddressEditFragment : SourceStateFragment() {

    override fun getLayoutId(): Int =
        R.layout.fragment_address_edit

    override fun getScreenName(): String? =
        null

    override val currentState: VerificationStep
        get() = VerificationStep.AddressEdit

    override fun getBackEventName(): String = "risk.address.edit.cancel"

    override fun initViews(view: View) {
    }

    override fun enableInputs() {
    }

    override fun disableInputs() {
    }
}
