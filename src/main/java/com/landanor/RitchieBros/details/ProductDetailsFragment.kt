/*
 * Shows one auction item's details screen in a fragment and serves as the callback target for its
 * presenter. The fragment is configured through withConfig before onCreate and gets its
 * collaborators from ItemDetailsComponent in onCreate. It then builds an AssetDetailActions and an
 * AssetDetailViewer in onCreateView and starts presenterObj once the activity exists. Results come
 * back through DetailsPresenter callbacks such as loadAssetDetail and openBidPage, which move to
 * the UI thread, store the newest non-null values in updateDetails and re-bind viewer sections.
 * Pull-to-refresh, scrolling and lifecycle methods forward to presenterObj and toggle the refresh
 * layout, the loading view and the status view.
 */
package com.landanor.RitchieBros.details

import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import app.account.UserInfoModel
import app.auction.AuctionRepository2
import app.auction.entry.AttendLauncher
import app.auction.entry.BiddingRequest
import app.auction.priority.ErrorType2
import app.auction.priority.DalleLiaDisplayBuilder
import app.auction.priority.ProductDetailsModel
import app.auction.priority.ProductDetailsState
import app.bidding3.AssetDetailActions
import app.bidding3.AssetDetailInfo
import app.bidding3.DetailsPresenter
import app.bidding3.DetailsView
import app.bidding3.ItemDetailsResultItem
import app.bidding3.ItemRequest
import app.bidding3.ProductDetailDependencies
import app.bidhistory.DaltaNorViewModel
import app.listeners.ImageReadyCallback
import app.dalleLia.BidActionContext
import app.dalleLia.BidDialogHelper
import app.dalleLia.DalleLiaStep
import app.dalleLia.DalleLiaViewModel
import app.push.BaseFragment
import app.push.MessageNotifier
import app.ui.binding.ProductDetailsBinding
import app.userinfo.UserInfoRepository
import app.verify.flow.ScreenContext
import app.verify.flow.ToastType
import app.verify.flow.handleCta
import auction.bidder.AccountWrapper
import com.landanor.RitchieBros.MainActivity
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.amplify.data.AmplifyRepository
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.details.data.AssetDetail
import com.landanor.RitchieBros.details.data.SearchFallBackData
import com.landanor.RitchieBros.event.BaseEvent
import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository
import com.landanor.RitchieBros.plugins.RBDrawerPlugin
import com.landanor.RitchieBros.plugins.RBNavigationPlugin
import com.landanor.RitchieBros.norrovo.BidContext
import com.landanor.RitchieBros.taltss.TalTssBidDataSource
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import com.landanor.RitchieBros.util.hasText
import com.landanor.RitchieBros.views.StatusViewHandler
import com.landanor.RitchieBros.views.StatusViewHandler.StatusAction
import com.landanor.RitchieBros.views.StatusViewHandler.StatusIcon
import modal.AuctionItemListener
import modal.ResultListener
import com.landanor.database.Address
import gallery.ImageLoader
import org.apache.commons.lang3.StringUtils
import norroVo.DalleLiaRepository
import search.Location2

/**
 * Keeps the last received detail, state, bid display and product model so that partial updates can
 * be merged. contentLoaded gates the toolbar title logic, and refreshPending tracks a
 * pull-to-refresh that is waiting for the next full bind.
 */
class ProductDetailsFragment : BaseFragment(), ImageReadyCallback, DetailsPresenter {
    private lateinit var productDetailConfig: AssetDetailInfo
    private lateinit var config: AssetDetailViewer.ConfigBuilder
    private var searchFallBackData: SearchFallBackData? = null
    private var _binding: ProductDetailsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because _binding is null.
     */
    private val binding : ProductDetailsBinding
        get() = _binding!!
    private var source: ProductDetailsState? = null
    private var detailsView: AssetDetailViewer? = null
    /**
     * Set by onRefresh and cleared by refreshDetails, which then stops the refresh spinner.
     */
    private var refreshPending: Boolean = false

    private var assetDetail : AssetDetail? = null
    private var detailsPresenter : AssetDetailActions? = null
    /**
     * False until the first full bind and again after each pull-to-refresh, so onScrollChanged
     * leaves the toolbar title alone in the meantime.
     */
    private var contentLoaded = false

