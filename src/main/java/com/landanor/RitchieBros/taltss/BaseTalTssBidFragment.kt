package com.landanor.RitchieBros.taltss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.userinfo.UserInfoRepository
import analytics3.AnalyticsTracker2
import app.auction.priority.ListingBidState
import app.auction.priority.ProductDetailsModel
import butterknife.ButterKnife
import com.google.gson.GsonBuilder
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.norrovo.BidContext
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import unnamed.InterfaceSerializer
import app.push.BaseFragment
import contract.BidFragmentContract

/**
 * Base tal tss bid fragment.
 */
abstract class BaseTalTssBidFragment: BaseFragment(), BidFragmentContract, TalTssView,
    BaseDialogFragment.ControllerAware, BaseDialogFragment.CloseGuard {

    /**
     * The analytics tracker.
     */
    protected lateinit var analytics: AnalyticsTracker2

    /**
     * The presenter for managing the bidding.
     */
    protected lateinit var presenter: UserInfoRepository

    /**
     * The dialog fragment which is the parent of this fragment.
     */
    lateinit var owner: BaseDialogFragment

    /**
     * The listener for handling client controller actions.
     */
    open var listener: ToastNotificationBuilder? = null

    /**
     * The context for doing TAL/TSS.
     */
    open var bidContextOrNull: BidContext? = null

    /**
     * Indicates that the contents for the fragment has been loaded.
     */
    private var loaded = false

    /**
     * Keeps this fragment alive.
     */
    override val isKeepAlive: Boolean = true

    /**
     * Indicates if the fragment's contents have been loaded or not.
     */
    override fun isLoaded(): Boolean {
        return loaded
    }

    /**
     * Gets the context for doing TAL/TSS, which must have been set.
     */
    override fun getBidContext(): BidContext {
        // Throws if called before onCreate has parsed the arguments.
        return bidContextOrNull!!
    }

    /**
     * Protect against accidental close operations against this fragment.
     */
    override fun onForceClose(fragment: Fragment): Boolean {
        return false
    }

    /**
     * Protect against accidental close operations against this fragment.
     */
    override fun onAcceptanceClose(fragment: Fragment): Boolean {
        return false
    }

    /**
     * Gets the layout resource of the view.
     */
    abstract fun getLayoutResId(): Int

    /**
     * Sets the controller for notifying the dialog fragment of state changes on this fragment.
     */
    override fun setController(controller: ToastNotificationBuilder) {
        listener = controller
    }

    /**
     * Creates and inflates the view for this fragment.
     *
     * @param inflater The layout inflater.
     * @param container The group to attach to.
     * @param savedInstanceState The library state object.
     * @return Returns a view for the fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val layout = inflater.inflate(getLayoutResId(), container, false) as ViewGroup
        // Binding must follow inflation so the annotated views resolve against this layout.
        ButterKnife.bind(this, layout)

        return layout
    }

    /**
     * Gets the poller to track and manage data for bids.
     */
    abstract fun getBidPresenter(): TalTssPoller

    /**
     * Create request context for the TAL/TSS bid fragment and starts the presenter to get
     * the listing data for bidding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments make requireArguments throw. A missing key yields null, Gson returns
        // null for null input, and getBidContext then throws.
        val listingJson = requireArguments().getString(CONFIG_TAL_TSS_BID_CONTEXT)
        // Fields typed ProductDetailsModel are read through this adapter, which is built for
        // ListingBidState.
        val gson = GsonBuilder()
            .registerTypeAdapter(ProductDetailsModel::class.java, InterfaceSerializer.create(ListingBidState::class.java))
            .create();
        val talTssBidContext = gson.fromJson(listingJson, BidContext::class.java)
        // This must be set before the call below, which reads it through getBidContext.
        bidContextOrNull = talTssBidContext;

        // The second argument is true only on first creation and false when the fragment is
        // restored from saved state.
        getBidPresenter().isActive(getBidContext().saleNo, savedInstanceState == null)
    }

    /**
     * Callers store the BidContext JSON under this key, and onCreate reads it back.
     */
    companion object {
        /**
         * The key for argument that defines the listing context which can be serialized as a bundle.
         */
        const val CONFIG_TAL_TSS_BID_CONTEXT = "BaseTalTssBidFragment:CONFIG_TAL_TSS_BID_CONTEXT:"
    }
}
