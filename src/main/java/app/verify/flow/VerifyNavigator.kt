/*
 * Turns a verification step into the screen the user sees next. handleCta asks VerifyStateResolver
 * for the step after Profile. It then either performs an in-place action (open a URL, go to the
 * about overview, send a support email) or calls openFragment, which creates a dialog host with
 * the step's fragment. showStateFragment does the same for later steps inside a host that is
 * already open. Both paths end in present, which links the fragment to its host, fills its
 * argument bundle and shows it as a child; the file also builds account web addresses and one-line
 * address text.
 */
package app.verify.flow

import about.AboutEvents
import about.AboutSection
import analytics3.TrackingUtil
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.account.RiskTracker
import app.account.SupportMailer
import app.profile.verify.AddressEditFragment
import auction.bidder.AccountWrapper
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.instance
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.plugins.RBDrawerPlugin
import com.landanor.RitchieBros.profile.verify.view.AddressFragment
import com.landanor.RitchieBros.profile.verify.view.CreditCardFragment
import com.landanor.RitchieBros.profile.verify.view.DepositOptionsFragment
import com.landanor.RitchieBros.profile.verify.view.FinalSuccessFragment
import com.landanor.RitchieBros.profile.verify.view.IntroFragment
import com.landanor.RitchieBros.profile.verify.view.PhoneFragment
import com.landanor.RitchieBros.profile.verify.view.PhoneValidationFragment
import com.landanor.RitchieBros.profile.verify.view.SourceStateFragment
import com.landanor.RitchieBros.profile.verify.view.VerifyFragment
import com.landanor.RitchieBros.profile.verify.view.deposit.DepositCreditCardCompleteFragment
import com.landanor.RitchieBros.util.setDefaultBrowserPackage
import com.landanor.RitchieBros.util.StringUtils2
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import com.landanor.RitchieBros.util.hasText
import modal.AuctionItemListener
import dialogs.RegionFacetDialogBuilder
import search.Location2
import java.util.Locale

/**
 * Only Intro, DepositOptions and AddressEdit are accepted, because createFragment throws
 * IllegalArgumentException for any other receiver. When a fragment is passed in, it is reused as
 * the host and no new dialog is shown. The given context is returned unchanged.
 */
fun VerificationStep.openFragment(
    accountCtaContext: ScreenContext,
    previousState: VerificationStep, tag: String? = null,
    infoListener: AuctionItemListener?,
    fragment: BaseDialogFragment? = null,
    enterAsGuest: Boolean = false,
    location: Location2? = null
): ScreenContext {
    // track is true here, so a DepositOptions step also records limit-increase tracking under the
    // screen name.
    val verifyFragment = createFragment(
        this,
        accountCtaContext.screenName,
        accountCtaContext.account,
        true
    )

    // A new host is built and shown right away only when the caller supplies none; the child is
    // added to it afterwards in present.
    val presentationFragment = fragment ?: buildPresentationFragment(accountCtaContext, verifyFragment, infoListener)

    // previousState, not the receiver, is passed as the state, so a SourceStateFragment receives
    // the step the flow came from. No payload is sent on this first screen.
    present(
        presentationFragment,
        verifyFragment,
        floating = false,
        accountCtaContext.account,
        previousState,
        payload = null,
        screenName = accountCtaContext.screenName,
        enterAsGuest = enterAsGuest,
        location = location
    )

    // The tag is added after the host and child are presented.
    if (tag != null) {
        presentationFragment.tags.add(tag)
    }
    return accountCtaContext
}

/**
 * Builds a full-height dialog host, using the tablet flag from resources. It gives the host a
 * notification controller that is both attached to it and stored on it, plus the host listener. It
 * shows the host under the simple class name of the child it will hold, for example
 * "IntroFragment".
 */
private fun buildPresentationFragment(
    accountCtaContext: ScreenContext,
    verifyFragment: VerifyFragment,
    infoListener: AuctionItemListener?
): BaseDialogFragment {
    val isTablet = accountCtaContext.context.resources.getBoolean(R.bool.is_tablet)
    val presentation = RegionFacetDialogBuilder(isTablet)
        .setLayoutId(R.layout.edit_dialog)
        .build()
    presentation.setStyle(DialogFragment.STYLE_NORMAL, R.style.RB_Content)
    val controller = ToastNotificationBuilder(presentation.context)
    controller.attach(presentation)
    presentation.controller = controller
    presentation.setFullHeight(true)
    presentation.setHost(infoListener)
    presentation.show(accountCtaContext.fragmentManager, verifyFragment.javaClass.simpleName)
    return presentation
}