    private var dalleLiaDisplayBuilder : DalleLiaDisplayBuilder? = null
    private var statusInfo: ProductDetailsModel? = null

    lateinit var presenterObj: DetailsView
    /**
     * Shared ImageLoader instance; init is called in onCreate and release in onDestroyView.
     */
    private val trackingHelper : ImageLoader = ImageLoader.instance
    /**
     * Runs the delayed enableRefresh; its queue is cleared in onDestroyView so that no pending
     * callback outlives the view.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    lateinit var statusViewHandler: StatusViewHandler

    override fun setToken(token: String?) {
        try {
            // A null token throws a NullPointerException and a non-numeric one a
            // NumberFormatException; both are swallowed, so nothing is notified. Only an integer
            // string such as "12" reaches apiErrorHelper.
            apiErrorHelper.notify(requireActivity(), token!!.toInt())
        } catch (exception: Exception) {
            // When the token is not integer
        }
    }

    override fun onEvent(errorType: ErrorType2?) {
        // The refresh layout is hidden while a status view is shown; onDestroy2 makes it visible
        // again and hides the status view.
        binding.refreshLayout.visibility = View.GONE
        // A null errorType, like every value other than ITEM_NOT_FOUND, falls into the else branch
        // and offers a retry that calls presenterObj.refreshDetails.
        when (errorType) {
            ErrorType2.ITEM_NOT_FOUND -> {
                statusViewHandler.setIcon(StatusIcon().setIconRes(R.drawable.empty_result))
                val action = StatusAction({ goBack() }, R.string.go_back_detail, R.string.go_back)
                statusViewHandler.showAction(action, binding.contentFrame)
            }
            else -> {
                statusViewHandler.setIcon(StatusIcon().setIconRes(R.drawable.no_internet))
                statusViewHandler.showAction(StatusAction({ retryLoading() }, R.string.check_internet, R.string.reconnect), binding.contentFrame)
            }
        }
    }

    override fun getToken(): String? {
        // Returns the same fixed string as getScreenName.
        return "item-details"
    }

    override fun loadAssetDetail(detailsState: ProductDetailsState?, assetDetail: AssetDetail?) {
        // Callers may be on a background thread, so the update is posted to the UI thread; it is
        // dropped if the fragment has no activity at that moment.
        activity?.runOnUiThread { onItemFetched(detailsState, assetDetail) }
    }

    /**
     * Full rebind: stores all four values, then re-binds every viewer section in a fixed order,
     * resetting the image index before images are bound. Does nothing when the fragment is not
     * added.
     */
    private fun refreshDetails(detailsState: ProductDetailsState?, assetDetail: AssetDetail?, priorityState: DalleLiaDisplayBuilder?, statusInfo: ProductDetailsModel?) {
        if(isAdded) {
            updateDetails(state = detailsState, detail = assetDetail, bidDisplay = priorityState, model = statusInfo)
            detailsView?.resetImageIndex()
            detailsView?.bindImages()
            detailsView?.bindTitleLocation()
            detailsView?.bindHelpLink()
            detailsView?.bindPriorityButtons()
            detailsView?.bindAuctionInfo()
            detailsView?.bindBuyNowText()
            detailsView?.bindDei()
            detailsView?.bindInspectionStatus()
            detailsView?.bindBidSection()
            detailsView?.bindSoldPrice()
            detailsView?.bindPlaceholder()

            // Only a pull-to-refresh sets refreshPending, so a bind triggered any other way leaves
            // the spinner state untouched.
            if (refreshPending) {
                refreshPending = false
                binding.refreshLayout.isRefreshing = false
            }
            // Refresh is re-enabled 1500 ms after each full bind, and showLoadingView disables it
            // again. The delayed callback checks isAdded itself, since the fragment may have been
            // detached by then.
            mainHandler.postDelayed({ enableRefresh() }, 1500)
            contentLoaded = true
        }
    }

    private fun enableRefresh() {
        if(isAdded)
            binding.refreshLayout.isEnabled = true
        else {
            Log.i("ProductDetailsFragment", "Fragment is not added to activity")
        }
    }

