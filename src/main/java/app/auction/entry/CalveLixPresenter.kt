/*
 * Runs the auction-entry flow through remote calls, each answered by a SilentResourceCallback
 * bound to the injected lifecycle owner. onViewReady settles terms first, either skipping them by
 * flag or fetching them for the current account; loadAccounts and onAccountSelected build and
 * resolve the account choice; acceptTermsAndConditions records acceptance. registerForAuction
 * picks one of two registration requests by feature flag, and on success checkAttendance leads to
 * verifyRegistration, which confirms the registration appears on the selected account;
 * registration failures go through handleError. Event and account are never stored here but read
 * live from calveLixManager. A delayed Runnable attaches the view as a state listener unless a
 * WebViewModelFinishedEvent cancels it, and start and stop bracket EventBus registration.
 */
package app.auction.entry

import analytics3.ApiMethod
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.account.UserInfoModel
import app.auction.enter.AuctionEntryPresenter
import app.auth.UserSessionManager
import app.di.FeatureFlags
import app.listing.ListItem2
import app.listing.ProfileItem
import app.listing.TextItem
import app.listing.WebViewItem
import app.network.errors.ExceptionActionLog
import app.network.errors.ExceptionHandler
import app.push.SubscriptionHost
import app.viewmodel.operation.SilentResourceCallback
import auction.bidder.AccountWrapper
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.NotConnectedToInterWebException
import com.landanor.RitchieBros.api.datamodel.BidderRegistrationRequest
import com.landanor.RitchieBros.api.datamodel.BidderRegistrationResponse
import com.landanor.RitchieBros.api.datamodel.EventRegistrationResponse
import com.landanor.RitchieBros.data.source.ConfigurationTransform.NoTransformation
import com.landanor.RitchieBros.data.source.ConfigurationTransform.SourceAnyToRemote
import com.landanor.RitchieBros.event.WebViewModelFinishedEvent
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.profile.accounts.view.ProfileAccountView.AccountCTAHandler
import com.landanor.database.Account
import com.landanor.database.UserInfo
import registration.TermsAndConditions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Drives entering an auction: terms, account choice, registration and the follow-up user-info
 * check. Each outcome goes to calveLixManager.reportState, with the error where one exists.
 */
