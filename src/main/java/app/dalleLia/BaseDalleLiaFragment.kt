/*
 * Hosts one priority bid step inside an owner dialog and ties the step's presenter to the fragment
 * lifecycle. onCreate rebuilds the BidContext from a JSON argument and asks the presenter to
 * prepare, and the boolean it returns picks the path. On false, onCreateView creates the toaster
 * and binds views, and onStart starts the presenter and registers with owner's listeners. On true,
 * onStart reports the failure and dismisses owner.
 */
package app.dalleLia

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics3.AnalyticsTracker2
import app.auction.priority.ListingBidState
import app.auction.priority.ListingBidState2
import app.auction.priority.ProductDetailsModel
import app.auth.UserSessionManager
import app.userinfo.UserInfoRepository
import app.verify.flow.ScreenContext
import app.verify.flow.ToastType
import app.verify.flow.VerificationStep
import app.verify.flow.VerifyStateResolver
import app.verify.flow.openFragment
import auction.bidder.AccountWrapper
import butterknife.ButterKnife
import com.google.gson.GsonBuilder
import com.landanor.RitchieBros.MainActivity
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.norrovo.BidContext
import com.landanor.RitchieBros.profile.verify.model.ErrorType
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import unnamed.InterfaceSerializer
import listener.BidFragmentListener
import fragment.BiddingBaseFragment

/**
 * Base class for priority bid steps shown inside the owner dialog. owner must be assigned before
 * onCreate, which applies its title and buttons to owner.
 */
abstract class BaseDalleLiaFragment : BiddingBaseFragment(),
    BidFragmentListener,
    BaseBidView,
    BaseDialogFragment.ControllerAware,
    BaseDialogFragment.CloseGuard {

    /**
     * Must be set before onCreate; every lifecycle callback from onCreate on reads it, and reading
     * it unset throws.
     */
    lateinit var owner: BaseDialogFragment
    private var handled = false
    protected lateinit var analytics: AnalyticsTracker2
    protected lateinit var userInfoRepository: UserInfoRepository
    private var toaster: ToastNotificationBuilder? = null
    private var bidContext: BidContext? = null
    /**
     * Holds the result of presenter.handleAction; true skips view binding and sends onStart down
     * the failure path instead of starting the presenter.
     */
    private var initialized = false
    private val analyticsEnabled = true

    /**
     * The toaster is created in onCreateView, so before then getToaster() is null and the message
     * is dropped.
     */
    override fun showAccountMessage(message: String, errorIcon: ToastType) {
        getToaster()?.show(message, errorIcon.toastType)
    }

    override fun getContext3(): Context = requireContext()

    override val viewContext: Context
        get() = requireContext()

    abstract fun getLogTag(): String

    abstract val presenter: BidComponent

    override fun isTrackable(): Boolean {
        return analyticsEnabled
    }

    /**
     * Goes through the activity rather than the toaster and requires the host to be a
     * MainActivity, since the cast is unchecked.
     */
    override fun showMessageWithAction(message: String, errorIcon: ToastType) {
        (activity as MainActivity).showMessage(message, errorIcon.toastType)
    }

    /**
     * Does nothing unless the fragment is attached to a MainActivity; otherwise resolves the
     * Profile verification step for the account and opens the resulting screen with owner as host.
     */
    override fun placeBid(loginManager: UserSessionManager, account: AccountWrapper) {
        val ctx = context
        val fragmentManager = (activity as? MainActivity)?.supportFragmentManager
        if (ctx != null && fragmentManager != null) {
            val verifyStep = VerificationStep.Profile
            VerifyStateResolver.resolve(account, verifyStep, null)
                .nextState
                .openFragment(ScreenContext(userInfoRepository, fragmentManager, ctx, "asset-details", AccountWrapper(account)),
                    verifyStep,
                    "FinalSuccessFragment:CONTROL_LOAD_USER_INFO_ON_SUCCESS",
                    null,
                    fragment = owner)
        }
    }

    override fun onForceClose(fragment: Fragment): Boolean {
        return false
    }

    open fun getBidContext2(): BidContext? {
        return bidContext
    }

    open fun getToaster(): ToastNotificationBuilder? {
        return toaster
    }

    open fun setBidContext(bidContext: BidContext?) {
        this.bidContext = bidContext
    }

    /**
     * Throws while no context is set, so it works only after onCreate has called setBidContext.
     */
    override fun getBidContext(): BidContext {
        return getBidContext2()!!
    }

    override fun onStateResult(biddingState: DalleLiaStep, biddingStateResult: BidState) {
        BidDialogHelper.updateStateDialog(owner, biddingState, biddingStateResult)
    }

    override fun setController(r: ToastNotificationBuilder) {
        toaster = r
    }

    override fun onAcceptanceClose(fragment: Fragment): Boolean {
        return false
    }

    override fun dismissModal() {
        owner.dismiss()
    }

    override fun isHandled(): Boolean {
        return handled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The boolean argument picks the concrete type Gson builds for ProductDetailsModel:
        // ListingBidState2 when true, ListingBidState otherwise. A missing CONFIG string makes
        // fromJson return null, and the getBidContext call below then throws.
        setBidContext(GsonBuilder().registerTypeAdapter(ProductDetailsModel::class.java,
            InterfaceSerializer.create(if (requireArguments().getBoolean("BaseDalleLiaFragment:IS_UB_TAL:", false)) ListingBidState2::class.java else ListingBidState::class.java))
            .create()
            .fromJson(requireArguments().getString("BaseDalleLiaFragment:CONFIG_PRIORITY_BID_CONTEXT:"), BidContext::class.java))

        // Must follow setBidContext because it reads saleNo; the second argument is true only on a
        // fresh creation without saved state.
        initialized = presenter.handleAction(getBidContext().saleNo, savedInstanceState == null)

        owner.applyPresentationImmediately(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(getLayoutId(), container, false) as ViewGroup
        ButterKnife.bind(this, view)
        // On the failure path the inflated layout is returned unbound, and onStart then dismisses
        // owner.
        if (!initialized) {
            setController(ToastNotificationBuilder(activity))
            getToaster()?.attach(owner)
            bindViews(view)
        }

        return view
    }

    abstract fun getLayoutId(): Int

    abstract fun bindViews(view: View)

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onStart() {
        owner.setCancelContentDescription(getLogTag())
        super.onStart()
        if (initialized) {
            handleUserInfoFailure(this)
        } else {
            presenter.start()
            // Added here and removed in onStop, so owner reaches this step only while it is
            // started.
            owner.listeners.add(this)
        }
    }

    override fun onStop() {
        owner.listeners.remove(this)
        presenter.stop()
        super.onStop()
    }

    companion object {
        /**
         * Logs the exception, shows the generic error as a warning when the activity is a
         * MainActivity, and dismisses owner either way.
         */
        private fun handleUserInfoFailure(fragment: BaseDalleLiaFragment) {
            ErrorReporter.logException(IllegalStateException("Failed to retrieve UserInfo for ${fragment.javaClass.simpleName}"))
            val mainActivity = fragment.activity as? MainActivity
            mainActivity?.showMessage(mainActivity.getString(ErrorType.GENERIC.stringId), ToastType.WARNING.toastType)
            fragment.owner.dismiss()
        }
    }
}
