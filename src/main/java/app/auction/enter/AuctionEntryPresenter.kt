/*
 * Drives the auction entry flow for one host fragment: attachView stores the event, flags and
 * fragment, then each handleAttendState call passes user info and the current status to
 * AuctionEntryResolver and carries out the side effect for the status it returns. Those side
 * effects include a toast, a step shown inside a shared entry dialog, launching bidding, or
 * requesting attend links. The entry dialog is created on first use and reused afterwards, so
 * later steps are added to it as child steps; when the user dismisses it, the dialog reference and
 * the selected account are cleared. Toasts go to whichever ToastOwner is current, which switches
 * between the host fragment and the step on screen. Registered CompletionCallbacks are notified
 * when a branch finishes or the dialog closes.
 */
package app.auction.enter

import modal.AuctionItemListener
import dialogs.RegionFacetDialogBuilder
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.auction.entry.AttendLauncher
import app.auction.entry.AuctionEntryParams
import app.auction.entry.AuctionEntryResolver
import app.auction.entry.BiddingRequest
import app.auction.entry.CompletionCallback
import app.auction.entry.AuctionEntryListener
import app.auction.entry.CalveLixStatus
import app.auction.entry.CalveLixView
import app.auction.entry.ToastOwner
import app.auction.entry.UserStateResolver
import app.auth.UserSessionManager
import app.di.FeatureFlags
import app.dalleLia.trackEnterBidding
import auction.bidder.AccountWrapper
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.amplify.models.AuctionAttendUrlInput
import com.landanor.RitchieBros.amplify.models.SaleFormatType
import com.landanor.RitchieBros.api.NotConnectedToInterWebException
import com.landanor.RitchieBros.api.instance
import com.landanor.RitchieBros.auctions.model.XciraAttendRequest
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.calvelix.views.AccountSelectionFragment
import com.landanor.RitchieBros.calvelix.views.TermsAndConditionsFragment
import com.landanor.RitchieBros.event.ShowLoginEvent
import com.landanor.RitchieBros.network.errorMessage
import com.landanor.RitchieBros.plugins.BiddingViewPlugin
import com.landanor.RitchieBros.plugins.RBDrawerPlugin
import com.landanor.RitchieBros.plugins.RBNavigationPlugin
import com.landanor.RitchieBros.search.data.Event
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import com.landanor.RitchieBros.util.UrlOpener
import com.landanor.RitchieBros.util.hasText
import com.landanor.database.Account
import com.landanor.database.Address
import com.landanor.database.UserInfo
import entry.EnterAuctionFragment
import search.Location2

/**
 * Presents the flow of entering an auction.
 * This has helper methods for a variety of steps.
 * This is used in conjunction with a fragment.
 * This has the Dialog displaying the view and determines what view is to be shown.
 */