class CalveLixPresenter(
    private val calveLixView: CalveLixView?,
    private val calveLixViewModel: AuctionRegistrationViewModel,
    private val userInfoViewModel: UserInfoModel,
    private val calveLixManager: AuctionEntryPresenter,
    private val loginManager: UserSessionManager,
    private val lifecycleOwner : LifecycleOwner
) : SubscriptionHost(), CalveLixContract {

    /**
     * Read from the manager on every access, so after setSelectedAccount in onAccountSelected the
     * later steps see the new account.
     */
    private val currentEvent
        get() = calveLixManager.event
    private val currentAccount
        get() = calveLixManager.account
    /**
     * Passed to most callbacks as their action log; the user-info callbacks are built without it.
     */
    private val actionLog = ExceptionHandler(loginManager)
    /**
     * Bound to the main looper, so the delayed listener task runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the delayed listener task while it waits; cleared when it runs or is cancelled by
     * acceptButtonReady, and reposted by start.
     */
    private var pendingListener: Runnable? = null

    override fun onViewReady() {
        // Only while a registration is pending: the view is added as a state listener after 5000
        // ms unless acceptButtonReady cancels the task first.
        if(calveLixManager.isRegistrationPending){
            val task = Runnable {
                pendingListener = null
                calveLixManager.addStateListener(calveLixView)
            }
            pendingListener = task
            handler.postDelayed(task, 5000)
        }
        // With site-wide terms enabled no per-sale fetch happens; acceptance is reported at once
        // with the session's user info.
        if (FeatureFlags.UseSiteWideTermsAndConditions.booleanValue) {
            calveLixManager.handleAttendState(loginManager.userInfo, CalveLixStatus.TermsAndConditionsAccepted)
        }
        else {
            // With no current account nothing is fetched and no state is reported.
            currentAccount?.let { account ->
                calveLixViewModel.retrieveTermsAndConditions(
                    account.accountId.toString(),
                    currentEvent.saleNumber,
                    object:
                        SilentResourceCallback<TermsAndConditions>(
                            lifecycleOwner, ApiMethod.GetTermsAndConditions, actionLog) {
                        override fun onError(
                            response: TermsAndConditions?,
                            error: ApiException,
                            actionLog: ExceptionActionLog
                        ) {
                            // The error response may be null, so its user info is read null-safely
                            // and may be passed on as null.
                            calveLixManager.handleAttendState(
                                    response?.userInfo,
                                    CalveLixStatus.FetchTermsAndConditions,
                                        error)
                        }

                        override fun onSuccess(response: TermsAndConditions, actionLog: ApiException?) {
                            if (response.isAccepted) {
                                calveLixManager.handleAttendState(response.userInfo,
                                    CalveLixStatus.TermsAndConditionsAccepted)
                            } else {
                                // Not yet accepted: the contract is shown as a single web view
                                // item, with null content cleaned as an empty string. No state is
                                // reported here; the flow continues when acceptTermsAndConditions
                                // is called.
                                calveLixView?.setItems(listOf(WebViewItem(AttendLauncher.cleanContract(response.content ?: ""))))
                            }
                        }
                    })
            }
        }
    }

    override fun registerForAuction() {
        // Without a current account neither registration request is sent.
        currentAccount?.let { account ->
            if (FeatureFlags.UseNewAuctionRegistration.booleanValue) {
                val userInfo = loginManager.userInfo
                // Returns with no request and no state report when the session has no user info.
                if (userInfo == null) {
                    return
                }else{
                    // The new request is keyed by organizationId and saleEventId, while the legacy
                    // call below uses accountId and saleNumber.
                    val bidderRegistrationRequest = BidderRegistrationRequest.getRequest(userInfo,
                        account.organizationId, currentEvent.saleEventId)
                    calveLixViewModel.registerBidder(bidderRegistrationRequest,object : SilentResourceCallback<BidderRegistrationResponse>(lifecycleOwner, ApiMethod.RegisterAuction, actionLog){
                        override fun onError(
                            response: BidderRegistrationResponse?,
                            error: ApiException,
                            actionLog: ExceptionActionLog
                        ) {
                            handleError(error)
                        }

                        override fun onSuccess(
                            response: BidderRegistrationResponse,
                            actionLog: ApiException?,
                        ) {
                            // Success is not reported directly; checkAttendance confirms the
                            // registration before any Registered state is sent.
                            checkAttendance()
                        }
                    });
                }
            }
            else
            {
                calveLixViewModel.registerForAuction(account.accountId.toString(),
                    currentEvent.saleNumber,
                    object :
                        SilentResourceCallback<EventRegistrationResponse>(
                            lifecycleOwner, ApiMethod.RegisterAuction, actionLog) {
                        override fun onSuccess(response: EventRegistrationResponse,
                                               actionLog: ApiException?
                        ) {
                            checkAttendance()
                        }

                        override fun onError(
                            response: EventRegistrationResponse?,
                            error: ApiException,
                            actionLog: ExceptionActionLog
                        ) {
                            handleError(error)
                        }
                    })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun acceptButtonReady(event: WebViewModelFinishedEvent) {
        Log.d("IGNORE", "Logging data to curb warnings: $event")
        // Cancels the delayed attach and removes the view as a listener, whether or not the task
        // had already run and attached it.
        pendingListener?.let { handler.removeCallbacks(it) }
        pendingListener = null
        calveLixManager.removeStateListener(calveLixView)
    }

    override fun onAccountSelected(accountId: String) {
        userInfoViewModel.loadUserInfo( SourceAnyToRemote,
            object
            : SilentResourceCallback<UserInfo>
            (lifecycleOwner, ApiMethod.UserInfo) {
            override fun onError(response:UserInfo?, error:ApiException, actionLog:ExceptionActionLog) {
                calveLixView?.hideLoading()
                // Reachability failures are reported as NotConnectedToInterWebException instead of
                // the original ApiException.
                if(error.isReachability()){
                    calveLixManager.handleAttendState(response, CalveLixStatus.AccountSelectionError,
                            NotConnectedToInterWebException())
                    return
                }
                calveLixManager.handleAttendState(response,CalveLixStatus.AccountSelectionError,error)
            }
            override fun onSuccess(response:UserInfo, actionLog:ApiException?) {
                calveLixView?.hideLoading()
                // accountId must match the uniqueId of an account in the response; first throws
                // NoSuchElementException when none does.
                response.accounts.first { it.uniqueId == accountId }.let { account ->
                    calveLixManager.setSelectedAccount(account)
                    val wrapper = AccountWrapper(account)
                    // Bidding availability decides between AccountSelected and
                    // AccountSelectedNonValidUser; both carry the fresh user info.
                    if (wrapper.hasBiddingAvailable()) {
                        calveLixManager.handleAttendState(response, CalveLixStatus.AccountSelected)
                    }else{
                        calveLixManager.handleAttendState(response,
                            CalveLixStatus.AccountSelectedNonValidUser)
                    }
                }
            }

        })
    }

    override fun acceptTermsAndConditions() {
        val account = currentAccount
        // Without a current account the acceptance is not sent and nothing is reported.
        if (account != null) {
            val event = currentEvent
            calveLixViewModel.acceptTermsAndConditions(account.accountId.toString(), event.saleNumber, object : SilentResourceCallback<UserInfo>(lifecycleOwner,
                ApiMethod.AcceptTermsAndConditions, actionLog){
                override fun onError(
                    response: UserInfo?,
                    error: ApiException,
                    actionLog: ExceptionActionLog
                ) {
                    // A failed acceptance reports ShowTermsAndConditions with the error attached,
                    // not one of the terms error statuses.
                    calveLixManager.handleAttendState(response, CalveLixStatus.ShowTermsAndConditions, error)
                }

                override fun onSuccess(response: UserInfo, actionLog: ApiException?) {
                    calveLixManager.handleAttendState(response, CalveLixStatus.TermsAndConditionsAccepted)
                }
            })
        }
    }

    override fun start() {
        // Registration here is what lets acceptButtonReady receive WebViewModelFinishedEvent while
        // started.
        EventBus.getDefault().register(this)
        // A task still pending from before stop is reposted with a full 5000 ms delay, not the
        // time it had left.
        pendingListener?.let { handler.removeCallbacks(it); handler.postDelayed(it, 5000) }
    }

    override fun stop() {
        super.stop()
        // The callback is removed but pendingListener is kept, so the next start can repost it.
        pendingListener?.let { handler.removeCallbacks(it) }
        EventBus.getDefault().unregister(this)
    }

    override fun loadAccounts() {
        userInfoViewModel.loadUserInfo(NoTransformation, object
        : SilentResourceCallback<UserInfo>
        (lifecycleOwner,ApiMethod.UserInfo){
            override fun onError(response:UserInfo?, error:ApiException, actionLog:ExceptionActionLog) {
                calveLixManager.handleAttendState(response,CalveLixStatus.AccountSelectionError,error)
            }

            override fun onSuccess(response:UserInfo, actionLog:ApiException?) {
                // A title row comes first, then one ProfileItem per account whose bidding is
                // active.
                val items = ArrayList<ListItem2>()
                items.add(TextItem(R.string.select_account_title, ""))
                response.accounts
                    .asSequence()
                    .filter(Account::isBiddingActive)
                    .forEachIndexed { position, account ->
                        val accountWrapper = AccountWrapper(account)
                        items.add(ProfileItem(accountWrapper, position, false,
                            AccountCTAHandler { _ -> calveLixView?.selectAccount(position) }))
                    }
                calveLixView?.setItems(items)
            }
        })
    }

    private fun verifyRegistration() {
        userInfoViewModel.loadUserInfo(SourceAnyToRemote, object
        : SilentResourceCallback<UserInfo>
        (lifecycleOwner,ApiMethod.UserInfo){
            override fun onError(response:UserInfo?, error:ApiException, actionLog:ExceptionActionLog) {
                // A failed reload still reports Registered, with null user info and the error.
                calveLixManager.handleAttendState(null,CalveLixStatus.Registered,error)
            }
            override fun onSuccess(response:UserInfo, actionLog:ApiException?) {
                val selectedAccount = response.getAccount(currentAccount?.uniqueId)
                // The session takes the fresh user info before the check, whatever its outcome.
                loginManager.applyUserInfo(response)
                // Confirmed only when the account is present and holds a registration for the
                // current sale number; otherwise Registered is reported with null user info and an
                // IllegalStateException.
                if (selectedAccount != null && AccountWrapper(selectedAccount)
                        .hasRegistrationForAuction(currentEvent.saleNumber)) {
                    calveLixManager.handleAttendState(response, CalveLixStatus.Registered)
                } else {
                    val exception = IllegalStateException("Registration did not appear under userInfo")
                    calveLixManager.handleAttendState(null,CalveLixStatus.Registered,exception)
                }
            }
        })
    }

    private fun checkAttendance() {
        // The flag is resolved per sale number and delivered through a callback, so the branch
        // below runs inside it.
        FeatureFlags.NativeMobileUseNewAttend.getValue(null, currentEvent.saleNumber){ useAttend : Boolean ->
            if(useAttend){
                verifyRegistration()
            }
            else {
                // Here RBApp.instance has userInfo cleared and enabled set to true before the
                // reload, and enabled set back to false in both outcomes, before
                // verifyRegistration makes its own user-info request.
                if (FeatureFlags.NativeMobileUserInfoV2.booleanValue) {
                    RBApp.instance?.apply {
                        this.userInfo = null
                        this.enabled = true
                    }

                    userInfoViewModel.loadUserInfo(SourceAnyToRemote, object
                    : SilentResourceCallback<UserInfo>
                    (lifecycleOwner, ApiMethod.UserInfo) {
                        override fun onError(response:UserInfo?, error:ApiException, actionLog:ExceptionActionLog) {
                            // On failure the cached userInfo stays null; verification still runs.
                            RBApp.instance?.apply {
                                this.userInfo = null
                                this.enabled = false
                            }
                            verifyRegistration()
                        }

                        override fun onSuccess(response:UserInfo, actionLog:ApiException?) {
                            RBApp.instance?.apply {
                                this.userInfo = response
                                this.enabled = false
                            }
                            verifyRegistration()
                        }
                    })
                }
                else verifyRegistration()
            }
        }
    }

    private fun handleError(error: ApiException) {
        // Logged-in users get a user-info reload before Unregistered is reported; otherwise
        // Unregistered is reported at once with null user info.
        if (loginManager.isLoggedIn) {
            userInfoViewModel.loadUserInfo(SourceAnyToRemote, object
            : SilentResourceCallback<UserInfo>
            (lifecycleOwner,ApiMethod.UserInfo){
                override fun onError(response:UserInfo?, error:ApiException, actionLog:ExceptionActionLog) {
                    // This error parameter shadows the outer one, so the reload's error is
                    // reported here, not the registration error.
                    calveLixManager.handleAttendState(null,CalveLixStatus.Unregistered,error)
                }

                override fun onSuccess(response:UserInfo, actionLog:ApiException?) {
                    // Success pairs the fresh user info with the original registration error.
                    calveLixManager.handleAttendState(response, CalveLixStatus.Unregistered, error)
                }
            })
        } else {
            calveLixManager.handleAttendState(null, CalveLixStatus.Unregistered, error)
        }
    }

    companion object
}
