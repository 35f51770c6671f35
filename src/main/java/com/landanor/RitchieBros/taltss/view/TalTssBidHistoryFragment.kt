/*
 * Runs a timed bidding screen for one equipment item: a bid history list, a closing timer, a
 * slide-to-bid slider, a bid amount picker, and the success and non-winner end states. A Dagger
 * component built in onCreate injects the fragment, and onViewCreated starts the presenter. The
 * views are wired at once if a bidder number exists; otherwise the fragment waits for the
 * presenter's result callback. From then on the presenter drives the screen through the TalTssView
 * callbacks, which fill the history, update the timer and switch to an end state. Once an end
 * state sets bidFinished, onResume no longer retries, and mainHandler's pending retries and the
 * presenter subscriptions end in onDestroyView.
 */
package com.landanor.RitchieBros.taltss.view

import app.auth.UserSessionManager
import app.auction.priority.ErrorType2
import app.di.EnvironmentConfig
import app.search2.defaultPlaceholder
import app.search2.forBuyingPlatform
import app.verify.flow.openUrl
import slider.SlideListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.landanor.RitchieBros.MainActivity
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.amplify.data.AmplifyRepository
import com.landanor.RitchieBros.amplify.models.BidLog
import com.landanor.RitchieBros.amplify.models.ListingState
import com.landanor.RitchieBros.api.getInstance
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.taltss.BaseTalTssBidFragment
import com.landanor.RitchieBros.taltss.BidAmountAdapter
import com.landanor.RitchieBros.taltss.BidHistoryAdapter
import com.landanor.RitchieBros.taltss.DaggerTalTssComponent
import com.landanor.RitchieBros.taltss.TalTssBidDataSource
import com.landanor.RitchieBros.taltss.TalTssContext
import com.landanor.RitchieBros.taltss.TalTssPresenter
import com.landanor.RitchieBros.taltss.TalTssView
import com.landanor.RitchieBros.taltss.trackPurchase
import com.landanor.RitchieBros.util.CurrencyLocaleResolver
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import com.landanor.RitchieBros.util.StringUtils2
import com.landanor.RitchieBros.util.hasItems
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView
import com.landanor.RitchieBros.views.StatusViewHandler
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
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
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import java.util.Locale
import java.util.concurrent.Callable

/**
 * Implements TalTssView so the presenter can call back into the screen; the layout comes from
 * getLayoutResId, and ButterKnife binds the view returned by the base class.
 */
class TalTssBidHistoryFragment : BaseTalTssBidFragment(), TalTssView {

    // Bid History details
    @JvmField
    @BindView(R.id.bid_history_recycler_view)
    var bidHistoryRecyclerView: RecyclerView? = null

    // TAL TSS
    lateinit var presenter3: TalTssPresenter

    /**
     * setUpViews copies this into the view model with !!, so it must be set before setUpViews
     * runs.
     */
    @JvmField
    var amplifyRepository: AmplifyRepository? = null

    /**
     * Stays null until setUpViews creates it through ViewModelProvider; showBidError and
     * showBiddingInterface read it through getDataSource with !!, so they need setUpViews to have
     * run first.
     */
    private var viewModel: TalTssBidDataSource? = null

    /**
     * Set in onCreateView and released and cleared in onDestroyView, so a later onDestroyView does
     * not unbind twice.
     */
    private var unbinder: Unbinder? = null

    /**
     * Bound views are null before ButterKnife.bind runs, which is why every access below goes
     * through a safe call.
     */
    @JvmField
    @BindView(R.id.closes_in_timer_text_view)
    var closesInTimerTextView: TextView? = null

    @JvmField
    @BindView(R.id.currency_layout)
    var bidLayout: LinearLayout? = null

    @JvmField
    @BindView(R.id.slider_layout)
    var sliderLayout: LinearLayout? = null

    @JvmField
    @BindView(R.id.bidding_spinner)
    var progressBar: ProgressBar? = null

    @JvmField
    @BindView(R.id.closes_in_timer_progress)
    var closesInTimerProgress: ProgressBar? = null

    /**
     * Gets a new BidAmountAdapter on every showBidError call, so the amounts offered follow the
     * current bid.
     */
    @JvmField
    @BindView(R.id.bid_selection_recycler_view)
    var bidSelectionRecyclerView: RecyclerView? = null