    /**
     * Partial update used by loadAssetDetail: only the detail and state are passed, so the stored
     * bid display and model are kept and only the watch list section is re-bound.
     */
    private fun onItemFetched(detailsState: ProductDetailsState?, assetDetail: AssetDetail?) {
        if(isAdded) {
            updateDetails(state = detailsState, detail = assetDetail)
            detailsView?.bindWatchList()
        }
    }

    /**
     * Copies identifiers and display fields from the request into a SearchFallBackData that
     * onCreate hands to ProductDetailDependencies. The auction name and date are null when the
     * equipment has no auction.
     */
    private fun buildSearchFallBackData(config: ItemRequest): SearchFallBackData {
        val data = SearchFallBackData()
        data.assetGUID = config.item.assetGuid
        data.equipmentId = config.item.equipmentId
        data.itemNumber = config.item.itemNumber
        data.assetTitle = config.item.equipmentItem.name
        data.isIronclad = config.item.equipmentItem.isIronclad
        data.auctionLocation = config.item.equipmentItem.auction?.name
        data.auctionDate = config.item.equipmentItem.auction?.date
        data.buyingFormat = config.item.equipmentItem.buyingFormatEnum
        data.saleNumber = config.item.equipmentItem.saleNo
        data.origin = config.origin
        data.assetLocation = config.item.equipmentItem.assetLocation
        return data
    }

    // Non-null arguments are remembered; the arguments themselves are handed on to the actions and the viewer.
    private fun updateDetails(
        detail: AssetDetail? = null,
        state: ProductDetailsState? = null,
        bidDisplay: DalleLiaDisplayBuilder? = null,
        model: ProductDetailsModel? = null
    ) {

        if (detail != null)
            assetDetail = detail

        if (state != null)
            source = state

        if (bidDisplay != null)
            dalleLiaDisplayBuilder = bidDisplay

        if (model != null)
            statusInfo = model

        // For example, a call from onItemFetched with detail d and state s still hands setBidState
        // and setProductState null, while dalleLiaDisplayBuilder and statusInfo keep their earlier
        // values. Before onCreateView has created the actions and viewer, these safe-call chains
        // do nothing.
        detailsPresenter?.setAssetDetail(detail)?.setActionState(state)

        detailsView?.setAssetDetail(detail)?.setWatchState(state)?.setBidState(bidDisplay)?.setProductState(model)
    }

    private fun goBack(): Any? {
        // Only a MainActivity host is sent back; with any other host the call has no effect.
        if (activity != null && activity is MainActivity) {
            val mainActivity = activity as MainActivity?
            mainActivity!!.onBackPressed()
        }
        // The null result is what the StatusAction lambdas in onEvent yield.
        return null
    }

    /**
     * Retry action from the no-internet status in onEvent; asks the presenter to load the details
     * again.
     */
    private fun retryLoading(): Any? {
        presenterObj.refreshDetails()
        return null
    }

    /**
     * Posted from onDestroyView to signal that this fragment's view is gone.
     */
    class ViewDestroyedEvent : BaseEvent()

    override fun getScreenName(): String {
        return "item-details"
    }

    /**
     * Called through onResume2 on the UI thread; restarts the viewer's loading animations.
     */
    private fun reloadSection() {
        detailsView?.startLoadingAnimations()
    }

    // Shows the lot number in the toolbar once the header image is scrolled out of view.
    private fun onScrollChanged(r: Rect, scrollView: NestedScrollView, x: Int, y: Int, ox: Int, oy: Int) {
        if (contentLoaded) {
            // getLocalVisibleRect returns true while any part of the header image is on screen,
            // and the title is then cleared. Each branch writes the title only when it differs:
            // lot number 42 sets "Lot # 42" once, and later scroll events leave it alone.
            if (binding.headerImage.getLocalVisibleRect(r)) {
                if(!StringUtils.equals(RBDrawerPlugin.singleton.toolbar.title, "")) {
                    RBDrawerPlugin.singleton.toolbar.title = ""
                }
            } else {
                // A missing or blank lot number leaves the title as it is.
                if (hasText(assetDetail?.lotNumber) && !StringUtils.equals(RBDrawerPlugin.singleton.toolbar.title, "Lot # ${assetDetail?.lotNumber}")) {
                    RBDrawerPlugin.singleton.toolbar.title = "Lot # ${assetDetail?.lotNumber}"
                }
            }
        }
    }

