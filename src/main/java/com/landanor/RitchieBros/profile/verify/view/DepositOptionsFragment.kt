/*
 * Verification step that lists deposit methods: credit card, wire transfer and, only where
 * FinanceLocaleCheck allows it, financing. bindOptionRow fills each row's texts and content
 * descriptions and attaches a listener. The finance and learn-more listeners open a URL, while the
 * credit card and wire transfer listeners push a child fragment into the owner dialog. Every click
 * is logged through RiskTracker. SingleUseTokenCache is enabled when the fragment is created and
 * disabled again on a forced close.
 */
package com.landanor.RitchieBros.profile.verify.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import auction.bidder.AccountWrapper
import butterknife.BindView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.profile.util.SingleUseTokenCache
import com.landanor.RitchieBros.profile.verify.view.deposit.CreditCardDepositFragment
import app.di.AppConfig
import app.di.FinanceLocaleCheck
import deposit.WireTransferDepositFragment
import app.account.RiskTracker
import app.verify.flow.VerificationStep
import app.verify.flow.getBiddingLimitsUrl
import app.verify.flow.getPrimaryAddressUrl as getWireTransferUrl
import app.verify.flow.openUrl

class DepositOptionsFragment : SourceStateFragment() {

    @BindView(R.id.learnMore)
    lateinit var learnMore: Button

    @BindView(R.id.learnMoreText)
    lateinit var learnMoreText: TextView



    /**
     * Finds the caption, description and action views by fixed ids inside root, so every row
     * layout must contain all three. Only the action view receives the click listener.
     */
    private fun bindOptionRow(root: View,
                              @StringRes titleRes: Int, titleDesc: String,
                              @StringRes descRes: Int, descDesc: String,
                              @StringRes actionRes: Int, actionDesc: String,
                              listener: View.OnClickListener
    ) {
        val title = root.findViewById<TextView>(R.id.toolsAndServicesItemCaption)
        val desc = root.findViewById<TextView>(R.id.toolsAndServicesItemDesc)
        val action = root.findViewById<TextView>(R.id.toolsAndServicesItem)

        title.setText(titleRes)
        title.setContentDescription(titleDesc)
        desc.setText(descRes)
        desc.contentDescription = descDesc
        action.setText(actionRes)
        action.contentDescription = actionDesc
        action.setOnClickListener(listener)
    }

    override fun getScreenName(): String {
        return "deposit-options"
    }

    /**
     * Left empty, so input toggling from the flow has no visible effect on this screen.
     */
    override fun enableInputs() {

    }

    override fun disableInputs() {

    }

    override fun getBackEventName(): String {
        return "risk.deposit.cancel"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_verify_deposit
    }

    override val currentState: VerificationStep
        get() = VerificationStep.DepositOptions

    override fun titleProvider(): (Context)->String {
        return { context -> context.getString(R.string.risk_deposit_title) }
    }

    /**
     * Undoes the enabling done in onCreate and logs a cancel before returning false.
     */
    override fun onForceClose(fragment: Fragment): Boolean {
        SingleUseTokenCache.setEnabled(false)
        RiskTracker.trackDepositAction("cancel", "cancel")
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays enabled for the life of this screen unless onForceClose turns it off.
        SingleUseTokenCache.setEnabled(true)
    }

    override fun initViews(view: View) {
        // A percent sign is appended to depositPercent before formatting, so a value of 10 becomes
        // "10%".
        learnMoreText.text = getString(R.string.deposit_must_fund_text, "${account.depositPercent}%")
        if (AppConfig.showLearnMoreCta) {
            learnMore.visibility = View.VISIBLE
        } else {
            learnMore.visibility = View.GONE
            val text = learnMoreText
            // Without the button, the text takes dialog_large_margin as its bottom padding,
            // truncated to whole pixels, and keeps its other three paddings.
            text.setPadding(text.paddingLeft, text.paddingTop, text.paddingRight, resources.getDimension(R.dimen.dialog_large_margin).toInt())
        }
        // autoDismiss is false here, so following the learn-more link leaves the dialog open.
        learnMore.setOnClickListener(LinkClickListener(owner, account.getBiddingLimitsUrl(), "learn more", false))
        bindOptionRow(view.findViewById(R.id.toolsAndServicesCreditCard), R.string.deposit_credit_card, "risk.deposit.credit.title",
                R.string.deposit_credit_card_desc, "risk.deposit.credit.description", R.string.deposit_credit_card_link, "risk.deposit.credit", CreditCardClickListener(owner, "credit card", account))
        // The URL is parsed to a Uri and turned back into a string before it reaches the listener.
        val wire = Uri.parse(account.getWireTransferUrl())
        bindOptionRow(view.findViewById(R.id.toolsAndServicesWireTransfer), R.string.deposit_bank_domestic, "risk.deposit.wire.title",
                R.string.deposit_bank_domestic_desc, "risk.deposit.wire.description", R.string.deposit_bank_domestic_link, "risk.deposit.wire", WireTransferClickListener(owner, wire.toString(), "wire transfer"))
        val financeView = view.findViewById<View>(R.id.toolsAndServicesFinance)
        val context = view.context
        // When finance is not allowed, the whole row is hidden rather than left unbound.
        if (FinanceLocaleCheck.isFinanceAllowed(context)) {
            bindOptionRow(financeView, R.string.deposit_finance, "risk.deposit.finance.title",
                R.string.deposit_finance_desc, "risk.deposit.finance.description",
                R.string.deposit_finance_link, "risk.deposit.finance",
                LinkClickListener(owner, AppConfig.getPathUrl(AppConfig.keyFinancing), "finance"))
        } else {
            financeView.visibility = View.GONE
        }

    }

    /**
     * Logs the action with its URL and opens the URL. It then dismisses the owner dialog unless
     * autoDismiss is false, which is the default for the finance row.
     */
    private class LinkClickListener(
        private val owner: BaseDialogFragment,
        private val url: String,
        private val action: String,
        private val autoDismiss: Boolean = true
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            RiskTracker.trackDepositAction(action, url)
            val context = v.context
            openUrl(context, url)
            if (autoDismiss) {
                owner.dismiss()
            }
        }
    }

    /**
     * Shows CreditCardDepositFragment inside the owner. The child receives only the account's
     * uniqueId under ARG_ACCOUNT_ID, plus the same owner.
     */
    private class CreditCardClickListener(
            private val owner: BaseDialogFragment,
            private val action: String,
            private val account: AccountWrapper)
        : View.OnClickListener {

        override fun onClick(v: View) {
            RiskTracker.trackDepositAction(action, "start")
            // show fragment
            val child = CreditCardDepositFragment()
            val args = Bundle()
            args.putString("ARG_ACCOUNT_ID", account.uniqueId)
            child.arguments = args
            child.owner = owner
            owner.showChild(child, true)
        }
    }

    /**
     * Shows WireTransferDepositFragment inside the owner, passing the wire transfer URL under the
     * "url" key.
     */
    private class WireTransferClickListener  (
            private val owner: BaseDialogFragment,
            private val url: String,
            private val action: String
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            RiskTracker.trackDepositAction(action, "start")
            val child = WireTransferDepositFragment()
            child.owner = owner
            val args = Bundle()
            args.putString("url", url)
            child.arguments = args
            owner.showChild(child, true)
        }
    }
}
