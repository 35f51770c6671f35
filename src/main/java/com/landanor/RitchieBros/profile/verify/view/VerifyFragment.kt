/*
 * Base for each screen in the verification flow hosted by a BaseDialogFragment owner. onCreate
 * injects dependencies, then loads the cached user info and the account named in the arguments; if
 * either is missing, it sets initFailed and stops, so onCreateView skips initViews and onStart
 * shows an error and dismisses the owner. Otherwise onStart starts verifyPresenter and registers
 * with the owner's listeners, and onStop undoes both. The presenter reports back through
 * showLoading, hideLoading and showResult. showResult resolves the result into a StateResult for
 * handleStateResult, whose default applyStateResult tracks, navigates and shows messages.
 */
package com.landanor.RitchieBros.profile.verify.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import app.auth.AnalyticsTracker
import app.auth.UserSessionManager
import app.push.BaseFragment
import auction.bidder.AccountWrapper
import butterknife.ButterKnife
import com.landanor.RitchieBros.MainActivity
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.PaymentApi
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.profile.util.SingleUseTokenCache
import com.landanor.RitchieBros.profile.verify.ApiResult
import com.landanor.RitchieBros.profile.verify.model.ErrorResult
import com.landanor.RitchieBros.profile.verify.model.ErrorType
import com.landanor.RitchieBros.profile.verify.model.VerifyAddressParam
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import com.landanor.RitchieBros.views.StatusViewHandler
import com.landanor.RitchieBros.views.ViewUtils
import com.landanor.database.UserInfo
import javax.inject.Inject
import navigation.BackNavigable
import navigation.CancelableScreen
import modal.BidStatusMapper
import modal.DataReceiver
import app.payment.VerifyRepository
import search.Location2
import app.account.RiskTracker
import app.userinfo.UserInfoRepository
import app.verify.flow.StateResult
import app.verify.flow.ToastMessage
import app.verify.flow.ToastType
import app.verify.flow.VerificationStep
import app.verify.flow.VerifyStateResolver
import app.verify.flow.buildLocationText
import app.verify.flow.showStateFragment
import app.profile.verify.ProcessingPresenter
import app.profile.verify.ProcessingPresenterFactory
import app.profile.verify.ProcessingView
import app.profile.verify.UserAccountBundle

/**
 * Extended functionality to support the following:
 * - dependency injection from hosted parent component
 * - setup of ApplyBar
 * - payload-based parameter storage and retrieval
 * - automatic handling of state result via VerifyStateResolver
 */