/**
 * Maps a step to its fragment for the three steps this path supports, and throws for every other
 * step.
 */
private fun createFragment(
    state: VerificationStep,
    screenName: String? = null,
    account: AccountWrapper,
    track: Boolean = false
): VerifyFragment {
    val fragment: VerifyFragment
    when (state) {
        VerificationStep.Intro -> {
            fragment = IntroFragment()
        }

        VerificationStep.DepositOptions -> {
            // Limit-increase tracking happens only when track is true, which is the openFragment
            // path. The place-deposit screen view below is recorded on every DepositOptions
            // creation, including the showStateFragment fallback.
            if (track) {
                RiskTracker.trackLimitIncreaseFor(screenName, "deposit")
            }
            TrackingUtil.trackScreenView("place-deposit")
            fragment = DepositOptionsFragment()
        }

        VerificationStep.AddressEdit -> {
            fragment = AddressEditFragment()
        }

        else -> throw IllegalArgumentException("Invalid target state: $state")
    }
    return fragment
}

/**
 * Order matters: the owner is set and the arguments are applied before the host presents the
 * child, so the fragment has its host and bundle when it is shown. floating is passed straight to
 * showChild.
 */
private fun present(fragment: BaseDialogFragment, verifyFragment: VerifyFragment,
                    floating: Boolean, account: AccountWrapper, state: VerificationStep,
                    payload: String?, screenName: String? = null, enterAsGuest: Boolean = false,
                    location: Location2? = null) {
    verifyFragment.owner = fragment
    applyArguments(verifyFragment, state, account, payload, screenName, enterAsGuest, location)
    fragment.applyOrDeferPresentation(verifyFragment)
    fragment.showChild(verifyFragment, floating)
}

/**
 * accountID and enterAsGuest are always written. screenName, payload and auctionLocation are
 * written only when they are non-null. The step name goes under "state" only for a
 * SourceStateFragment.
 */
private fun applyArguments(verifyFragment: VerifyFragment, state: VerificationStep, account: AccountWrapper, payload: String?, screenName: String?, enterAsGuest: Boolean, location: Location2?) {
    val args = Bundle().apply {
        putString("accountID", account.uniqueId)
        screenName?.let { putString("screenName", it) }
        payload?.let { putString("payload", it) }
        if (verifyFragment is SourceStateFragment) putString("state", state.name)
        putBoolean("enterAsGuest", enterAsGuest)
        location?.let { putSerializable("auctionLocation", it) }
    }
    verifyFragment.arguments = args
}

/**
 * Runs on an open host with the resolver's result and picks the fragment for the next step.
 * CreditCard and DepositCreditCard share CreditCardFragment, and only the deposit variant floats.
 * PhoneValidating also floats. Steps not listed go through createFragment, which throws unless the
 * step is Intro, DepositOptions or AddressEdit.
 */
fun BaseDialogFragment.showStateFragment(
    account: AccountWrapper,
    previousState: VerificationStep,
    stateResult: StateResult
) {
    // Nothing to show when a resent phone code leads back to validation
    if (previousState == VerificationStep.PhoneResendCode && stateResult.nextState == VerificationStep.PhoneValidating) {
        // Returning here shows no new fragment, so the screen already on display stays.
        return
    }

    val fragment: VerifyFragment
    var floating = false
    when (stateResult.nextState) {
        VerificationStep.CreditCard -> {
            RiskTracker.trackCredit("start")
            fragment = CreditCardFragment()
        }

        VerificationStep.DepositCreditCard -> {
            fragment = CreditCardFragment()
            floating = true
        }

        VerificationStep.Phone ->
        {
            RiskTracker.trackPhone("start")
            fragment = PhoneFragment()
        }

        VerificationStep.PhoneValidating ->
        {
            RiskTracker.trackPhone("code")
            fragment = PhoneValidationFragment()
            floating = true
        }

        VerificationStep.Address ->
        {
            fragment = AddressFragment()
        }

        VerificationStep.DepositCreditCardComplete -> {
            fragment = DepositCreditCardCompleteFragment()
        }

        VerificationStep.FinalSuccess -> {
            fragment = FinalSuccessFragment()
        }

        else -> fragment = createFragment(
            stateResult.nextState,
            account = account
        )
    }
    // The payload comes from the resolver, for example the phone code destination or
    // "limit,available" for FinalSuccess. No screen name, guest flag or location is sent on this
    // path.
    present(this, fragment, floating, account, previousState, stateResult.payload)
}