    /**
     * These are not assigned by this class, apart from navigationPlugin and the four view models.
     * onCreate reads several of them right after the ItemDetailsComponent call, so they must be
     * set by then, as must presenterObj and statusViewHandler.
     */
    lateinit var userInfoRepository: UserInfoRepository
    lateinit var userInfoViewModel: UserInfoModel
    lateinit var marketPlaceRepository: MarketPlaceRepository
    lateinit var amplifyRepository: AmplifyRepository
    /**
     * taltssViewModel, daltaNorViewModel, dalleLiaViewModel and userInfoViewModel are fetched from
     * ViewModelProvider in onCreate and are scoped to this fragment.
     */
    lateinit var taltssViewModel: TalTssBidDataSource
    lateinit var daltaNorViewModel: DaltaNorViewModel
    lateinit var dalleLiaViewModel: DalleLiaViewModel
    lateinit var dalleLiaRepository: DalleLiaRepository
    lateinit var apiErrorHelper: MessageNotifier
    lateinit var toastNotificationBuilder: ToastNotificationBuilder
    lateinit var navigationPlugin: RBNavigationPlugin
    lateinit var connectivityManager : ConnectivityManager
    lateinit var auctionRepository : AuctionRepository2

    /**
     * Must be called before the fragment reaches onCreate; newInstance() does this.
     */
    fun withConfig(config: ItemRequest): ProductDetailsFragment {
        // startingTab becomes reference, which onCreate uses to pick the navigation plugin.
        this.productDetailConfig = AssetDetailInfo(
            reference = config.startingTab, equipmentId = config.item.equipmentId,
            itemNumber = config.item.itemNumber, assetGuid = config.item.assetGuid, origin = config.origin,
            equipment = config.item.equipmentItem
        )
        this.searchFallBackData = buildSearchFallBackData(config)

        // Returns this so that newInstance can chain the call onto the constructor.
        return this
    }

    override fun getTaltssState(): TalTssBidDataSource {
        return this.taltssViewModel
    }

    override fun sendEmail(
        receiveEmail: String?,
        toastInfo: ToastType?
    ) {
        // The toast appears only when the email, the toast info and its toastType are all
        // non-null; otherwise the call does nothing.
        if(receiveEmail != null && toastInfo != null) {
            val toastType = toastInfo.toastType
            if(toastType != null) {
                toastNotificationBuilder.show(receiveEmail, toastType)
            }
        }
    }

    override fun saveAddress(saleNo: String, firstName:String?, lastName:String?, address: Address?, authCode: String?, txnId: String?, _CaSig:String?) {

        // Missing names become empty strings and a missing address becomes a new Address().
        // authCode, txnId and _CaSig pass through as given and may be null.
        val biddingRequest = BiddingRequest(
                this,
                navigationPlugin,
                connectivityManager,
                binding.contentFrame,
                saleNo,
                authCode,
                firstName ?: "",
                lastName ?: "",
                address ?: Address(),
                taltssViewModel,
                auctionRepository,
                txnId,
                _CaSig
        )

        AttendLauncher.launchBidding(biddingRequest)
    }

    override fun submitBid(userInfo: UserInfoRepository?, account: AccountWrapper?, tnc : Location2?) {
        val supportFragmentManager = requireActivity().supportFragmentManager
        val activity = requireActivity()
        // userInfo and account are force-unwrapped, so a null for either throws before any dialog
        // appears; tnc may be null.
        val screenContext = ScreenContext(userInfo!!, supportFragmentManager, activity, "asset-details", account!!)
        handleCta(screenContext, "FinalSuccessFragment:CONTROL_LOAD_USER_INFO_ON_SUCCESS", object : AuctionItemListener {
            override fun onDialogDismissed(dialog: BaseDialogFragment) {
                // Reloads the details whenever the dialog closes, whatever its outcome.
                presenterObj.refreshDetails()
            }
        }, false, tnc)
    }

