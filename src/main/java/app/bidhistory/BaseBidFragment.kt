/*
 * Serves as the base fragment for bid screens. On creation it rebuilds a BidContext from JSON in
 * its arguments and has the subclass's controller place a bid for that context's sale number.
 * Subclasses supply the layout and the controller, and the inflated view is bound with
 * ButterKnife. setController keeps the host dialog's ToastNotificationBuilder, and the close-guard
 * methods report the fragment as cancelable while returning false for forced and acceptance
 * closes.
 */
package app.bidhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics3.AnalyticsTracker2 as BaseAnalytics
import app.auction.priority.ListingBidState
import app.auction.priority.ProductDetailsModel
import app.userinfo.UserInfoRepository
import butterknife.ButterKnife
import com.google.gson.GsonBuilder
import app.push.BaseFragment
import com.landanor.RitchieBros.common.base.BidFragmentListener
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.norrovo.BidContext
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import unnamed.InterfaceSerializer

abstract class BaseBidFragment : BaseFragment(), BidFragmentListener, BiddingInterface, BaseDialogFragment.ControllerAware, BaseDialogFragment.CloseGuard {

    lateinit var owner: BaseDialogFragment
    private var hostListener: ToastNotificationBuilder? = null
    protected lateinit var analytics: BaseAnalytics
    protected lateinit var presenter: UserInfoRepository
    private var bidContext: BidContext? = null
    private var ready: Boolean = false


    abstract fun getLayoutResId(): Int

    abstract fun createPresenter(): BiddingController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gson = GsonBuilder().registerTypeAdapter(ProductDetailsModel::class.java, InterfaceSerializer.create(ListingBidState::class.java)).create()
        // requireArguments throws when the fragment has no arguments, and a missing key gives null
        // JSON, which Gson turns into a null context.
        setBidContext(gson.fromJson(
            requireArguments().getString("BaseDaltaNorBidFragment:CONFIG_TAL_UB_BID_CONTEXT:"),
            BidContext::class.java
        ))

        // The flag is true only on first creation, so a recreated fragment calls placeBid with
        // false; getBidContext throws here if the parsed context was null.
        createPresenter().placeBid(getBidContext().saleNo, savedInstanceState == null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutResId(), container, false)

        // The cast requires the layout's root to be a ViewGroup.
        ButterKnife.bind(this, view as ViewGroup)
        return view
    }


    /**
     * Non-null accessor that throws NullPointerException when no context has been set.
     */
    override fun getBidContext(): BidContext {
        return getBidContextOrNull()!!
    }

    open fun getBidContextOrNull(): BidContext? = bidContext

    open fun setBidContext(newContext: BidContext?) {
        bidContext = newContext
    }

    open fun getHostListener(): ToastNotificationBuilder? = hostListener

    override fun isReady(): Boolean {
        return ready
    }

    override fun onForceClose(fragment: Fragment): Boolean {
        return false
    }

    override fun isCancelable(): Boolean {
        return true
    }

    override fun onAcceptanceClose(fragment: Fragment): Boolean {

        return false
    }


    override fun setController(c: ToastNotificationBuilder) {
        hostListener = c
    }


    companion object {

    }

}
