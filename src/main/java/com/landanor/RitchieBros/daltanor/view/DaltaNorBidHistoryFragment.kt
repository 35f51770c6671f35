/*
 * Runs a live bidding screen for one item: an item header, a bid history list, a slide control
 * that opens a picker of bid amounts, a closing countdown and a sold state. Dependencies are
 * injected in onCreate, views are bound in onCreateView, and onViewCreated starts the presenter
 * and runs setupViews either at once or from the confirmation callback. After that, the injected
 * BiddingViewController drives the screen through the BiddingInterface overrides, which feed the
 * history adapter, the timer, the picker and the end-of-auction views. The auctionEnded flag is
 * set by showSuccess and showError and read by onResume, and uiHandler holds delayed retries that
 * onDestroy clears.
 */
package com.landanor.RitchieBros.daltanor.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auction.priority.ErrorType2
import app.auth.UserSessionManager
import app.bidhistory.BaseBidFragment
import app.bidhistory.BidAmountAdapter
import app.bidhistory.trackPurchase
import app.bidhistory.BidHistoryAdapter
import app.bidhistory.BiddingInterface
import app.bidhistory.BiddingViewController
import app.bidhistory.DaggerBidHistoryComponent
import app.bidhistory.DaltaNorViewModel
import app.bidhistory.TreeOwner
import app.di.EnvironmentConfig
import app.search2.defaultPlaceholder
import app.search2.forBuyingPlatform
import app.verify.flow.openUrl
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.landanor.RitchieBros.MainActivity
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.amplify.data.AmplifyRepository
import com.landanor.RitchieBros.api.instance
import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository
import com.landanor.RitchieBros.marketplace.models.LatestBid
import com.landanor.RitchieBros.marketplace.models.ListingEventState
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.util.CurrencyLocaleResolver
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.StringUtils2
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView
import com.landanor.RitchieBros.views.StatusViewHandler
import com.landanor.RitchieBros.widget.SliderView
import slider.SlideListener
import java.util.Locale
import java.util.concurrent.Callable
import javax.inject.Inject

/**
 * Implements BiddingInterface so the controller can call back into the view, and createPresenter
 * returns the injected presenter3, so every createPresenter() call in this class reaches the same
 * controller instance.
 */
class DaltaNorBidHistoryFragment : BaseBidFragment(), BiddingInterface {
    /**
     * Set by the Dagger component in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter3: BiddingViewController
    @Inject
    @JvmField
    var statusViewHandler: StatusViewHandler? = null
    @Inject
    @JvmField
    var userSession: UserSessionManager? = null
    /**
     * Force-unwrapped in setupViews and handed to the view model, so injection must have set it
     * before the view is set up.
     */
    @Inject
    @JvmField
    var amplifyRepository: AmplifyRepository? = null
    @Inject
    @JvmField
    var marketPlaceRepository: MarketPlaceRepository? = null