    @JvmField
    @BindView(R.id.tal_view_purchases)
    var viewPurchases: MaterialButton? = null

    @JvmField
    @BindView(R.id.tal_place_bid_button)
    var talPlaceBidButton: AppCompatButton? = null

    /**
     * Holds the formatted lead bid shown in the success layout.
     */
    @JvmField
    @BindView(R.id.trailing_amount)
    var amountTextView: TextView? = null

    @JvmField
    @BindView(R.id.tal_success_layout)
    var successLayout: LinearLayout? = null

    @JvmField
    @BindView(R.id.non_winner_bidder_layout)
    var nonWinnerBidderLayout: LinearLayout? = null

    @JvmField
    @BindView(R.id.non_winner_bidder_message)
    var nonWinnerBidderTextView: TextView? = null

    @JvmField
    @BindView(R.id.bidding_ending_message_layout)
    var biddingEndingMessageLayout: RelativeLayout? = null

    /**
     * Finishing a slide opens the amount picker; onSubmitBid resets it.
     */
    @JvmField
    @BindView(R.id.tal_slider)
    var sliderView: com.landanor.RitchieBros.widget.SliderView? = null

    @JvmField
    @BindView(R.id.tal_itemImage)
    var itemImage: FixedRatioRoundedImageView? = null

    @JvmField
    @BindView(R.id.tal_itemTitle)
    var itemTitle: TextView? = null

    @JvmField
    @BindView(R.id.picker_layout)
    var pickerLayout: LinearLayout? = null

    @JvmField
    @BindView(R.id.picker_close_btn)
    var pickerCloseBtn: ImageView? = null

    @JvmField
    @BindView(R.id.bid_history_layout)
    var bidHistoryLayout: View? = null

    @JvmField
    @BindView(R.id.slider_parent)
    var sliderParent: LinearLayout? = null

    @JvmField
    @BindView(R.id.tal_successView_itemImage)
    var successViewItemImage: FixedRatioRoundedImageView? = null

    @JvmField
    @BindView(R.id.tal_successView_itemTitle)
    var successViewItemTitle: TextView? = null

    @JvmField
    @BindView(R.id.tal_item_details_layout)
    var itemDetailsLayout: LinearLayout? = null

    @JvmField
    @BindView(R.id.sprinkling_animation)
    var sprinklingAnimation: LottieAnimationView? = null

    /**
     * Lottie asset loaded in setUpViews and played in showSuccessView.
     */
    private val sprinkleAnimationFile = "tal_item_sold_sprinkle.json"

    @JvmField
    var statusViewHandler: StatusViewHandler? = null

    /**
     * Set by showSuccessView and showNonWinnerBidder and never cleared here; while it is true,
     * onResume skips restoring the slider and retrying.
     */
    private var bidFinished = false

    @JvmField
    var session: UserSessionManager? = null

    /**
     * Posts the delayed retry from showLotDetails on the main thread; onDestroyView clears it so a
     * pending retry cannot run after the views are gone.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A null normalized URL becomes an empty string. getBuyingPlatform is only read when the item
     * reports it initialized; otherwise the default placeholder is used.
     */
    private fun updateItemDetails() {
        val resolvedUrl = EnvironmentConfig.normalizeUrl(getBidContext().equipmentItem.img)
        val img = resolvedUrl ?: ""
        if (getBidContext().equipmentItem.isBuyingPlatformInitialized()) {
            itemImage?.setImageUrl(img, forBuyingPlatform(getBidContext().equipmentItem.getBuyingPlatform()))
        } else {
            itemImage?.setImageUrl(img, defaultPlaceholder())
        }
        itemTitle?.text = getBidContext().equipmentItem.name
    }

    /**
     * Ends bidding for this user: the picker, slider row and timer are hidden, and the message
     * shows the disabled label, a space, then the user id.
     */
    private fun showNonWinnerBidder(userId: String) {
        bidFinished = true
        pickerLayout?.visibility = View.GONE
        sliderLayout?.visibility = View.VISIBLE
        sliderParent?.visibility = View.GONE
        closesInTimerProgress?.visibility = View.GONE
        closesInTimerTextView?.visibility = View.GONE
        nonWinnerBidderLayout?.visibility = View.VISIBLE
        nonWinnerBidderTextView?.text = getString(R.string.disabled_tal_label) + " " + userId
        biddingEndingMessageLayout?.visibility = View.VISIBLE
    }

