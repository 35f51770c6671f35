/*
 * A LinearLayout that shows one bidder account as a name, a status icon, two title/value lines, an
 * optional spacer and an optional link. bindRiskState fills it for a verification step, while
 * bindAccountCta makes the whole view clickable and picks its content from the account's bidding
 * action. bindCustomDescriptions runs bindAccountCta and then overwrites all seven content
 * descriptions. Every bind path starts with bindAccount, which looks up the child views, so no
 * field below may be touched before a first bind. iconResId carries the icon chosen by the last
 * bind so custom descriptions can depend on it.
 */
package com.landanor.RitchieBros.profile.accounts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import auction.bidder.AccountAction
import auction.bidder.AccountWrapper
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.util.formatBiddingAmount
import com.landanor.RitchieBros.util.formatBiddingAvailable
import com.landanor.RitchieBros.views.ViewUtils
import app.ui.binding.ProfileAccountBinding
import app.di.setDebouncedClickListener
import app.verify.flow.VerificationStep

class ProfileAccountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Inflates the binding that contains this view without attaching it;
         * ProfileAccountViewHolder.create uses it.
         */
        fun create(context: Context, parent: ViewGroup): ProfileAccountBinding {
            val inflater = LayoutInflater.from(context)
            return ProfileAccountBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * The lateinit fields are assigned only in bindAccount; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountName: TextView
    private lateinit var statusIcon: ImageView
    lateinit var line1Title: TextView
    lateinit var line1: TextView
    private lateinit var line2Title: TextView
    private lateinit var line2: TextView
    /**
     * Nullable, so every use goes through ?. or let and the binds still run when these ids are not
     * found.
     */
    private var spacer: Space? = null
    private var linkView: TextView? = null

    /**
     * Called from the debounced click listener that bindAccountCta puts on the whole view, with
     * the account bound at that time.
     */
    fun interface AccountCTAHandler {
        fun onAccountClicked(account: AccountWrapper)
    }

    /**
     * Supplies the accessibility text that bindCustomDescriptions writes over the keys set by
     * bindAccountCta; the icon text receives the drawable id that bind chose.
     */
    interface CustomDescriptions {
        fun getAccountNameDescription(): String
        fun getLine1TitleDescription(): String
        fun getLine1Description(): String
        fun getLine2TitleDescription(): String
        fun getLine2Description(): String
        fun getStatusIconDescription(iconResId: Int): String
        fun getLinkDescription(): String
    }

    /**
     * Drawable id last set on statusIcon; it stays 0 until a bind branch picks an icon, and
     * branches that set none leave the earlier value.
     */
    private var iconResId: Int = 0

    private fun bindAccount(account: AccountWrapper) {
        // line1 serves as the marker for all eight lookups because they are assigned together;
        // later binds skip the findViewById calls.
        if (!::line1.isInitialized) {
            accountName = findViewById(R.id.accountName)
            statusIcon = findViewById(R.id.statusIcon)
            line1Title = findViewById(R.id.line1Title)
            line1 = findViewById(R.id.line1)
            line2Title = findViewById(R.id.line2Title)
            line2 = findViewById(R.id.line2)
            spacer = findViewById(R.id.spacer)
            linkView = findViewById(R.id.linkView)
        }

        accountName.text = account.name
    }

    /**
     * Positive headroom gives the checked icon; headroom of 0 or below gives the unverified one.
     * Either way the id is kept in iconResId.
     */
    private fun setIconAsApprovedOrPending(account: AccountWrapper) {
        if (account.biddingHeadroom > 0) {
            iconResId = R.drawable.profile_checked_icon
            statusIcon.setImageResource(iconResId)
            statusIcon.contentDescription = "profile.checked.icon"
        } else {
            iconResId = R.drawable.profile_unverified_icon
            statusIcon.setImageResource(iconResId)
            statusIcon.contentDescription = "profile.unverified.icon"
        }
    }

    /**
     * Only DepositOptions and FinalSuccess change the view; any other step refreshes just the name
     * and leaves the rest as the previous bind left it.
     */
    fun bindRiskState(account: AccountWrapper, state: VerificationStep) {
        bindAccount(account)

        when (state) {
            VerificationStep.DepositOptions -> {
                setIconAsApprovedOrPending(account)

                // With headroom, the status row is hidden; with none, line1 shows the pending text
                // under the deposit status title.
                if (account.biddingHeadroom > 0) {
                    ViewUtils.hide(line1Title)
                    ViewUtils.hide(line1)
                } else {
                    ViewUtils.setLineTextRes(
                        line1,
                        context,
                        line1Title,
                        R.string.profile_depositStatus_title,
                        R.string.profile_depositStatus_pending_title
                    )
                }

                bindDepositLine2(account)
                linkView?.let { ViewUtils.hide(it) }
                spacer?.let { ViewUtils.show(it) }

                // These keys replace those set by setIconAsApprovedOrPending, including the
                // icon's, so the risk keys win.
                accountName.contentDescription = "risk.deposit.name"
                line1Title.contentDescription = "risk.deposit.status.label"
                line1.contentDescription = "risk.deposit.status.value"
                line2Title.contentDescription = "risk.deposit.limit.label"
                line2.contentDescription = "risk.deposit.limit.value"
                statusIcon.contentDescription = "risk.deposit.required.icon"
            }

            // Success always shows the checked icon whatever the headroom, with the success text
            // under the deposit status title.
            VerificationStep.FinalSuccess -> {
                iconResId = R.drawable.profile_checked_icon
                statusIcon.setImageResource(iconResId)
                ViewUtils.setLineTextRes(line1, context, line1Title,
                    R.string.profile_depositStatus_title, R.string.profile_success_title)
                // Both risk states use the deposit form of line2, the formatted bidding amount,
                // not the available limit.
                bindDepositLine2(account)
                linkView?.let { ViewUtils.hide(it) }
                spacer?.let { ViewUtils.show(it) }

                accountName.contentDescription = "risk.success.name"
                line1Title.contentDescription = "risk.success.status.label"
                line1.contentDescription = "risk.success.status.value"
                line2Title.contentDescription = "risk.success.limit.label"
                line2.contentDescription = "risk.success.limit.value"
                statusIcon.contentDescription = "risk.success.checked.icon"
            }

            else -> {
            }
        }
    }


    fun bindAccountCta(account: AccountWrapper, accountCTAHandler: AccountCTAHandler) {
        bindAccount(account)
        // Each bind registers a debounced click on the whole view that passes this exact account
        // to the handler.
        this.setDebouncedClickListener { accountCTAHandler.onAccountClicked(account) }

        when (account.biddingAction) {
            // Activation and caution share one layout: the to-activate icon, only the title row
            // visible, value rows and spacer hidden, and a call to action in the link.
            AccountAction.ENABLE_ONLINE_BIDDING -> {
                iconResId = R.drawable.profile_toactivate_icon
                statusIcon.setImageResource(iconResId)
                statusIcon.contentDescription = "profile.activateBidding.icon"
                ViewUtils.setText(line1Title, context.getString(R.string.profile_enableBidding_title))
                ViewUtils.show(line1Title)
                ViewUtils.hide(line1)
                ViewUtils.hide(line2Title)
                ViewUtils.hide(line2)
                spacer?.let { ViewUtils.hide(it) }

                // Enable Online Bidding
                updateLink(account, this) {
                    // Runs only for a non-depositing account; a depositing one gets the
                    // payment-submitted text from updateLink instead.
                    linkView?.let { ViewUtils.setText(it, context.getString(R.string.profile_activateBidding_linkText)) }
                    linkView?.contentDescription = "profile.activateBidding.link"
                }
            }

            AccountAction.CAUTION -> {
                iconResId = R.drawable.profile_toactivate_icon
                statusIcon.setImageResource(iconResId)
                statusIcon.contentDescription = "profile.caution.icon"
                ViewUtils.setText(line1Title, context.getString(R.string.profile_caution_title))
                ViewUtils.show(line1Title)
                ViewUtils.hide(line1)
                ViewUtils.hide(line2Title)
                ViewUtils.hide(line2)
                spacer?.let { ViewUtils.hide(it) }

                // Caution
                updateLink(account, this) {
                    linkView?.text = context.getString(R.string.profile_caution_linkText)
                    linkView?.contentDescription = "profile.caution.link"
                }
            }

            // These four actions share one layout: icon from headroom, bidder number in line1,
            // available limit in line2.
            AccountAction.ALL_IS_WELL,
            AccountAction.INCREASE_LIMITS,
            AccountAction.DEPOSIT,
            AccountAction.RISK_ASSESSMENT -> {
                setIconAsApprovedOrPending(account)
                ViewUtils.setLineText(line1, context, line1Title,
                    R.string.profile_biddingNumber_title, account.bidderNumber)
                bindLimitLine2(account)

                updateLink(account, this) {
                    linkView?.let { ViewUtils.setText(it, context.getString(R.string.profile_allOK_linkText)) }

                    // All four actions show the same link text, so only this key tells them apart;
                    // the else branch is required because the when is an expression over an enum
                    // with more values.
                    val linkDescriptionKey = when (account.biddingAction) {
                        AccountAction.ALL_IS_WELL,
                        AccountAction.INCREASE_LIMITS -> "profile.increaseLimit.link"
                        AccountAction.RISK_ASSESSMENT -> "profile.riskAndBidding.link"
                        AccountAction.DEPOSIT -> "profile.placeDeposit.link"
                        else -> ""
                    }
                    linkView?.contentDescription = linkDescriptionKey
                }
            }

            else -> {}//no-op
        }
    }

    /**
     * Order matters: the custom texts must come after bindAccountCta, or the keys set in its
     * branches would overwrite them.
     */
    fun bindCustomDescriptions(account: AccountWrapper, accountCTAHandler: AccountCTAHandler, customDescriptions: CustomDescriptions) {
        bindAccountCta(account, accountCTAHandler)

        linkView?.contentDescription = customDescriptions.getLinkDescription() // Set custom description for linkView
        accountName.contentDescription = customDescriptions.getAccountNameDescription()
        line1Title.contentDescription = customDescriptions.getLine1TitleDescription()
        line1.contentDescription = customDescriptions.getLine1Description()
        line2Title.contentDescription = customDescriptions.getLine2TitleDescription()
        line2.contentDescription = customDescriptions.getLine2Description()
        // Receives the id chosen by the bind just run, or an earlier one (0 if none) when the
        // action's branch set no icon.
        statusIcon.contentDescription = customDescriptions.getStatusIconDescription(iconResId)
    }



    /**
     * Both line2 helpers share the bidding limit title. Deposit flows show formatBiddingAmount,
     * while the action flows in bindLimitLine2 show formatBiddingAvailable.
     */
    private fun bindDepositLine2(account: AccountWrapper) {
        ViewUtils.setLineText(line2, context, line2Title,
            R.string.biddingLimit_title, account.formatBiddingAmount())
    }

    private fun bindLimitLine2(account: AccountWrapper) {
        ViewUtils.setLineText(line2, context, line2Title,
            R.string.biddingLimit_title, account.formatBiddingAvailable())
    }

    /**
     * For a depositing account the link shows the payment-submitted text in grey;
     * otherwise the link is coloured blue and [update] fills it in.
     */
    private fun updateLink(account: AccountWrapper, profileView: ProfileAccountView, update: () -> Unit) {
        // The depositing check comes first, so a depositing account gets the grey
        // payment-submitted link whichever branch called this. The colour is set on both paths
        // because it stays on the view from one bind to the next.
        if (account.isDepositingAccount) {
            linkView?.let { ViewUtils.setText(it, profileView.context.getString(R.string.profile_paymentSubmitted_linkText)) }
            linkView?.contentDescription = "profile.depositProcessing.link"
            linkView?.setTextColor(profileView.context.resources.getColor(R.color.disabled_grey1, profileView.context.theme))
        } else {
            linkView?.setTextColor(profileView.context.resources.getColor(R.color.blue, profileView.context.theme))
            update()
        }
    }
}