    override fun getPriceState(): UserInfoModel {
        return userInfoViewModel
    }

    override fun getAssetInfo(): DalleLiaViewModel {
        return dalleLiaViewModel
    }

    override fun getBidState(): DaltaNorViewModel {
        return daltaNorViewModel
    }

    override fun placeBid(currentStep: DalleLiaStep?, bidContext: BidContext?) {
        val supportFragmentManager = requireActivity().supportFragmentManager
        val activity = requireActivity()
        // currentStep and bidContext are force-unwrapped and must be non-null. Dismissing the
        // dialog reloads the details, and its result callback calls presenterObj.hideProgress.
        BidDialogHelper.showStateDialog(
            currentStep!!,
            BidActionContext(supportFragmentManager, activity, bidContext!!, null),
            DalleLiaStep.ItemDetails,
            object : AuctionItemListener {
                override fun onDialogDismissed(dialog: BaseDialogFragment) {
                    presenterObj.refreshDetails()
                }
            },
            object : ResultListener {
                override fun onResult() {
                    presenterObj.hideProgress()
                }
            }
        )
    }

    override fun onResume2() {
        // Posted to the UI thread like the other presenter callbacks.
        activity?.runOnUiThread { reloadSection() }
    }

    /**
     * Full-update path, unlike loadAssetDetail: runs refreshDetails on the UI thread with all four
     * values.
     */
    override fun openBidPage(state: ProductDetailsState?, assetDetail: AssetDetail?, priorityState: DalleLiaDisplayBuilder?, statusInfo: ProductDetailsModel?) {
        activity?.runOnUiThread { refreshDetails(state, assetDetail, priorityState, statusInfo) }
    }

    override fun onStart2() {
        // Animates the loading view out with an AutoTransition on the content frame, and only
        // while it is still visible, so repeated calls do nothing.
        if (binding.loadingView.getVisibility() == View.VISIBLE) {
            TransitionManager.beginDelayedTransition(binding.contentFrame, androidx.transition.AutoTransition().addTarget(binding.loadingView))
            binding.loadingView.setVisibility(View.GONE)
        }
    }

    override fun showLoadingView() {
        // Pull-to-refresh stays disabled from here until the delayed enableRefresh after the next
        // full bind.
        binding.refreshLayout.isEnabled = false
        binding.loadingView.setVisibility(View.VISIBLE)
    }

    override fun onDestroy2() {
        // Reverses onEvent: the refresh layout comes back and the status view is hidden.
        binding.refreshLayout.visibility = View.VISIBLE
        statusViewHandler.hide()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The presenter starts only after onCreateView has built the actions and viewer, because
        // onActivityCreated runs once the view exists.
        presenterObj.start()
    }

    /**
     * Each image arrival, whether low-res here or hi-res below, calls finishView, so both may
     * reach the presenter.
     */
    override fun onLowResImageReady() {
        presenterObj.finishView()
    }