    /**
     * Uses the same image and placeholder rule as updateItemDetails, but on the success views. It
     * swaps the bid layout for the success layout and starts the sprinkle animation loaded in
     * setUpViews.
     */
    private fun showSuccessView(successText: String) {
        bidFinished = true
        val resolvedUrl = EnvironmentConfig.normalizeUrl(getBidContext().equipmentItem.img)
        val img = resolvedUrl ?: ""
        if (getBidContext().equipmentItem.isBuyingPlatformInitialized()) {
            successViewItemImage?.setImageUrl(img, forBuyingPlatform(getBidContext().equipmentItem.getBuyingPlatform()))
        } else {
            successViewItemImage?.setImageUrl(img, defaultPlaceholder())
        }
        bidLayout?.visibility = View.GONE
        successLayout?.visibility = View.VISIBLE
        closesInTimerTextView?.visibility = View.GONE
        successViewItemTitle?.text = getBidContext().equipmentItem.name
        amountTextView?.text = successText
        sprinklingAnimation?.playAnimation()
    }

    /**
     * Animates to the last row. The adapter must already be a BidHistoryAdapter, because the cast
     * throws on null or on any other type; showBidHistory only calls this after checking that the
     * list has items.
     */
    private fun scrollToLatestBid() {
        bidHistoryRecyclerView?.let {
            val adapter = it.adapter as BidHistoryAdapter
            it.smoothScrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * Walks the tiers in order with a running value that starts at the current bid, or 0.0 if
     * none. A tier is used only if the running value lies in its [min, max]; while the value is at
     * most max, one increment is added and the result is stored. Example: current 100, tiers
     * {0–500 by 100} and {500–1000 by 250} give 200, 300, 400, 500, 600, then 850 and 1100. The
     * last value of a tier may exceed its max. A missing or empty tier list gives an empty list.
     */
    private fun buildBidIncrements(): MutableList<Double> {
        val list: MutableList<Double> = ArrayList()
        getBidContext().talBidState?.let {
            it.getBiddingIncrements()?.let { details ->
                if(details.isNotEmpty()){
                    var current = getBidContext().talBidState?.getCurrentBid() ?: 0.0
                    details.forEach { details ->
                        if (current >= details.min && current <= details.max) {
                            while (current <= details.max) {
                                current += details.increment
                                list.add(current)
                                // Ends the current tier's loop at 1000 values, which also stops an
                                // increment of 0 from looping forever.
                                if(list.size == 1000) {break}
                            }
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * leadBidAmount must be non-null here because of the !!. The formatted amount goes into the
     * bidding amount label shown in the success view.
     */
    private fun showLeadBidSuccess(
        fragment: TalTssBidHistoryFragment,
        listingState: com.landanor.RitchieBros.amplify.models.ListingState,
        currency: String,
        currencyLocale: Locale
    ) {
        val bid = CurrencyFormatter.formatAmount(listingState.leadBidAmount!!, currency, currencyLocale, false)
        fragment.showSuccessView(
            fragment.getString(
                R.string.tal_bidding_amount_label,
                bid
            )
        )
    }

    /**
     * Runs only once a bidder number exists (see onViewCreated). The view model is created first
     * because the amount picker adapter reads it through getDataSource. Currency falls back to USD
     * and the locale to the resolver's default.
     */
    private fun setUpViews() {
        viewModel = ViewModelProvider(this).get(TalTssBidDataSource::class.java)
        viewModel?.amplifyRepository = amplifyRepository!!

        val activity = requireActivity()
        setController(ToastNotificationBuilder(activity))
        listener?.attachTo(owner)

        statusViewHandler?.setIcon(
            StatusViewHandler.StatusIcon().setIconRes(
                R.drawable.ic_no_wifi_24dp
            )
        )
        statusViewHandler?.setBackgroundRes(R.color.default_background)

        val currency = getBidContext().talBidState?.getCurrency() ?: "USD"
        val currencyLocale = getBidContext().talBidState?.getLocale(currency) ?: CurrencyLocaleResolver.DEFAULT_LOCALE

        // Setup bid selection list
        bidSelectionRecyclerView?.setLayoutManager(
            LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
        )

        // Setup bid history
        bidHistoryRecyclerView?.setLayoutManager(
            LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        // The history adapter starts empty; showBidHistory and showNewBid fill it.
        bidHistoryRecyclerView?.setAdapter(
            BidHistoryAdapter(
                requireActivity(),
                ArrayList(),
                getBidPresenter().bidderNumber!!,
                currency,
                currencyLocale,
                getBidContext(), this@TalTssBidHistoryFragment
            )
        )


        sprinklingAnimation?.setAnimation(sprinkleAnimationFile)

        // Opening the picker and then rebuilding its adapter means the amounts shown come from the
        // current bid at the moment the slide finishes.
        sliderView?.setSlideListener(object : SlideListener {

            override fun onSlideComplete() {
                showPicker()
                showBidError()
            }
        })

        // Closing the picker goes through onSubmitBid, which brings back the item details and the
        // reset slider.
        pickerCloseBtn?.setOnClickListener {
            onSubmitBid()
        }

        // The bidder number is checked again at tap time. When it is missing, the screen is
        // dismissed and the session fields are logged instead of placing a bid.
        talPlaceBidButton?.setOnClickListener {
            if (getBidPresenter().bidderNumber != null) {
                getBidPresenter().placeBid()
            } else {
                dismissBiddingInterface()
                val selectedAccount = session?.selectedAccount
                val userInfo = session?.userInfo
                val loggedIn = session?.isLoggedIn
                val name = session?.selectedAccount?.name
                val bidderNo = session?.selectedAccount?.getBidderNumber(getBidContext().saleNo)
                ErrorReporter.e("SelectedAccount = ${selectedAccount}, UserInfo = ${userInfo}, LoginState = ${loggedIn}, Name = ${name}, BidderNo = ${bidderNo}")
            }
        }

        // Adds the purchases path to the API base URL and removes UTM parameters before opening
        // it.
        viewPurchases?.setOnClickListener {
            openUrl(
                requireActivity(),
                StringUtils2.removeUtmParams(
                    "${getInstance()!!.baseUrl}myaccount/my-purchases"
                )
            )
        }

        // The title is the cost-per-unit label, or empty when the context has none (see
        // getCurrencyFormatter).
        owner.setTitle2(getCurrencyFormatter().invoke(requireActivity()))
        updateItemDetails()
    }

    /**
     * Turns the Boolean lambda into the Any? that the Callable passed to StatusViewHandler needs.
     */
    private fun invokeAction(action: () -> Boolean): Any? {
        return action.invoke()
    }

    /**
     * Rebuilds the amount picker with a new adapter and a freshly computed increment list each
     * call; getDataSource must be non-null here.
     */
    override fun showBidError() {
        val currency = getBidContext().talBidState?.getCurrency() ?: "USD"
        val currencyLocale = getBidContext().talBidState?.getLocale(currency) ?: CurrencyLocaleResolver.DEFAULT_LOCALE

        bidSelectionRecyclerView?.setAdapter(
            BidAmountAdapter(
                requireActivity(),this@TalTssBidHistoryFragment,
                getDataSource()!!,
                buildBidIncrements(), currency, currencyLocale
            )
        )
    }

    /**
     * Forwards to the owner's result listener, if one is set.
     */
    override fun hideBidError() {
        owner.resultListener?.onResult()
    }

    /**
     * Clears the place-bid text until showBiddingInterface sets the chosen amount. While this
     * picker is visible, isBidInProgress reports true.
     */
    fun showPicker() {
        itemDetailsLayout?.visibility = View.GONE
        sliderLayout?.visibility = View.GONE
        pickerLayout?.visibility = View.VISIBLE
        talPlaceBidButton?.text = ""
        smoothScrollToLatestBid()
    }

    override fun showBidConfirmation() {
        setProgressVisible(false)
        statusViewHandler?.hide()
    }

    /**
     * Shows a connection error with a resubmit action. Each tap shows the spinner and clears
     * pending callbacks, so taps in a row leave a single retry 1000 ms later. The lambda's Boolean
     * is the result of postDelayed.
     */
    override fun showLotDetails(errorType: ErrorType2) {
        val action: () -> Boolean = {
            setProgressVisible(true)
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.postDelayed(
                {
                    getBidPresenter().retry()
                },
                1000L
            )
        }
        val actionTitle: Int = R.string.tal_bid_reason_button_resubmit
        val message: Int = R.string.tal_bid_connection_err_message

        val errorState = StatusViewHandler.StatusAction(
            Callable { invokeAction(action) },
            message, actionTitle
        )
        //Hide spinner at top & show Error Fragment
        setProgressVisible(false)
        // Passes null when the fragment has no view or its root is not a ViewGroup.
        statusViewHandler?.showAction(errorState, view as? ViewGroup)
    }

    /**
     * An empty list is ignored. Otherwise the history is replaced, scrolled to the newest entry
     * and the amount picker rebuilt.
     */
    override fun showBidHistory(list: List<BidLog>) {
        if (list.hasItems()) {
            (bidHistoryRecyclerView?.adapter as BidHistoryAdapter).setBidHistory(
                list.toMutableList()
            )
            scrollToLatestBid()
            showBidError()
        }
    }

    /**
     * Does nothing until setUpViews has attached the history adapter.
     */
    override fun showNewBid(bidHistory: BidLog) {
        bidHistoryRecyclerView?.adapter?.let {
            (it as BidHistoryAdapter).addBid(bidHistory)
            smoothScrollToLatestBid()
        }
    }

    /**
     * isAdded is checked first because getString needs the fragment attached.
     */
    override fun showMessage(message: String?) {
        if (isAdded && message != null) {
            listener?.show(
                getString(R.string.pb_recovered_message, message), "warning"
            )
        }
    }

    override fun getDataSource(): TalTssBidDataSource? {
        return viewModel
    }

    fun getMainHandler(): Handler {
        return mainHandler
    }

    override fun getBidPresenter(): TalTssPresenter {
        return presenter3
    }

    override fun getScreenName(): String {
        return "tal-place-bid"
    }

    /**
     * Closed takes priority over winning. For example, isClosed and isWinning both true show only
     * the closed message. color is a color resource id resolved here.
     */
    override fun showBiddingDialog(
        timerText: String,
        color: Int,
        isWinning: Boolean,
        isClosed: Boolean
    ) {
        if (isAdded) {
            closesInTimerTextView?.text = if (isClosed)
                resources.getString(R.string.bid_in_progress_bidding_closed_message)
            else if (isWinning)
                "${resources.getString(R.string.winning_bid_label)} $timerText"
            else
                timerText

            closesInTimerTextView?.setTextColor(resources.getColor(color, null))
        }
    }

    fun setPlaceBidText(text: String) {
        talPlaceBidButton?.text = text
    }

    /**
     * Needs a selected bid in the data source; a null one throws through the !!.
     */
    override fun showBiddingInterface() {
        if (isAdded) {
            val bid = getDataSource()!!.selectedBid
            setPlaceBidText(
                getString(
                    R.string.tal_bidding_amount_label,
                    bid!!.format()
                )
            )
        }
    }

    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            progressBar?.visibility = View.VISIBLE
        } else {
            progressBar?.visibility = View.GONE
        }
    }

    /**
     * A count of 0 hides the progress bar; any other count shows it with that progress value.
     */
    override fun showBidCount(count: Int) {
        closesInTimerProgress?.visibility = if (count == 0) View.GONE else View.VISIBLE
        closesInTimerProgress?.progress = count
    }

    /**
     * The purchase is tracked before the isAdded check, so it runs even when the fragment is
     * detached. The success view is built on the UI thread.
     */
    override fun updateListingState(listingState: ListingState) {
        session?.let { analytics.trackPurchase(it, getBidContext()) }
        if (isAdded) {
            val currency = getBidContext().talBidState?.getCurrency() ?: "USD"
            val currencyLocale = getBidContext().talBidState?.getLocale(currency) ?: CurrencyLocaleResolver.DEFAULT_LOCALE
            (activity as? Activity)?.runOnUiThread {
                showLeadBidSuccess(
                    this,
                    listingState,
                    currency,
                    currencyLocale
                )
            }
        }
    }

    /**
     * The picker's visibility is what marks a bid as in progress.
     */
    override fun isBidInProgress(): Boolean {
        return pickerLayout?.visibility == View.VISIBLE
    }

    /**
     * The response is not used; this only returns the screen to the slider state.
     */
    override fun showBidderNumber(responseData: String) {
        onSubmitBid()
    }

    override fun showBidWarning(userId: String) {
        if (isAdded) {
            (activity as? Activity)?.runOnUiThread {
                showNonWinnerBidder(userId)
            }
        }
    }


    /**
     * Returns a function so the label can be built later with any Context. The null-or-empty check
     * goes through bidContextOrNull, and getBidContext is read only when a cost per unit exists.
     */
    override fun getCurrencyFormatter(): (Context) -> String {
        return {
            var label = ""
            if (!bidContextOrNull?.costPerUnit.isNullOrEmpty())
            label = it.getString(  R.string.tal_cost_per_unit_label, getBidContext().costPerUnit)
            label
        }
    }

    fun getBidSelectionRecyclerView(): RecyclerView? {
        return bidSelectionRecyclerView
    }

    /**
     * Injection runs before super.onCreate, so injected members are set before the base class
     * creates anything.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerTalTssComponent.builder()
            .fragmentModule((requireActivity().applicationContext as RBApp).component)
            .dependencies(TalTssContext(this, this, requireActivity())).build().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ButterKnife binds to the view inflated by the base class, so binding has to come after
        // that call.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)

        return view
    }

    /**
     * The presenter starts before any views are wired. Without a bidder number, the bid layout
     * stays hidden until the presenter reports: true shows it and wires the views, false closes
     * the screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBidPresenter().start()

        if (getBidPresenter().bidderNumber != null) {
            setUpViews()
        } else {
            if (bidLayout != null) {
                bidLayout!!.visibility = View.GONE
            }

            getBidPresenter().setOnResult { result: Boolean ->
                if (result) {
                    if (bidLayout != null) {
                        bidLayout!!.visibility = View.VISIBLE
                    }
                    setUpViews()
                } else {
                    dismissBiddingInterface()
                }
            }
        }
    }

    /**
     * Stopping here pairs with start in onViewCreated; subscriptions already ended in
     * onDestroyView.
     */
    override fun onDestroy() {
        getBidPresenter().stop()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the handler first means no delayed retry reaches the presenter after its
        // subscriptions are cancelled.
        mainHandler.removeCallbacksAndMessages(null)
        // The presenter's subscriptions end when the view goes, while the presenter itself lives
        // until onDestroy.
        getBidPresenter().cancelSubscriptions()
        if (unbinder != null) {
            unbinder!!.unbind()
            unbinder = null
        }
    }

    /**
     * When bidding is not finished and the picker was left open (slider row gone), the slider is
     * restored. The spinner is then shown and the presenter retries.
     */
    override fun onResume() {
        super.onResume()
        if (!bidFinished) {
            if (sliderLayout?.visibility == View.GONE)
                onSubmitBid()

            setProgressVisible(true)
            getBidPresenter().retry()
        }
    }

    /**
     * A title of 0 means no message. The owner is asked to pop or dismiss even when the fragment
     * is no longer added.
     */
    override fun dismissBiddingInterface(title: Int, theme: String) {
        if (isAdded && requireActivity() is MainActivity) {
            if (title != 0) {
                listener?.attachTo(requireActivity() as MainActivity)
                listener?.show(getString(title), theme)
            }
        }
        owner.popOrDismiss(true, this)
    }

    /**
     * Reverses showPicker: item details and slider come back, the picker hides, the slider resets
     * and the history background is reset.
     */
    override fun onSubmitBid() {
        itemDetailsLayout?.visibility = View.VISIBLE
        sliderLayout?.visibility = View.VISIBLE
        pickerLayout?.visibility = View.GONE
        sliderView?.reset()
        activity?.let { bidHistoryLayout?.setBackgroundColor(it.getColor(R.color.default_background)) }
    }

    /**
     * Jumps to the last row without animation; showPicker and showNewBid use it.
     */
    private fun smoothScrollToLatestBid() {
        bidHistoryRecyclerView?.let {
            val adapter = it.adapter as BidHistoryAdapter
            it.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * With a slot number, it is formatted into the message resource; without one, the plain
     * message is shown.
     */
    override fun showBidPlaced(
        message: Int, slotNumber: Int?, theme: String
    ) {
        if (isAdded) {
            listener?.show(
                if (slotNumber != null) getString(
                    message, slotNumber
                ) else getString(message), theme
            )
        }
    }

    /**
     * Inflated by the base class and bound in onCreateView.
     */
    override fun getLayoutResId(): Int {
        return R.layout.tal_tss_bid_history
    }

}