    @BindView(R.id.slider_layout)
    @JvmField
    var sliderLayout: LinearLayout? = null
    @BindView(R.id.bid_selection)
    @JvmField
    var bidSelectionRecyclerView: RecyclerView? = null
    @BindView(R.id.closes_in_timer)
    @JvmField
    var closesInTimerTextView: TextView? = null
    @BindView(R.id.progressbar)
    @JvmField
    var progressBar: ProgressBar? = null
    @BindView(R.id.slider_parent)
    @JvmField
    var sliderParent: LinearLayout? = null
    @BindView(R.id.sliderview)
    @JvmField
    var sliderView: SliderView? = null
    @BindView(R.id.closes_in_timer_progress)
    @JvmField
    var closesInTimerProgress: ProgressBar? = null
    @BindView(R.id.picker_close_btn)
    @JvmField
    var pickerCloseBtn: ImageView? = null
    @BindView(R.id.pickerlayout)
    @JvmField
    var pickerLayout: LinearLayout? = null
    @BindView(R.id.itemdetails_layout)
    @JvmField
    var itemDetailsLayout: LinearLayout? = null
    @BindView(R.id.item_img)
    @JvmField
    var itemImage: FixedRatioRoundedImageView? = null
    @BindView(R.id.item_title)
    @JvmField
    var itemTitle: TextView? = null
    @BindView(R.id.view_purchases)
    @JvmField
    var viewPurchases: MaterialButton? = null
    @BindView(R.id.amountTextView)
    @JvmField
    var amountTextView: TextView? = null
    @BindView(R.id.bid_history_layout)
    @JvmField
    var bidHistoryLayout: View? = null
    @BindView(R.id.bid_history_recyclerview)
    @JvmField
    var bidHistoryRecyclerView: RecyclerView? = null
    @BindView(R.id.bidding_ending_message_layout)
    @JvmField
    var biddingEndingMessageLayout: RelativeLayout? = null
    @BindView(R.id.winner_bidder_layout)
    @JvmField
    var nonWinnerBidderLayout: LinearLayout? = null
    @BindView(R.id.winner_bidder_text)
    @JvmField
    var nonWinnerBidderTextView: TextView? = null
    @BindView(R.id.bid_layout)
    @JvmField
    var bidLayout: LinearLayout? = null
    @BindView(R.id.success_layout)
    @JvmField
    var successLayout: LinearLayout? = null
    @BindView(R.id.successview_item_title)
    @JvmField
    var successViewItemTitle: TextView? = null
    @BindView(R.id.successview_item_img)
    @JvmField
    var successViewItemImage: FixedRatioRoundedImageView? = null
    @BindView(R.id.tal_place_bid_button)
    @JvmField
    var talPlaceBidButton: AppCompatButton? = null
    @BindView(R.id.sprinkling_animation)
    @JvmField
    var sprinklingAnimation: LottieAnimationView? = null

    /**
     * Stays null until setupViews runs; showLoading and refreshBidInfo unwrap it with !!, so they
     * depend on setupViews having run first.
     */
    private var bidViewModel: DaltaNorViewModel? = null
    private var unbinder: Unbinder? = null
    /**
     * Once true, onResume no longer resets the picker or asks the presenter to retry.
     */
    private var auctionEnded = false
    /**
     * Asset loaded into the animation view in setupViews and played only by showSuccess.
     */
    private val sprinkleAnimationName = "tal_item_sold_sprinkle.json"
    /**
     * Posts onto the main thread; showBidState queues delayed retries here and onDestroy removes
     * every pending one.
     */
    val uiHandler = Handler(Looper.getMainLooper())