abstract class VerifyFragment : BaseFragment(),
    BackNavigable,
    ProcessingView,
    BaseDialogFragment.ControllerAware,
    BaseDialogFragment.CloseGuard,
    CancelableScreen,
    BidStatusMapper,
    DataReceiver {

    companion object {
        const val PARAM_ACCOUNT = "accountID"
        const val PARAM_PAYLOAD = "payload"
        const val PARAM_AUCTION_LOC = "auctionLocation"
    }

    /**
     * Turns error results into toast messages during resolution in showResult; subclasses may
     * override it.
     */
    open val errorMapper: (ErrorResult) -> ToastMessage = VerifyStateResolver.defaultErrorHandler
    /**
     * Must be assigned before onCreateView, which attaches the toast helper to it, and before
     * onStart, which uses it on both paths.
     */
    lateinit var owner: BaseDialogFragment
    lateinit var verifyPresenter: ProcessingPresenter

    @Inject
    lateinit var paymentApi: PaymentApi

    lateinit var account: AccountWrapper
        private set

    @Inject
    lateinit var loginManager: UserSessionManager

    @Inject
    lateinit var statusViewHandler: StatusViewHandler

    @Inject
    lateinit var userInfoRepository: UserInfoRepository

    @Inject
    lateinit var sessionHandler: AnalyticsTracker

    @Inject
    lateinit var verifyRepository: VerifyRepository

    lateinit var userInfo: UserInfo
        private set
    private var cancelable = false
    /**
     * Set when the cached user info or the requested account is missing; it then gates view setup
     * in onCreateView and the error path in onStart.
     */
    private var initFailed: Boolean = false

    lateinit var payload: String
        private set
    lateinit var applyBarHelper: ApplyBarHelper
    private var auctionLocation: Location2? = null
    private var toastHelper: ToastNotificationBuilder? = null
    protected var auctionLocationText: String? = null
        private set

    abstract fun getLayoutId(): Int

    abstract fun getBackEventName(): String

    abstract val currentState: VerificationStep

    override fun canNavigateBack(): Boolean {
        return true
    }

    override fun canCancel(): Boolean {
        return cancelable
    }

    open fun titleProvider(): (Context) -> String = { "" }

    override val isBackNavigation: Boolean
        get() = canNavigateBack()

    override val isCloseNavigation: Boolean
        get() = canCancel()

    override val title: (Context) -> String
        get() = titleProvider()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rbApp = requireActivity().applicationContext as RBApp
        // Injection must run first, because userInfoRepository and the other injected fields are
        // read right after.
        DaggerCreditCardComponent.builder()
            .setModule(rbApp.component)
            .setComponent(ProcessingPresenterFactory(this))
            .build()
            .openVerifyFragment(this)

        // A null cache or NO_USER_INFO ends onCreate early, leaving account, payload and the
        // location unset.
        userInfoRepository.getCachedUserInfo()
            ?.takeIf { it != UserInfo.NO_USER_INFO }
            ?.let { userInfo = it }
            ?: run { initFailed = true; return }

        // Without the argument, id 0 is looked up; an id that matches no account's uniqueId fails
        // init the same way.
        val accountId = requireArguments().getString(PARAM_ACCOUNT, "0")
        val account2 = userInfo.accounts.firstOrNull {
            it.uniqueId.equals(accountId)
        } ?: run { initFailed = true; return }

        account = AccountWrapper(account2)
        payload = requireArguments().getString(PARAM_PAYLOAD, "")

        // Android 13 and later use the typed lookup; older versions cast, so a value of another
        // type becomes null.
        auctionLocation =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getSerializable(PARAM_AUCTION_LOC, Location2::class.java)
            } else {
                (requireArguments().getSerializable(PARAM_AUCTION_LOC) as? Location2)
            }
        // auctionLocationText stays null when no location was passed.
        auctionLocation?.let { auctionLocationText = it.buildLocationText() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false) as ViewGroup
        ButterKnife.bind(this, view)

        // fail early if account not retrieved
        if (!initFailed) {
            // The toast helper exists only after a successful init, so showToast and
            // showErrorMessage do nothing before this point or after a failed init.
            setController(ToastNotificationBuilder(activity))
            toastHelper?.attach(owner)
            initViews(view)
            verifyPresenter.reset()
        }
        return view
    }

    override fun onDestroy() {
        verifyPresenter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        view?.let { ViewUtils.hideKeyboard(it) }
        // Runs before the init check, so owner must be set even when init failed.
        owner.setCancelContentDescription(getBackEventName())
        super.onStart()

        if (initFailed) {
            showAccountError()
        } else {
            verifyPresenter.start()
            owner.listeners.add(this)
        }
    }

    override fun onStop() {
        owner.listeners.remove(this)
        verifyPresenter.stop()
        super.onStop()
    }

    override fun onAcceptanceClose(fragment: Fragment): Boolean {
        return false
    }

    override fun onForceClose(fragment: Fragment): Boolean {
        // A forced close disables SingleUseTokenCache before returning false.
        SingleUseTokenCache.setEnabled(false)
        return false
    }

    final override fun onDataReceived(data: Any) {
        // Address verification runs at once, and the submit button is rebound so later taps repeat
        // the address check instead of the screen's own action.
        verifyAddress()
        applyBarHelper?.setClickHandler { verifyAddress() }
    }

    final override fun showLoading() {
        // isAttached keeps presenter callbacks from touching the views of a fragment that is
        // detached or being removed.
        if (isAttached) disableInputs()
    }

    final override fun showResult(processingState: VerificationStep, result: ApiResult) {
        // The resolved state and the raw ApiResult both go to handleStateResult, so overrides can
        // inspect the original result.
        handleStateResult(
            VerifyStateResolver.resolve(
                account,
                processingState,
                result,
                errorMapper
            ), result
        )
    }

    override fun clearError() {}

    final override fun hideLoading() {
        if (isAttached) enableInputs()
    }

    fun errorMessageProvider(): (Context) -> String {
        return ResourceStringProvider
    }

    override val service: UserSessionManager
        get() = loginManager

    val isAttached: Boolean
        get() = isAdded && !isRemoving

    fun requireApplyBarHelper(): ApplyBarHelper {
        return applyBarHelper!!
    }

    override fun setController(helper: ToastNotificationBuilder) {
        toastHelper = helper
    }

    abstract fun enableInputs()

    abstract fun disableInputs()

    abstract fun initViews(view: View)

    /**
     * Builds the parameters describing the current user and account
     */
    fun buildVerifyParams(): UserAccountBundle {
        // Reads the cache again and throws if it has since become null.
        return UserAccountBundle(userInfoRepository.getCachedUserInfo()!!, account)
    }

    /**
     * Apply state result: tracks completion when [shouldMove] is set, then moves to the next state
     * and shows its message, if any
     */
    fun applyStateResult(state: StateResult, shouldMove: Boolean = true) {
        // Completion is tracked only for DepositOptions and FinalSuccess. Callers pass shouldMove
        // false to skip it, though the navigation below still runs.
        if (shouldMove) {
            when (state.nextState) {
                VerificationStep.DepositOptions -> RiskTracker.trackCompletion("deposit")
                VerificationStep.FinalSuccess -> RiskTracker.trackCompletion("low risk")
                else -> {}
            }
        }

        when {
            // Staying on the current step or on Origin changes no screen, but any message below is
            // still shown.
            state.nextState == currentState || state.nextState == VerificationStep.Origin -> {}

            state.nextState == VerificationStep.AddressValidating ->
                owner.sendDataToChild(AddressValidationStep())

            state.nextState == VerificationStep.Dismiss -> owner.dismiss()

            else -> owner.showStateFragment(account, currentState, state)
        }

        // A messageId of 0 means no message.
        if (state.messageId != 0) {
            // On Dismiss, the message goes through MainActivity instead of this fragment's toast
            // helper; if the activity is not a MainActivity, nothing is shown.
            if (state.nextState == VerificationStep.Dismiss) {
                (activity as? MainActivity)?.let { mainActivity ->
                    if (state.errorCode == 0) {
                        mainActivity.showMessage(
                            mainActivity.getString(state.messageId),
                            state.severity.toastType
                        )
                    } else {
                        mainActivity.showMessage(
                            mainActivity.getString(
                                state.messageId,
                                state.errorCode
                            ), state.severity.toastType
                        )
                    }
                }
            } else {
                if (state.errorCode == 0) {
                    showToast(
                        getString(state.messageId),
                        state.severity.toastType
                    )
                } else {
                    showToast(
                        getString(
                            state.messageId,
                            state.errorCode
                        ), state.severity.toastType
                    )
                }
            }
        }
    }

    /**
     * Overrides must call super, either directly or from a callback as the phone-code screen does,
     * or the result is never applied.
     */
    @CallSuper
    open fun handleStateResult(state: StateResult, result: ApiResult) {
        applyStateResult(state)
    }

    /**
     * Logs and reports the failure, shows a generic warning when hosted by MainActivity, then
     * dismisses the owner in every case.
     */
    private fun showAccountError() {
        ErrorReporter.log("Failed to retrieve user Account for " + javaClass.simpleName)
        ErrorReporter.report(IllegalStateException())
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.showMessage(
                mainActivity.getString(ErrorType.GENERIC.stringId),
                ToastType.WARNING.toastType
            )
        }
        owner.dismiss()
    }

    fun showErrorMessage(messageId: Int) {
        toastHelper?.show(getString(messageId), "error")
    }

    fun showToast(text: String, theme: String) {
        toastHelper?.show(text, theme)
    }

    private fun verifyAddress() {
        // Runs the address check under AddressValidating; firstOrError takes the first emission
        // and errors if the stream completes empty.
        verifyPresenter.execute(VerificationStep.AddressValidating) {
            verifyRepository.checkAddress(
                VerifyAddressParam(buildVerifyParams())
            ).firstOrError()
        }
    }

    private object ResourceStringProvider : (Context) -> String {
        /**
         * Returns the generic error template string, whatever the step.
         */
        override fun invoke(context: Context): String {
            return context.getString(R.string.generic_error_template)
        }
    }

    class AddressValidationStep
}