// === extension functions
fun AccountWrapper.getPrimaryAddressUrl(): String =
    StringUtils2.removeUtmParams("${instance!!.baseUrl}app/bid-deposit-wire-transfer-information")


/**
 * Like the other URL helpers, this appends a fixed path to the base URL of instance and strips UTM
 * parameters. The !! throws if instance is null.
 */
fun AccountWrapper.getBiddingLimitsUrl(): String =
    StringUtils2.removeUtmParams("${instance!!.baseUrl}buying/bidding-limits-and-deposits")


fun AccountWrapper.getProfileUrl(): String =
    StringUtils2.removeUtmParams("${instance!!.baseUrl}myaccount/profile")

/**
 * The account id is used twice, as a query value and as the fragment: for id 123 the page part is
 * "myaccount/profile?Action=activate&AccountNo=123#123".
 */
fun AccountWrapper.getAccountUrl(): String {
    val baseUrl = instance!!.baseUrl
    val accountPage = String.format(Locale.getDefault(), "myaccount/profile?Action=activate&AccountNo=%s#%s", accountId, accountId)
    val accountUrl = StringUtils2.removeUtmParams(baseUrl + accountPage)
    return accountUrl
}

/**
 * Joins street, city and postal code with a bare comma, trimming each and skipping any that
 * hasText rejects. For example, street " 1 Main ", city "Paris" and no postal code give "1
 * Main,Paris".
 */
fun Location2.buildLocationText(): String {
    var fullAddress = ""
    if (street.hasText()) {
        fullAddress = street!!.trim()
    }
    if (city.hasText()) {
        // A comma is added only once some text has been collected, so the result never starts with
        // a separator.
        val sep = if (fullAddress.isBlank()) "" else ","
        fullAddress += sep + city!!.trim()
    }
    if (postalCode.hasText()) {
        val sep = if (fullAddress.isBlank()) "" else ","
        fullAddress += sep + postalCode!!.trim()
    }
    return fullAddress
}

// Opens the URL in a browser when one can handle it
fun openUrl(context: Context, url: String) {
    // An empty URL does nothing. The activity starts only when setDefaultBrowserPackage reports
    // success.
    if (url.isNotEmpty()) {
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (webIntent.setDefaultBrowserPackage(context, url)) {
            context.startActivity(webIntent)
        }
    }
}

/**
 * Always resolves from Profile with a null result. A null result counts as success, so the next
 * step comes only from account.biddingAction.
 */
fun handleCta(
    accountCtaContext: ScreenContext,
    tag: String? = null,
    infoListener: AuctionItemListener? = null,
    enterAsGuest: Boolean = false,
    location: Location2? = null
): ScreenContext {
    val account = accountCtaContext.account

    val previousState = VerificationStep.Profile
    val stateResult = VerifyStateResolver.resolve(account, previousState, null)

    val nextState = stateResult.nextState
    when (nextState) {
        // Staying on Profile means no dialog is needed; the resolver's operation says what to do
        // instead.
        VerificationStep.Profile -> {
            // === No more dialogs. perform assigned operation
            when (stateResult.operation) {
                InfoAction.ShowUrl -> {
                    // extra holds the activation URL built by getAccountUrl.
                    openUrl(accountCtaContext.context, stateResult.extra)
                }

                InfoAction.About -> {
                    RBDrawerPlugin.singleton.drawer.closeDrawer()
                    RBDrawerPlugin.singleton.drawer.setSelection(4)
                    AboutEvents.AboutNavigateToSectionEvent(AboutSection.Overview::class.java)
                        .postSticky()
                }

                InfoAction.ContactCsgForIncrease -> {
                    RiskTracker.trackLimitIncreaseFor(accountCtaContext.screenName, "limit increase email")
                    // The email is sent only when cached user info exists; otherwise only the
                    // tracking call above takes effect.
                    if (accountCtaContext.userInfoRepository.getCachedUserInfo() != null) {
                        with(SupportMailer) { accountCtaContext.context.sendSupportEmail(accountCtaContext.userInfoRepository.getCachedUserInfo()!!, accountCtaContext.account) }
                    }
                }

                else -> Unit
            }
        }

        else -> nextState.openFragment(
            accountCtaContext,
            previousState, tag, infoListener,
            enterAsGuest = enterAsGuest, location = location
        )
    }
    // The same context is returned on every branch.
    return accountCtaContext
}