    private fun setupViews() {
        // The repositories are assigned right after the view model is obtained, because the amount
        // adapter built later in showLoading receives this view model.
        bidViewModel = ViewModelProvider(this).get(DaltaNorViewModel::class.java).also {
            it.amplifyRepository = amplifyRepository!!
            it.marketPlaceRepository = marketPlaceRepository!!
        }
        setController(ToastNotificationBuilder(requireActivity()))
        getHostListener()?.attach(owner)
        statusViewHandler?.setIcon(StatusViewHandler.StatusIcon().setIconRes(R.drawable.ic_error))
        statusViewHandler?.setBackgroundRes(R.color.w90)
        // Falls back to USD and the resolver's default locale when there is no talBidState;
        // showLoading and showListingEvent repeat the same fallback, so all amounts on the screen
        // use one currency and locale.
        val currencyCode = getBidContext().talBidState?.getCurrency() ?: "USD"
        val locale = getBidContext().talBidState?.getLocale(currencyCode) ?: CurrencyLocaleResolver.DEFAULT_LOCALE
        bidSelectionRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@DaltaNorBidHistoryFragment.context, LinearLayoutManager.VERTICAL, false)
        }
        bidHistoryRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@DaltaNorBidHistoryFragment.context, LinearLayoutManager.VERTICAL, false)
        }
        // The history adapter starts with an empty list and is filled later by showLatestBids and
        // showLatestBid; the bidder number passed here is unwrapped with !! and throws if it is
        // null.
        bidHistoryRecyclerView?.adapter = BidHistoryAdapter(
            requireActivity(),
            arrayListOf(),
            createPresenter().getBidderNumber()!!,
            currencyCode,
            locale,
            getBidContext(),
            this
        )
        sprinklingAnimation?.apply {
            setAnimation(sprinkleAnimationName)
        }
        sliderView?.setSlideListener(object : SlideListener {
            // Opening the picker first makes isBiddingEnabled true, then showLoading fills it with
            // amounts built from the current bid.
            override fun onSlideComplete() {
                showBidPicker()
                showLoading()
            }
        })
        pickerCloseBtn?.setOnClickListener {
            closeBidding()
        }
        talPlaceBidButton?.setOnClickListener {
            // With a bidder number the controller's dialog is dismissed; without one the screen
            // closes and the session details are sent to the error reporter.
            val bidderNumber = createPresenter().getBidderNumber()
            if (bidderNumber != null) {
                createPresenter().dismissDialog()
            } else {
                dismissBiddingInterface()
                val selected = userSession?.selectedAccount
                val userInfo = userSession?.userInfo
                val isLoggedIn = userSession?.isLoggedIn

                val name = userSession?.selectedAccount?.name
                val bidderNo = userSession?.selectedAccount?.getBidderNumber(getBidContext().saleNo)
                ErrorReporter.report(
                    "SelectedAccount = $selected, UserInfo = $userInfo, LoginState = $isLoggedIn, Name = $name, BidderNo = $bidderNo"
                )
            }
        }
        viewPurchases?.setOnClickListener {
            // Joins the API base URL with the purchases path and strips UTM parameters before
            // opening it.
            openUrl(requireActivity(), StringUtils2.removeUtmParams(instance!!.baseUrl + "myaccount/my-purchases"))
        }
        // The title is empty when the bid context has no lot or its lot is empty.
        owner.setTitle2(getBidLabelFormatter()(requireActivity()))
        updateItemHeader()
    }

    /**
     * The image URL becomes an empty string when normalization yields null, and the placeholder
     * depends on the buying platform only when that value has been initialized.
     */
    private fun updateItemHeader() {
        val img = EnvironmentConfig.normalizeUrl(getBidContext().equipmentItem.img) ?: ""
        if (getBidContext().equipmentItem.isBuyingPlatformInitialized()) {
            itemImage?.setImageUrl(img, forBuyingPlatform(getBidContext().equipmentItem.getBuyingPlatform()))
        } else {
            itemImage?.setImageUrl(img, defaultPlaceholder())
        }
        itemTitle?.text = getBidContext().equipmentItem.name
    }

    /**
     * Marks the auction as ended, swaps the bid layout for the success layout, hides the countdown
     * and plays the sprinkle animation with the given formatted price.
     */
    private fun showSuccess(price: String) {
        auctionEnded = true
        val img = EnvironmentConfig.normalizeUrl(getBidContext().equipmentItem.img) ?: ""
        if (getBidContext().equipmentItem.isBuyingPlatformInitialized()) {
            successViewItemImage?.setImageUrl(img, forBuyingPlatform(getBidContext().equipmentItem.getBuyingPlatform()))
        } else {
            successViewItemImage?.setImageUrl(img, defaultPlaceholder())
        }
        bidLayout?.visibility = View.GONE
        successLayout?.visibility = View.VISIBLE
        closesInTimerTextView?.visibility = View.GONE
        successViewItemTitle?.text = getBidContext().equipmentItem.name
        amountTextView?.text = price
        sprinklingAnimation?.playAnimation()
    }

    /**
     * Smoothly scrolls to the last index; with 12 bids the target position is 11.
     */
    private fun scrollHistoryToBottom() {
        bidHistoryRecyclerView?.apply {
            (adapter as BidHistoryAdapter).let { history ->
                smoothScrollToPosition(history.itemCount - 1)
            }
        }
    }

    /**
     * Jumps without animation to the same last index that scrollHistoryToBottom targets.
     */
    private fun scrollHistoryToTop() {
        bidHistoryRecyclerView?.apply {
            (adapter as BidHistoryAdapter).let { history ->
                scrollToPosition(history.itemCount - 1)
            }
        }
    }

    /**
     * Returns an empty list when the increments are null or empty, and starts from the current
     * bid, or 0.0 when there is none.
     */
    private fun buildBidIncrements(): List<Double> {
        val increments = mutableListOf<Double>()
        val productDetails = getBidContext().talBidState
        val biddingIncrements = productDetails?.getBiddingIncrements()

        if (!biddingIncrements.isNullOrEmpty()) {
            var bidIncrementValue = getBidContext().talBidState?.getCurrentBid() ?: 0.0

            // Ranges are walked in list order, and the running value carries over between ranges.
            // Example: current bid 100 with range {0..500, step 50} adds 150 through 550, since
            // 500 still passes the check and adds one more step. A following range {500..1000,
            // step 100} then takes 550 and adds 650 through 1050. A range that does not contain
            // the carried value adds nothing.
            biddingIncrements.forEach {
                if (bidIncrementValue >= it.min && bidIncrementValue <= it.max) {
                    // Each matching range contributes at most until the list reaches 1000 entries
                    while (bidIncrementValue <= it.max) {
                        bidIncrementValue = bidIncrementValue.plus(it.increment)
                        increments.add(bidIncrementValue)
                        if (increments.size == 1000) {
                            break
                        }
                    }
                }
            }
        }

        return increments
    }

    /**
     * Returns the injected field; no new controller is created per call.
     */
    override fun createPresenter(): BiddingViewController = presenter3

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // base class's onCreate runs.
        DaggerBidHistoryComponent.builder()
            .setDependencies((requireActivity().applicationContext as RBApp).component)
            .setViewModelModule(TreeOwner(this, this, requireActivity()))

            .build()
            .onHistoryFragmentReady(this)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds the fields to the view inflated by the base class; the unbinder is kept so
        // onDestroy can release the bindings.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            unbinder = ButterKnife.bind(this, it!!)
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_daltanor_bid_history
    }

    override fun getScreenName(): String {
        return "tal-place-bid"
    }

    /**
     * A message is shown only while attached, when the host is MainActivity and msgId is non-zero.
     * The host listener is re-attached to the activity before showing it.
     */
    override fun dismissBiddingInterface(msgId: Int, theme: String) {
        if (isAdded) {
            if (requireActivity() is MainActivity && msgId != 0) {
                getHostListener()?.attach(requireActivity() as MainActivity)
                getHostListener()?.show(getString(msgId), theme)
            }
        }

        try {
            // Any exception thrown while popping or dismissing is swallowed, so a failed dismissal
            // leaves the screen open without reporting.
            owner.popOrDismiss(true, this)
        } catch (e: Exception) {
        }
    }

    /**
     * Rebuilds the amount adapter on every call from the current increments. It runs after each
     * slide completion and after each showLatestBids, so the picker follows the latest
     * talBidState.
     */
    override fun showLoading() {
        val currencyCode = getBidContext().talBidState?.getCurrency() ?: "USD"
        val locale = getBidContext().talBidState?.getLocale(currencyCode) ?: CurrencyLocaleResolver.DEFAULT_LOCALE
        getBidSelectionRecyclerView()?.let {
            it.adapter = BidAmountAdapter(
                requireActivity(),
                this@DaltaNorBidHistoryFragment,
                getDaltaNorViewModel()!!,
                buildBidIncrements(),
                currencyCode,
                locale
            )
        }
    }

    /**
     * Notifies the owner's result listener if one is set; otherwise does nothing.
     */
    override fun hideLoading() {
        owner.resultListener?.let { it.onResult() }
    }

    /**
     * Replaces the whole history and scrolls to the last entry, then rebuilds the amount picker.
     * The cast throws if the history adapter is not set yet.
     */
    override fun showLatestBids(list: List<LatestBid>, winnerId: Int) {
        val adapter: BidHistoryAdapter =
            bidHistoryRecyclerView?.adapter as BidHistoryAdapter
        adapter.replaceBids(list.toMutableList(), winnerId)
        scrollHistoryToBottom()
        showLoading()
    }

    /**
     * Inserts or updates one bid; it does nothing when the history adapter has not been set yet,
     * that is before setupViews.
     */
    override fun showLatestBid(latestBid: LatestBid, winnerId: Int) {
        bidHistoryRecyclerView?.let {
            it.apply {
                adapter?.let { adapter ->
                    (adapter as BidHistoryAdapter).upsertBid(latestBid, winnerId)
                    scrollHistoryToTop()
                }
            }
        }
    }

    /**
     * Clears the button text, which refreshBidInfo later fills with the selected amount.
     */
    override fun showBidPicker() {
        itemDetailsLayout?.visibility = View.GONE
        sliderLayout?.visibility = View.GONE
        pickerLayout?.visibility = View.VISIBLE
        talPlaceBidButton?.text = ""
        scrollHistoryToTop()
    }

    override fun showBidHistory() {
        closeBidding()
    }

    /**
     * The purchase is tracked whenever a session exists, even when the fragment is detached. The
     * success view is only shown while attached and is built on the UI thread, with an amount of 0
     * when the event has no latest bid.
     */
    override fun showListingEvent(listingEventState: ListingEventState) {
        userSession?.let {
            analytics.trackPurchase(it, getBidContext())
        }
        if (isAdded) {
            val currencyCode = getBidContext().talBidState?.getCurrency() ?: "USD"
            val locale =
                getBidContext().talBidState?.getLocale(currencyCode) ?: CurrencyLocaleResolver.DEFAULT_LOCALE
            activity?.runOnUiThread {
                val formattedValue =
                    CurrencyFormatter.formatAmount(
                        listingEventState.latestBid?.amount ?: 0,
                        currencyCode,
                        locale,
                        false
                    )
                showSuccess(getString(R.string.bidding_bid_amount_label, formattedValue))
            }
        }
    }

    /**
     * Formats the view model's selected bid into the bid amount label; it throws if the view model
     * or selection is null.
     */
    override fun refreshBidInfo() {
        if (isAdded) {
            setPlaceBidText(
                getDaltaNorViewModel()!!.selectedBid!!.formatValue()
                    .let { getString(R.string.bidding_bid_amount_label, it) })
        }
    }

    override fun setPlaceBidText(text: String) {
        talPlaceBidButton?.text = text
    }

    /**
     * Bidding counts as enabled whenever the picker is visible, regardless of the progress bar.
     */
    override fun isBiddingEnabled(): Boolean = pickerLayout?.visibility == View.VISIBLE

    /**
     * Only toggles the spinner: true shows the progress bar and false hides it.
     */
    override fun setBiddingEnabled(enabled: Boolean) {
        if (enabled)
            progressBar?.visibility = View.VISIBLE
        else
            progressBar?.visibility = View.GONE
    }

    /**
     * Reverses showBidPicker and resets the slider so it can be slid again, then restores the
     * history background colour when an activity is attached.
     */
    override fun closeBidding() {
        itemDetailsLayout?.visibility = View.VISIBLE
        sliderLayout?.visibility = View.VISIBLE
        pickerLayout?.visibility = View.GONE
        sliderView?.reset()
        activity?.let {
            bidHistoryLayout?.setBackgroundColor(it.getColor(R.color.w90))
        }
    }

    override fun onDestroy() {
        // Pending retries are cleared before the presenter stops, so none of them can call retry
        // on a stopped presenter; the view bindings are released last.
        uiHandler.removeCallbacksAndMessages(null)
        createPresenter().stop()
        super.onDestroy()
        unbinder?.unbind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Asks the controller to show its bidding UI again once this view is gone.
        createPresenter().showBiddingUi()
    }

    override fun onResume() {
        super.onResume()
        // While the auction is running, a picker left open is closed again, then the presenter is
        // asked to retry.
        if (!auctionEnded) {
            if (sliderLayout != null && sliderLayout?.visibility == View.GONE) {
                closeBidding()
            }
            createPresenter().retry()
        }
    }

    /**
     * setupViews reads bidderNumber with !!, so it only runs once a bidder number exists. Until
     * the confirmation callback succeeds, the bid layout stays hidden. A failed confirmation calls
     * dismissBiddingInterface, which closes this screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createPresenter().start()

        if (createPresenter().getBidderNumber() != null) {
            setupViews()

        } else {
            bidLayout?.visibility = View.GONE

            createPresenter().setConfirmationCallback { success ->
                if (success) {
                    bidLayout?.visibility = View.VISIBLE
                    setupViews()
                } else {
                    dismissBiddingInterface()
                }
            }
        }
    }

    /**
     * Paused takes precedence over refreshing. When paused, the fixed paused string replaces
     * timerText; when refreshing, the resuming string is prefixed, for example "<resuming> 02:15".
     * The colour is applied in both cases, and nothing changes while the fragment is detached.
     */
    override fun updateBidState(timerText: String, colorResId: Int, refreshing: Boolean, paused: Boolean) {

        if (isAdded) {
            closesInTimerTextView?.apply {
                var updatedText = timerText
                if (paused) {
                    updatedText = this@DaltaNorBidHistoryFragment.resources.getString(R.string.closes_in_timer_bidding_paused)
                } else if (refreshing) {
                    updatedText = this@DaltaNorBidHistoryFragment.resources.getString(R.string.bidding_resuming_bids) + " " + timerText
                }
                text = updatedText
            }
            closesInTimerTextView?.let {
                it.setTextColor(
                    this@DaltaNorBidHistoryFragment.resources.getColor(
                        colorResId,
                        null
                    )
                )
            }
        }
    }

    /**
     * Hides the spinner and any status view left by an earlier error.
     */
    override fun onBidSuccess() {
        setBiddingEnabled(false)
        statusViewHandler?.let { it.hide() }
    }

    /**
     * A progress of 0 hides the bar; any other value shows it and sets that progress.
     */
    override fun showProgress(progress: Int) {
        closesInTimerProgress?.apply {
            visibility = if (progress == 0) View.GONE else View.VISIBLE
            setProgress(progress)
        }

    }

    /**
     * Shows the registration error with the reject code as a warning, only while attached.
     */
    override fun showBidderNumber(rejectCode: String) {
        if (this.isAdded) {
            getHostListener()?.show(getString(R.string.bidder_registration_number_error, rejectCode), "warning")
        }
    }

    /**
     * Ends the auction for this user on the UI thread: hides the picker, slider controls and
     * timer, and shows the winner's id. Setting auctionEnded stops further retries from onResume.
     */
    override fun showError(userId: String) {
        if (this.isAdded) {
            activity?.runOnUiThread {
                pickerLayout?.visibility = View.GONE
                sliderLayout?.visibility = View.VISIBLE
                sliderParent?.visibility = View.GONE
                closesInTimerProgress?.visibility = View.GONE
                closesInTimerTextView?.visibility = View.GONE
                nonWinnerBidderLayout?.visibility = View.VISIBLE
                nonWinnerBidderTextView?.text = getString(R.string.winnerId) + " " + userId
                biddingEndingMessageLayout?.visibility = View.VISIBLE
                auctionEnded = true
            }
        }
    }

    /**
     * A case-insensitive substring match on the credit message maps to the insufficient-balance
     * text; every other detail gets the generic failure text.
     */
    override fun showPlaceBidError(errorDetail: String) {
        if (this.isAdded) {
            val errorMessage =
                if (errorDetail.contains("Insufficient credit remaining", ignoreCase = true)) {
                    getString(R.string.insufficient_balance)
                } else {
                    getString(R.string.bidding_failed_generic)
                }

            getHostListener()?.show(errorMessage, "error")
        }
    }

    override fun showBidState(errorType: ErrorType2) {
        // Each retry first removes all pending callbacks, so repeated taps leave only one retry
        // queued, which runs 1000 ms later.
        val retry = {
            uiHandler.removeCallbacksAndMessages(null)
            uiHandler.postDelayed({
                createPresenter().retry()
            }, 1000)
        }
        val config = StatusViewHandler.StatusAction(
            Callable { retry() },
            R.string.status_error_message,
            R.string.status_retry
        )
        setBiddingEnabled(false)
        // The status view is shown on the fragment's root view when it is a ViewGroup, otherwise
        // with null; the spinner is turned off first.
        statusViewHandler?.let { it.showAction(config, (view as? ViewGroup?)) }
    }

    /**
     * The returned lambda yields an empty string when there is no bid context or its lot is empty,
     * and otherwise the service label with the lot filled in.
     */
    override fun getBidLabelFormatter(): (Context) -> String {
        return {
            getBidContextOrNull()?.lot?.takeIf { it.isNotEmpty() }?.let { bidLabel ->
                it.getString(R.string.service_message_label, getBidContext().lot)
            } ?: ""
        }
    }

    /**
     * Accessors for the base class and the adapters; both return null until setupViews and view
     * binding have run.
     */
    override fun getDaltaNorViewModel(): DaltaNorViewModel? = bidViewModel
    override fun getBidSelectionRecyclerView(): RecyclerView? = bidSelectionRecyclerView
}