    override fun onHiResImageReady() {
        presenterObj.finishView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // At least one identifier must be present: equipmentId null, assetGuid null and itemNumber
        // "123" passes, while all three null throws IllegalArgumentException. productDetailConfig
        // is set only by withConfig, so a fragment created without it fails on this line.
        require(!(productDetailConfig.equipmentId == null && productDetailConfig.assetGuid == null && productDetailConfig.itemNumber == null)) { "All EquipmentId and AssetGUID and ItemNumber cannot be null" }
        trackingHelper.init(requireActivity())

        // Builds the component from the RBApp component and a module holding this fragment, the
        // config and the fallback data, then hands this fragment to onDetailsReady.
        ItemDetailsComponent.builder()
            .component((requireActivity().applicationContext as RBApp).component)
            .module(ProductDetailDependencies(this, this.productDetailConfig, this, this.searchFallBackData))
            .build()
            .onDetailsReady(this)

        navigationPlugin = RBDrawerPlugin.singleton.getNavigationPlugin(productDetailConfig.reference)
        statusViewHandler.setIcon(StatusIcon().setIconRes(R.drawable.empty_result))
        // Each view model is fetched from ViewModelProvider(this) and then given its repository,
        // so an instance retained across recreation is pointed at the current repository on every
        // onCreate.
        dalleLiaViewModel = ViewModelProvider(this).get(DalleLiaViewModel::class.java)
        dalleLiaViewModel.dalleLiaRepository = dalleLiaRepository
        taltssViewModel = ViewModelProvider(this).get(TalTssBidDataSource::class.java)
        taltssViewModel.amplifyRepository = amplifyRepository
        daltaNorViewModel =  ViewModelProvider(this).get(DaltaNorViewModel::class.java)
        daltaNorViewModel.amplifyRepository = amplifyRepository
        daltaNorViewModel.marketPlaceRepository = marketPlaceRepository
        userInfoViewModel = ViewModelProvider(this).get(UserInfoModel::class.java)
        userInfoViewModel.userInfoRepository = userInfoRepository
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false; the fragment manager adds the returned root to the container.
        _binding = ProductDetailsBinding.inflate(inflater, container, false)

        // One AssetDetailActions instance serves as every handler and listener given to the viewer
        // below, and updateDetails keeps passing it the latest detail and state.
        val presenter = AssetDetailActions(requireActivity(), productDetailConfig, apiErrorHelper, presenterObj)

        detailsPresenter = presenter

        config = AssetDetailViewer.ConfigBuilder(requireActivity()).withClickListener(presenter).withAssetDetailInfo(productDetailConfig)
            .withPlaceholderRes(productDetailConfig.placeholderId).withLinkHandler(presenter).withImageReadyCallback(this)
            .withBidHandler(presenter).withBidButtonInfoHolder(presenter).withWatchHandler(presenter).withHelpHandler(presenter)
            .withImageClickListener(presenter).withBidNavigator(presenter).withWatchButtonClickListener(presenter).withUrlHandler(presenter).withDocumentHandler(presenter)
            .withMessageNotifier(apiErrorHelper)

        this.detailsView = AssetDetailViewer(requireActivity(), binding, config)

        binding.loadingView.setPlaceHolderImage(productDetailConfig.placeholderId)
        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent)
        binding.refreshLayout.setOnRefreshListener { this.onRefresh() }

        // visibleRect is one buffer shared by every scroll event. getLocalVisibleRect overwrites it, so the
        // hit rect stored here is only a starting value.
        val visibleRect = Rect()
        binding.scrollView.getHitRect(visibleRect)
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { scrollView: NestedScrollView, x: Int, y: Int, oldX: Int, oldY: Int -> onScrollChanged(visibleRect, scrollView, x, y, oldX, oldY) })

        return binding.root
    }

    /**
     * Swipe handler: resets the gallery and forwards to presenterObj.showEmptyState.
     */
    private fun onRefresh() {
        // Marks the refresh so that the next full bind stops the spinner, and clears contentLoaded
        // so the toolbar title is left alone until then.
        refreshPending = true
        contentLoaded = false
        detailsView?.resetGallery()
        presenterObj.showEmptyState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ViewDestroyedEvent().postToDefault()
        // Removing pending callbacks keeps a queued enableRefresh from running after teardown.
        // _binding is cleared last, after the presenter is stopped and the countdown cancelled.
        mainHandler.removeCallbacksAndMessages(null)
        presenterObj.stop()
        trackingHelper.release()
        detailsView?.cancelCountdown()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to presenterObj.showError; onResume mirrors it with showLoading.
        presenterObj.showError()
    }

    override fun onResume() {
        super.onResume()
        presenterObj.showLoading()
    }

    companion object {
        /**
         * The usual way to create the fragment: the config is applied before the fragment manager
         * can call onCreate.
         */
        fun newInstance(config: ItemRequest): ProductDetailsFragment {
            return ProductDetailsFragment().withConfig(config)
        }

        /**
         * Wraps a search result item and a starting tab into an ItemRequest.
         */
        fun newInstance(item: ItemDetailsResultItem, startingTab: String): ProductDetailsFragment {
            return newInstance(
                ItemRequest(item, startingTab)
            )
        }
    }
}
