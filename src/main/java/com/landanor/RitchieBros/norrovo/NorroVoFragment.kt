/*
 * Lets the user place a priority bid by completing a slider on the apply bar, then animates in a
 * success panel over the item list. The presenter is injected in onCreate and reaches the fragment
 * only through BidApplyBarView callbacks. Most callbacks forward to DalleLiaApplyBarHelper, the
 * progress bar, or the adapter built in onCreateView. The two outcome states, bids received and
 * bid accepted, share one path: prepareBidSuccess hides and shrinks the panel and locks the
 * slider, the fields are filled in, the background is chosen by device memory class, and a posted
 * animation brings the panel in. canGoBack and isBidAccepted carry state between callbacks, for
 * tracking and for orientation changes.
 */
package com.landanor.RitchieBros.norrovo

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.norrovo.view.DalleLiaApplyBarHelper
import com.landanor.RitchieBros.views.ViewFactory
import com.landanor.RitchieBros.views.setGone as gone
import com.landanor.RitchieBros.views.setInvisible as invisible
import com.landanor.RitchieBros.views.show as visible
import java.util.Locale
import app.listing.BidIncrementViewHolderFactory
import app.listing.ItemSource
import app.listing.ItemType
import app.listing.ItemViewHolder
import app.listing.MultiTypeAdapter
import app.listing.TextItem
import app.dalleLia.BaseDalleLiaFragment
import app.dalleLia.BidApplyBarView
import app.dalleLia.BidPresenterBase
import app.dalleLia.BidViewProvider

/**
 * Priority bid screen where the bid is placed and its outcome is shown.
 */
class NorroVoFragment : BaseDalleLiaFragment(), BidApplyBarView {