class AuctionEntryPresenter(
    private val loginManager: UserSessionManager,
    private val connectivityManager: ConnectivityManager,
) {
    /**
     * Resolved once, at construction, from the drawer tab that is current then; later tab changes
     * do not update it.
     */
    private val navigationPlugin: RBNavigationPlugin = RBDrawerPlugin.singleton.getNavigationPlugin(RBDrawerPlugin.singleton.currentTabId)
    private val accountManager =
        AccountManager(
            loginManager
        )
    private val registrationStore = RegistrationStore()
    /**
     * LinkedHashSet keeps callbacks in the order they were added and holds no duplicates, so each
     * notification reaches every registered callback once, in that order.
     */
    private val completionCallbacks = LinkedHashSet<CompletionCallback>()
    private val analyticsTracker = DefaultEntryStep()
    /**
     * Set by attachView; reading it earlier throws UninitializedPropertyAccessException, which
     * handleAttendState and resolveUserState would hit.
     */
    lateinit var event: Event
    /**
     * Non-null only while the entry dialog exists: showDialogFragment assigns it and the dialog's
     * dismiss host resets it to null.
     */
    private var dialogFragment: BaseDialogFragment? = null
    private lateinit var baseViewFragment: Fragment
    private lateinit var baseViewViewGroup: ViewGroup
    private lateinit var toastOwner: ToastOwner
    /**
     * entryFlag is passed to the resolver as guestEntry and enterFlag as pinRequired; both keep
     * the values from the last attachView.
     */
    private var entryFlag = false
    private var enterFlag = false
    /**
     * Forwards attend results to the host fragment's onCalveLixComplete or onError, and is handed
     * to every attend request made in handleAttendState.
     */
    private lateinit var loadingCompletionCallback: CompletionCallback

    /**
     * Read from the app on every access, so it can differ from the info passed to
     * handleAttendState; call sites prefer it and fall back to info.
     */
    private val user: UserInfo?
        get() = RBApp.instance.userInfo

    /**
     * Makes the given step the target for toast messages.
     */
    private fun attachToastOwner(step: EnterAuctionFragment) {
        // While a step is shown in the dialog, toasts target that step; dismissDialog gives the
        // role back to the host fragment.
        setToastOwner(step)
    }

    /**
     * A null throwable shows nothing, so the Error branches stay silent when no exception was
     * passed in.
     */
    private fun showError(e: Throwable?) {
        e?.also {
            toastOwner.showToastMessage(it.errorMessage(), "warning")
        }
    }

    private fun setToastOwner(owner: ToastOwner) {
        toastOwner = owner
    }

    private val isLoggedIn: Boolean
        get() = loginManager.isLoggedIn

    /**
     * Expects attachView to have run. A null state is treated as SearchResult. The user info is
     * stored in accountManager before anything else is read.
     */
    fun handleAttendState(
        info: UserInfo?,
        state: CalveLixStatus?,
        throwable: Throwable? = null,
        location: Location2? = null,
    ) {
        accountManager.updateUserInfo(info)
        // A Registered status marks registration as pending in the store before the next status is
        // resolved.
        if (state == CalveLixStatus.Registered) {
            registrationStore.setRegistrationPending(true)
        }
        val context = baseViewFragment.context
        // attachView must have received a fragment that implements CalveLixInterface,
        // otherwise this throws ClassCastException.
        val enterView = baseViewFragment as AuctionEntryListener
        var  account: Account? = null
        val infoAccounts = info?.accounts
        if ((info != null) && (infoAccounts != null)) {
            // account is the entry in info.accounts whose uniqueId matches the selected account;
            // it stays null when info or its account list is null, or when nothing matches.
            account = infoAccounts.firstOrNull { it.uniqueId == accountManager.selectedAccount?.uniqueId }
        }
        // Keeps the login manager's selected account in step with this presenter's; passes null
        // when no account is selected.
        loginManager.selectAccountById(
            accountManager.selectedAccount?.uniqueId
        )
        // The wrapper is null both when no account is selected and when the selected account is
        // not in info's account list.
        val accountWrapper =
            if (accountManager.selectedAccount == null) {
                null
            } else {
                account?.let { AccountWrapper(it) }
            }
        // Starts from the flag's cached value, which the per-sale callback then overwrites; only
        // if that callback runs before resolve does the per-sale value reach the resolver.
        var useNewAttend = FeatureFlags.NativeMobileUseNewAttend.booleanValue
        FeatureFlags.NativeMobileUseNewAttend.getValue(saleNumber = event.saleNumber) {
            useNewAttend = it
        }

        val result = AuctionEntryResolver.resolve(
            AuctionEntryParams(
                currentState = state ?: CalveLixStatus.SearchResult,
                loggedIn = isLoggedIn,
                userInfo = info,
                auction = accountWrapper,
                bidderToken = accountManager.getBidderToken(user ?: info, event),
                event = event,
                asGuestFlag = BiddingViewPlugin.isGuestMode(),
                maximizeBiddingEnabled = AttendLauncher.isBiddingStateActive(),
                maximizeBiddingPreferred = accountManager.selectedAccount?.let {
                    // With an account selected: under new attend, checks whether this bidder
                    // number is the current attendee; under old attend it does so only when a
                    // bidder token has text, and otherwise checks whether the sale is the current
                    // attend event. With no account selected, it always uses the event check.
                    if (useNewAttend) {
                        AttendLauncher.isCurrentAttendee(event.saleNumber, accountWrapper?.getBidderNumber(event.saleNumber))
                    } else {
                        if (hasText(accountManager.getBidderToken(user ?: info, event)))
                            AttendLauncher.isCurrentAttendee(event.saleNumber, accountWrapper?.getBidderNumber(event.saleNumber))
                        else
                            AttendLauncher.isCurrentAttendEvent(event.saleNumber)
                    }
                } ?: AttendLauncher.isCurrentAttendEvent(event.saleNumber),
                guestEntry = entryFlag,
                throwable = throwable,
                pinRequired = enterFlag,
                useNewAttend,
            ),
        )

        // close the enter or entry auction dialog before continuing with the side effects
        if (result.isError && dialogFragment != null) {
            // Dismissing first also resets the toast owner to the host fragment, so the error
            // toast shown by the branch below is not aimed at a step inside the closed dialog;
            // callbacks may then be notified a second time by that branch.
            dismissDialog()
            notifyCompletionCallbacks()
        }

        // Branches that open a dialog step, post the login event, or only report an error do not
        // notify callbacks themselves; for dialog steps, completion comes when the dialog is
        // dismissed or a later call resolves a finishing status.
        when (result.state) {

            CalveLixStatus.NoReachability -> {
                toastOwner.showMessage(2132017647, "warning")
                // Besides the toast, the missing connection is sent to ErrorReporter as a
                // NotConnectedToInterWebException.
                ErrorReporter.report(NotConnectedToInterWebException())
                notifyCompletionCallbacks()
            }

            CalveLixStatus.Login -> {
                // Only posts the login request; no callback is notified, so the flow continues
                // through a later handleAttendState call.
                ShowLoginEvent(true).postToDefault()
            }

            CalveLixStatus.AccountLite -> {
                toastOwner.showMessage(2132017709, "error")
                RBDrawerPlugin.singleton.drawer.setSelection(2L)
                notifyCompletionCallbacks()
            }

            // The account selection step goes on the back stack only if the dialog is already
            // open.
            CalveLixStatus.AccountSelection -> showAccountSelection(
                context,
                baseViewFragment.parentFragmentManager,
            )

                        CalveLixStatus.UnknownError -> {
                notifyCompletionCallbacks()
                toastOwner.showMessage(R.string.error_event_get_account_error_message, "warning")
            }

            CalveLixStatus.ShowCautionStatus -> {
                enterView.showCautionStatus()
                notifyCompletionCallbacks()
            }

            CalveLixStatus.Verification -> {
                accountWrapper?.let { enterView.showRiskAndBidding(it, location) }
                notifyCompletionCallbacks()
            }

            CalveLixStatus.CalveLixAsGuest -> {

                // Guest bidding gets empty strings for bidder number and token and a blank
                // Address, and no organization id or access token.
                val address = Address()
                AttendLauncher.launchBidding(
                    BiddingRequest(
                        baseViewFragment,
                        navigationPlugin,
                        connectivityManager,
                        baseViewViewGroup,
                        event.saleNumber,
                        event.saleEventId,
                        "",
                        "",
                        address,
                        enterView.getTalViewModel(),
                        enterView.getAnalyticsTracker(),
                    ),
                )
                analyticsTracker.trackEntry(DefaultEntryStep.EntryType.LIVE, DefaultEntryStep.EntryRole.VIEWER)
                notifyCompletionCallbacks()
            }

            CalveLixStatus.CalveLixAsGuestForTAL -> {
                // TAL viewer entry: prepareTalEntry runs before the request, and the per-sale flag
                // picks between an XCIRA link request and an attend URL request. Both results go
                // to the host fragment through loadingCompletionCallback.
                enterView.prepareTalEntry()
                context?.let { ctx ->
                    FeatureFlags.NativeMobileUseNewAttend.getValue(saleNumber = event.saleNumber) {
                        if (it) {
                            // Xcira: Map to XciraAttendRequest
                            val xciraRequest = XciraAttendRequest(
                                role = "guest",
                                auction = event.saleNumber.toInt(),
                                language = ctx.getString(2132017838),
                                ring = 1,
                                isMobile = true,
                            )
                            AttendLauncher.fetchAttendLinks("tal", xciraRequest, enterView.getAnalyticsTracker(), attendCallback = loadingCompletionCallback)
                        } else {
                            val input = AuctionAttendUrlInput(
                                isGuest = true,
                                locale = ctx.getString(2132018701),
                                saleFormatsType = SaleFormatType.TAL,
                                saleNumber = Integer.parseInt(event.saleNumber),
                            )
                            AttendLauncher.attendAuction(ctx, input, enterView.getTalViewModel(), attendCallback = loadingCompletionCallback)
                        }
                    }
                }
                // Runs as soon as the context block returns, whatever the state of the attend
                // request, and also when context is null.
                notifyCompletionCallbacks()
                analyticsTracker.trackEntry(DefaultEntryStep.EntryType.TAL, DefaultEntryStep.EntryRole.VIEWER)
            }

            CalveLixStatus.CalveLixWithPinForTAL -> {
                // With the new-attend flag, a URL is built from the configured base and the sale
                // number and opened externally; otherwise a PIN-login attend request goes through
                // the TAL view model. Callbacks are notified inside the flag callback, or through
                // the elvis when there is no context.
                context?.let { ctx ->
                    FeatureFlags.NativeMobileUseNewAttend.getValue(saleNumber = event.saleNumber) {
                        if (it) {
                            val xciraUrl = instance?.xciraTalWithPinUrl +
                                Integer.parseInt(event.saleNumber) +
                                "1" +
                                "&language=" + ctx.getString(2132018635)
                            UrlOpener.openUrl(ctx, Uri.parse(xciraUrl))
                            notifyCompletionCallbacks()
                        } else {
                            enterView.prepareTalEntry()
                            val input = AuctionAttendUrlInput(
                                isPinLogin = true,
                                locale = ctx.getString(2132018701),
                                saleFormatsType = SaleFormatType.TAL,
                                saleNumber = Integer.parseInt(event.saleNumber),
                            )
                            AttendLauncher.attendAuction(ctx, input, enterView.getTalViewModel(), attendCallback = loadingCompletionCallback)
                            notifyCompletionCallbacks()
                        }
                    }
                } ?: notifyCompletionCallbacks()
                analyticsTracker.trackEntry(DefaultEntryStep.EntryType.TAL, DefaultEntryStep.EntryRole.PIN)
            }

            CalveLixStatus.CalveLix -> {
                // Full bidder launch: bidder number and token fall back to "" and the address to a
                // blank Address when there is no wrapper or user info; unlike guest launch, it
                // also passes the organization id and the access token.
                AttendLauncher.launchBidding(
                    BiddingRequest(
                        baseViewFragment,
                        navigationPlugin,
                        connectivityManager,
                        baseViewViewGroup,
                        event.saleNumber,
                        event.saleEventId,
                        accountWrapper?.getBidderNumber(event.saleNumber) ?: "",
                        (user ?: info)?.let { accountManager.getBidderToken(it, event) } ?: "",
                        accountWrapper?.primaryAddress ?: Address(),
                        enterView.getTalViewModel(),
                        enterView.getAnalyticsTracker(),
                        accountWrapper?.getOrganizationId(),
                        loginManager.getAccessToken(),
                    ),
                )
                analyticsTracker.trackEntry(DefaultEntryStep.EntryType.LIVE, DefaultEntryStep.EntryRole.BIDDER)
                notifyCompletionCallbacks()
            }

            CalveLixStatus.CalveLixForTAL -> {
                enterView.prepareTalEntry()
                // Same shape as the guest TAL branch, but as a bidder. The XCIRA request carries
                // the organization id, and the URL request sends the bidder number, the formatted
                // primary address and the bidder token as password, each with an empty fallback.
                context?.let { ctx ->
                    FeatureFlags.NativeMobileUseNewAttend.getValue(saleNumber = event.saleNumber) {
                        if (it) {
                            val xciraRequest = XciraAttendRequest(
                                role = "bidder",
                                auction = event.saleNumber.toInt(),
                                language = ctx.getString(2132017838),
                                ring = 1,
                                isMobile = true,
                                organizationId = accountWrapper?.getOrganizationId(),
                            )
                            AttendLauncher.fetchAttendLinks("tal", xciraRequest, enterView.getAnalyticsTracker(), attendCallback = loadingCompletionCallback)
                        } else {
                            val input = AuctionAttendUrlInput(
                                bidderNumber = accountWrapper?.getBidderNumber(event.saleNumber) ?: "",
                                displayLocation = AttendLauncher.formatLocation(ctx, accountWrapper?.primaryAddress ?: Address()),
                                locale = ctx.getString(2132018701),
                                password = (user ?: info)?.let { userInfo -> accountManager.getBidderToken(userInfo, event) } ?: "",
                                saleFormatsType = SaleFormatType.TAL,
                                saleNumber = Integer.parseInt(event.saleNumber),
                            )
                            AttendLauncher.attendAuction(ctx, input, enterView.getTalViewModel(), attendCallback = loadingCompletionCallback)
                        }
                    }
                }
                notifyCompletionCallbacks()
                analyticsTracker.trackEntry(DefaultEntryStep.EntryType.TAL, DefaultEntryStep.EntryRole.BIDDER)
            }

            CalveLixStatus.CalveLixError -> {
                // No callbacks are notified here, so callers waiting for completion keep waiting
                // until another status finishes the flow.
                toastOwner.showMessage(R.string.error_event_get_account_error_message, "warning")
                ErrorReporter.report(
                    IllegalStateException("Was unable to obtain user's bidderToken and selectedAccount even though they have placed a priority bid"),
                )
            }

            CalveLixStatus.MaximizeBidding -> {
                // Requires BiddingViewPlugin.instance to be set; the !! throws
                // NullPointerException otherwise.
                BiddingViewPlugin.instance!!.biddingController.barController.refreshBiddingBar()
                notifyCompletionCallbacks()
            }

            CalveLixStatus.ShowEnterDifferentAuctionDialog -> {
                // Callbacks are notified while the exit prompt is still showing, not after the
                // user chooses.
                showEnterDifferentAuctionDialog(context)
                notifyCompletionCallbacks()
            }

            CalveLixStatus.Unregistered -> showTermsAndConditions(
                context,
                baseViewFragment.parentFragmentManager,
            )

            // Handing off to the host view, which checks terms for the selected account id, or ""
            // when none is selected.
            CalveLixStatus.CheckTermsAndConditions -> enterView.checkTermsAndConditions(accountManager.selectedAccount?.accountId ?: "", event.saleNumber)

            CalveLixStatus.ShowTermsAndConditions -> showTermsAndConditionsWithFlag(
                context,
                baseViewFragment.parentFragmentManager,
            )

            CalveLixStatus.ServerShowsUserHasAlreadyRegistered -> {

                // Already registered for this sale: re-shows terms without adding a back-stack
                // entry. Otherwise it tracks entry, closes the dialog through dismissDialog, which
                // needs it open, and shows the caution status.
                if (accountWrapper != null && accountWrapper.hasRegistrationForAuction(event.saleNumber)) {
                    showTermsAndConditionsWithFlag(
                        context,
                        baseViewFragment.parentFragmentManager,
                        false,
                    )
                } else {
                    RBApp.getAnalyticsManager().trackEnterBidding()
                    dismissDialog()
                    enterView.showCautionStatus()
                    notifyCompletionCallbacks()
                }
            }

            // Only a toast, and only when a throwable was passed in; nothing is reported or
            // notified.
            CalveLixStatus.Error -> showError(throwable)

            CalveLixStatus.RegistrationError -> {
                enterView.showCautionStatus()
                notifyCompletionCallbacks()
                ErrorReporter.report(
                    IllegalStateException("User's registration returned with Pending or Denied"),
                )
            }

            CalveLixStatus.PostRegistrationUserInfoError -> {
                showError(throwable)
                ErrorReporter.report(
                    IllegalStateException("User's registration did not return in the updated user info"),
                )
            }

            CalveLixStatus.TermsAndConditionsCheckError -> {
                showError(throwable)
                ErrorReporter.report(IllegalStateException("CalveLix Error: Unable to verify terms and conditions API"))
            }

            CalveLixStatus.TermsAndConditionsFetchError -> {
                showError(throwable)
                ErrorReporter.report(IllegalStateException("Could not fetch terms and conditions"))
            }

            CalveLixStatus.TermsAndConditionsAcceptError -> {
                showError(throwable)
                ErrorReporter.report(IllegalStateException("Could not accept terms and conditions"))
            }

            else -> {
                // Any status not listed above ends the flow with a generic toast and a report, so
                // unknown statuses never leave callers waiting.
                toastOwner.showMessage(R.string.error_event_get_account_error_message, "warning")
                ErrorReporter.report(IllegalStateException("Unknown State in State Machine"))
                notifyCompletionCallbacks()
            }
        }
    }

    /**
     * Removing a callback that was never added leaves the set unchanged.
     */
    fun removeCompletionCallback(completionCallback: CompletionCallback) {
        if (completionCallbacks.contains(completionCallback)) {
            completionCallbacks.remove(completionCallback)
        }
    }

    /**
     * With no selection, the next handleAttendState passes null to the login manager and builds no
     * account wrapper.
     */
    fun clearSelectedAccount() {
        accountManager.selectedAccount = null
    }

    /**
     * Listeners are held by registrationStore, which also holds the pending-registration flag they
     * follow.
     */
    fun addStateListener(listener: CalveLixView?) {
        registrationStore.addListener(listener)
    }

    fun removeStateListener(listener: CalveLixView?) {
        registrationStore.removeListener(listener)
    }

    /**
     * A callback already in the set is not added again, so it is still notified once per call.
     */
    fun addCompletionCallback(completionCallback: CompletionCallback) {
        if (!completionCallbacks.contains(completionCallback)) {
            completionCallbacks.add(completionCallback)
        }
    }

    fun setSelectedAccount(account: Account) {
        accountManager.selectedAccount = account
    }

    /**
     * Must run before handleAttendState or resolveUserState, which read event, the fragment and
     * the view group set here. The fragment must implement both ToastOwner and
     * CalveLixInterface.
     */
    fun attachView(
        event: Event,
        entry: Boolean,
        enter: Boolean,
        fragment: Fragment,
        view: ViewGroup,
    ) {
        this.event = event
        analyticsTracker.setEvent(event)
        entryFlag = entry
        enterFlag = enter
        // The cast throws ClassCastException if the fragment is not a ToastOwner; the host
        // fragment is the toast target until a dialog step replaces it.
        setToastOwner(fragment as ToastOwner)
        baseViewFragment = fragment
        baseViewViewGroup = view
        // Wraps the same fragment, so attend results reach it as onCalveLixComplete or onError.
        loadingCompletionCallback = FragmentCompletionCallback(fragment)
    }

    companion object {
        /**
         * Positive-button handler of the exit prompt; does nothing when there is no
         * BiddingViewPlugin instance.
         */
        private fun onExitAuctionClicked(dialog: DialogInterface, which: Int) {
            BiddingViewPlugin.instance?.exitAuction()
        }
    }

    private fun showEnterDifferentAuctionDialog(context: Context?) {
        // A null context shows nothing; the message is formatted with the current attendance's
        // sale location, which may be null.
        context?.run {
            AlertDialog.Builder(this)
                .setMessage(
                    getString(
                        R.string.entry_exit_existing_auction_message,
                        BiddingViewPlugin.currentAttend?.saleLocation,
                    ),
                )
                .setPositiveButton(
                    getString(R.string.current_attend_exit_auction),
                    Companion::onExitAuctionClicked,
                )
                .setNegativeButton(getString(R.string.enter_auction_edit), null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
        }
    }

    /**
     * With no dialog, opens one holding a new terms step. If the dialog is attached and already
     * holds a TermsAndConditionsFragment, that step only re-displays its text; otherwise a new
     * terms step is pushed, honouring addToBackStack.
     */
    private fun showTermsOrRegistration(
        context: Context?,
        manager: FragmentManager,
        addToBackStack: Boolean,
        requiresRegistration: Boolean,
    ) {
        if (isDialogMissing()) {
            context?.let {
                showTermsAndConditionsFragment(
                    manager,
                    addToBackStack,
                    context,
                    requiresRegistration,
                )
            }
            return
        }

        // A dialog that is not yet added yields null here, so the code falls through and pushes a
        // new terms step.
        val termsFragment =
            dialogFragment!!.takeIf { it.isAdded }
                ?.childFragmentManager?.fragments?.find { it is TermsAndConditionsFragment }

        if (termsFragment != null) {
            (termsFragment as TermsAndConditionsFragment).showTermsText()
        } else {
            context?.let {
                showTermsAndConditionsFragment(manager, addToBackStack, it, requiresRegistration)
            }
        }
    }

    private fun showTermsAndConditionsFragment(
        manager: FragmentManager,
        addToBackStack: Boolean,
        context: Context,
        requiresRegistration: Boolean,
    ) {
        showDialogFragment(
            context,
            manager,
            TermsAndConditionsFragment().apply {
                // Passes requiresRegistration to the step under the "userRequiresRegistration"
                // argument key.
                arguments = Bundle().apply {
                    putBoolean("userRequiresRegistration", requiresRegistration)
                }
            },
            addToBackStack,
        )
    }

    private fun isDialogMissing() = dialogFragment == null

    private fun showAccountSelection(
        context: Context?,
        manager: FragmentManager,
    ) {
        // Without a context no step is shown; the back stack is used only when the dialog already
        // exists, so the first step never gets a back entry.
        val ctx = context ?: return
        showDialogFragment(
            ctx,
            manager,
            AccountSelectionFragment(),
            !isDialogMissing(),
        )
    }

    private fun showDialogFragment(
        context: Context,
        manager: FragmentManager,
        step: EnterAuctionFragment,
        addToBackStack: Boolean,
    ) {
        // The step becomes the toast target before it is shown, in both the create and reuse
        // paths.
        attachToastOwner(step)

        // First step: builds the dialog, gives it a toast controller and full height, shows it
        // tagged with the step's class name, and sets a dismiss host that clears the dialog, the
        // selection and notifies callbacks. The step is then its first child and dialogFragment is
        // stored last.
        if (isDialogMissing()) {
            val fragment: BaseDialogFragment = RegionFacetDialogBuilder(context.resources.getBoolean(2131034115)).setLayoutId(2131558542).build()
            val toastBuilder = ToastNotificationBuilder(context)
            toastBuilder.attach(fragment)

            fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.NoAnimDialogTheme)
            fragment.controller = toastBuilder
            fragment.setFullHeight(true)
            fragment.show(manager, step.javaClass.simpleName)
            fragment.setTitle2("")
            fragment.setHost(object : AuctionItemListener {
                override fun onDialogDismissed(dialog: BaseDialogFragment) {
                    dialogFragment = null
                    accountManager.selectedAccount = null
                    notifyCompletionCallbacks()
                }
            })
            fragment.showChild(step, false)
            step.setParentDialog(fragment)
            dialogFragment = fragment
        } else {
            // Reuse path: the step is linked to the open dialog, and back navigation is turned on
            // only when the step is pushed onto the back stack.
            val dialog = dialogFragment!!.apply {
                step.setParentDialog(this)
                if (addToBackStack) setBackNavigation(true)
            }
            dialog.showChild(step, addToBackStack)
        }
    }

    private fun showTermsAndConditions(
        context: Context?,
        manager: FragmentManager,
    ) {
        // Registration is required and the step is pushed onto the back stack.
        showTermsOrRegistration(context, manager, true, true)
    }

    private fun showTermsAndConditionsWithFlag(
        context: Context?,
        manager: FragmentManager,
        addToBackStack: Boolean = true,
    ) {
        // Registration is not required; the back stack is used unless the caller passes false, as
        // the already-registered branch does.
        showTermsOrRegistration(context, manager, addToBackStack, false)
    }

    /**
     * Dismiss the Dialog Fragment
     */
    private fun dismissDialog() {
        // Needs an open dialog, since !! throws when there is none. dialogFragment itself is
        // cleared later by the dismiss host, not here.
        dialogFragment!!.dismiss()
        setToastOwner(baseViewFragment as ToastOwner)
    }

    /**
     * Requires event from attachView. For the four statuses below, the first account in info
     * becomes the selection, replacing any earlier one: for accounts [A, B] and AccountSelected, A
     * is selected. The status is always returned unchanged.
     */
    fun resolveUserState(info: UserInfo?, alwaysRefresh: Boolean): CalveLixStatus {
        val status = UserStateResolver.resolve(UserStateResolver.Input(info, event, alwaysRefresh))
        when (status) {
            CalveLixStatus.ProceedToCheckTermsAndConditions,
            CalveLixStatus.TermsAndConditionsAccepted,
            CalveLixStatus.AccountSelected,
            CalveLixStatus.AccountSelectedNonValidUser,
            -> {
                if ((info != null) && (info.accounts.isNotEmpty())) {
                    val firstAccount = info.accounts[0]
                    setSelectedAccount(firstAccount)
                }
            }

            else -> {}
        }
        return status
    }

    /**
     * @return the entry flag that was set when the view was attached
     */
    val isEntryFlag: Boolean
        get() = entryFlag

    /**
     * Whether a registration is pending.
     */
    val isRegistrationPending: Boolean
        get() = registrationStore.isRegistrationPending()

    /**
     * The currently selected account, or null if none is selected.
     */
    val account: Account?
        get() = accountManager.selectedAccount

    /**
     * Notifies all completion callbacks.
     */
    fun notifyCompletionCallbacks() {
        // Callbacks stay registered after notification, so one flow can notify the same callback
        // more than once, for example through the error dismissal and then its branch.
        val iterator: Iterator<CompletionCallback> = completionCallbacks.iterator()
        while (iterator.hasNext()) {
            iterator.next().onComplete()
        }
    }

    /**
     * Casts on each call, so the fragment must implement AuctionEntryListener or onComplete and
     * onError throw ClassCastException.
     */
    private class FragmentCompletionCallback(private val fragment: Fragment) : CompletionCallback {
        override fun onComplete() {
            (fragment as AuctionEntryListener).onCalveLixComplete()
        }

        override fun onError(error: Throwable) {
            (fragment as AuctionEntryListener).onError(error)
        }
    }
}