    @BindView(R.id.recycler)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.list_progress_bar)
    lateinit var listProgressBar: ProgressBar

    @BindView(R.id.bid_accepted_icon)
    lateinit var bidAcceptedIconView: ImageView

    @BindView(R.id.bid_accepted_amount)
    lateinit var bidAcceptedAmountView: TextView

    @BindView(R.id.bid_accepted_description)
    lateinit var bidAcceptedDescriptionView: TextView

    @BindView(R.id.bid_accept_bid_up_to_value)
    lateinit var bidAcceptBidUpToView: TextView

    /**
     * The background of this container is chosen by setBackgroundForMemory in both outcome states.
     */
    @BindView(R.id.bid_accepted_amount_container)
    lateinit var bidAcceptedInfoContainerView: View

    @BindView(R.id.bid_success_container)
    lateinit var bidSuccessView: View

    override lateinit var presenter: BidPresenterBase

    /**
     * The adapter is assigned in onCreateView, so onBidEvent and hideProgress must not run before
     * the view exists.
     */
    lateinit var adapter: MultiTypeAdapter

    override fun getLayoutId(): Int = R.layout.fragment_priority_bid

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so presenter is set before the base lifecycle
        // continues.
        DaggerDalleLiaComponent.builder()
            .setModule((requireActivity().applicationContext as RBApp).component)
            .setComponent(BidViewProvider(this, this))
            .build()
            .onFragmentReady(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // recyclerView is used just below, so this superclass call must already have bound the
        // views; otherwise the lateinit access throws.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        adapter = MultiTypeAdapter(requireContext()).apply {
            // Only the BidIncrement and Text item types get view factories here.
            registerFactory(
                ItemType.BidIncrement,
                BidIncrementViewHolderFactory()
            )
            registerFactory(ItemType.Text, ItemViewFactory())
        }

        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        return view
    }

    override fun bindViews(view: View) {
        applyBarHelper = DalleLiaApplyBarHelper(
            view,
            R.string.pb_confirm_slider_label,
            "pb.spinner.submit"
        ) {
            // A tap or release on an unfinished slider does nothing; only a completed slide pauses
            // the presenter.
            if (applyBarHelper.isSliderComplete()) {
                presenter.pause()
            }
        }
        applyBarHelper.hideTermsCheckbox()
    }

    override fun onBidEvent(modelProvider: ItemSource) =
        adapter.setItems(modelProvider)

    /**
     * Back is turned off before the presentation is applied, so isTrackable returns false from
     * then on; enableApply reverses both steps.
     */
    override fun dismiss2() {
        setBackEnabled(false)
        owner.applyPresentationImmediately(this)
    }

    override fun showApplyBar() {
        // This is the bids-received state. Unlike setApplyText, it hides the bid-up-to line and
        // ends by hiding the bid status rather than showing Accepted.
        prepareBidSuccess()

        applyBarHelper.setDescription("pb.bid.vol.button")

        bidAcceptBidUpToView.gone()

        bidAcceptedIconView.setImageResource(R.drawable.view_ic_pb_with_bids)
        bidAcceptedIconView.contentDescription = "pb.bid.vol.icon"

        bidAcceptedAmountView.contentDescription = "pb.bid.vol.highbidvolume"
        bidAcceptedAmountView.text =
            getString(R.string.pb_bids_received_label).uppercase(Locale.getDefault())

        bidAcceptedDescriptionView.contentDescription = "pb.bid.vol.text"
        bidAcceptedDescriptionView.text = getString(R.string.pb_bids_received_description)

        setBackgroundForMemory(R.drawable.pb_bid_accepted_bkg, 2131100802)

        postApplyBarConfigurator {
            applyBarHelper.hideBidStatus()
        }
    }

    override fun showMessage(bidInformation:String) {
        applyBarHelper.setBidderInfo(bidInformation)
    }

    /**
     * This callback shows the list progress bar; resetSlider is the call that hides it again.
     */
    override fun hideApplyBar() {
        listProgressBar.visible()
    }

    override fun onHelperAction(bidStatus: DalleLiaApplyBarHelper.BidStatus, params: Int) =
        applyBarHelper.setBidStatus(bidStatus, params)

    override fun setSubtitle(text:String) =
        applyBarHelper.setLabelText(text)

    override fun showError() {
        // A slider that has already completed is left as it is; only an unfinished one is reset.
        if (!applyBarHelper.isSliderComplete()) {
            applyBarHelper.resetSlider()
        }
    }

    override fun clearError() {
        applyBarHelper.unlockSlider()
    }

    override fun showProgress() {
        applyBarHelper.hideBidStatus()
    }

    override fun hideProgress() {
        // The whole list is redrawn, because no item range is given.
        adapter.notifyDataSetChanged()
    }

    override fun enableApply() {
        setBackEnabled(true)
        owner.applyPresentationImmediately(this)
    }

    override fun disableApply() {
        applyBarHelper.hideBidderCount()
    }

    override fun setApplyText(biddingAmount: String) {
        // The flag is set first so that later orientation changes keep updating the icon. In
        // landscape, the icon is hidden at once when the resource flag allows it.
        isBidAccepted = true
        if(resources.getBoolean(R.bool.pb_accepted_landscape_hide_icon)){
            if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                bidAcceptedIconView.gone()
            }
        }
        prepareBidSuccess()

        applyBarHelper.setDescription("pb.bid.acc.button")

        bidAcceptedIconView.setImageResource(R.drawable.ic_pb_accepted)
        bidAcceptedIconView.contentDescription = "pb.bid.acc.icon"

        bidAcceptedAmountView.contentDescription = "pb.bid.acc.amount"
        bidAcceptedAmountView.text = biddingAmount

        bidAcceptedDescriptionView.contentDescription = "pb.bid.acc.text"
        bidAcceptedDescriptionView.text = getString(R.string.pb_accepted_description)

        setBackgroundForMemory(R.drawable.pb_bid_placed_bkg, 2131100799)

        postApplyBarConfigurator {
            // The Accepted status and its text appear only when the posted animation runs, not at
            // once.
            applyBarHelper.setBidStatus(DalleLiaApplyBarHelper.BidStatus.Accepted, R.string.pb_accepted)
        }
    }

    override fun clearState() {
        applyBarHelper.hideBidStatus()
        applyBarHelper.hideBidderCount()
    }

    override fun hideSubtitle() {
        applyBarHelper.disableNext()
    }

    override fun showSubtitle() {
        applyBarHelper.enableNext()
    }

    override fun resetApplyBar() {
        applyBarHelper.hideBidStatus()
    }

    override fun setSliderPosition(value: Int) {
        applyBarHelper.setLabelResource(value)
    }

    override fun resetSlider() {
        listProgressBar.gone()
    }

    private fun prepareBidSuccess() {
        // The panel is hidden and scaled to 0.8 so the animation can grow it back to 1; the slider
        // is locked and shows the wait message meanwhile.
        bidSuccessView.invisible()
        bidSuccessView.scaleX = 0.8f
        bidSuccessView.scaleY = 0.8f
        applyBarHelper.lockSlider()
        applyBarHelper.setLabelResource(R.string.pb_wait_message)
    }

    /**
     * isTrackable returns this value; dismiss2 clears it and enableApply sets it again.
     */
    private var canGoBack = true

    fun setBackEnabled(value:Boolean){
        canGoBack = value
    }

    override fun isTrackable(): Boolean = canGoBack

    override fun getScreenName(): String = "priority-bid-place-bid"

    override fun getLogTag(): String = "pb.cancel"

    override fun getTitleProvider() = { context:Context ->
        with(getBidContext2()?.title()) {
            if (!isNullOrEmpty()) {
                context.getString(R.string.priority_bid_title, requireBidContext().title())
            } else {
                ""
            }
        }
    }

    /**
     * Text items are built from the simple text view-holder layout.
     */
    class ItemViewFactory : ViewFactory<ItemViewHolder> {
        override fun createView(context: Context, parent: ViewGroup): ItemViewHolder =
            TextItem.TextViewHolder.create(context, parent, R.layout.viewholder_simple_text)
    }

    private fun postApplyBarConfigurator(configurator: () -> Unit) {
        // The work is queued on the panel's UI thread, so it runs after the current callback
        // returns, and the panel's height is read at that later point.
        bidSuccessView.post { animateBidSuccessIn(configurator) }
    }

    // first animation actually does hide the list
    private fun animateBidSuccessIn(configurator: () -> Unit) {
        // The panel starts one full height below its resting place; with a height of 400,
        // translationY goes from 400 to 0 over 300 ms while its scale goes from 0.8 to 1.
        bidSuccessView.translationY = bidSuccessView.height.toFloat()
        bidSuccessView.visible()

        // Over the same 300 ms, the list fades to alpha 0 and shrinks to 0.1 scale.
        recyclerView.animate().setDuration(300L).alpha(0f).scaleX(0.1f).scaleY(0.1f).start()
        bidSuccessView.animate().setDuration(300L).translationY(0f).scaleX(1f).scaleY(1f).start()

        // The configurator runs as soon as both animations start, not after they finish.
        configurator()
    }

    // Low-memory devices get the lighter background
    private fun setBackgroundForMemory(@DrawableRes normalRes: Int, lowMemoryRes: Int) {
        val activityManager = requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryClass = activityManager.memoryClass
        // memoryClass is the per-app heap limit in megabytes; 128 picks lowMemoryRes, while 192 or
        // 256 picks normalRes.
        bidAcceptedInfoContainerView.setBackgroundResource(if (memoryClass < 192) lowMemoryRes else normalRes)
    }

    /**
     * Only setApplyText sets this flag, and it only ever sets it to true.
     */
    private var isBidAccepted = false

    // Update the icon view when changing configuration while the accepted bid is shown
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Nothing changes until a bid has been accepted and the resource flag is on; after that,
        // landscape hides the icon and any other orientation shows it again.
        if(isBidAccepted && resources.getBoolean(R.bool.pb_accepted_landscape_hide_icon)){
            if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
                bidAcceptedIconView.gone()
            } else{
                bidAcceptedIconView.visible()
            }
        }
    }
}
