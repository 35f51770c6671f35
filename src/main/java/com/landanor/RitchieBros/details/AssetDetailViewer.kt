/*
 * Fills a product detail screen held in a ProductDetailsBinding. Callers pass data through the
 * chainable setters and then call the bind methods; each bind method reads the stored fields and
 * shows, hides or fills one block of the layout. Every setter ignores null, so a field keeps its
 * last non-null value, and a bind method whose input was never set either returns early or hides
 * its block. Clicks go through the ConfigBuilder given at construction, which only stores
 * callbacks and resources; the companion's click functions read it back from the viewer when the
 * click happens. The bid block runs a CountDownTimer that replaces itself when its tick period
 * should change, and imageIndex is a running offset shared by bindImages and each inspection
 * section, so the offset each InspectionReportAdapter receives depends on calling bindImages
 * before bindDei.
 */
package com.landanor.RitchieBros.details

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.bidding3.AssetDetailActions
import app.bidding3.AssetDetailAnalytics
import app.bidding3.AssetDetailInfo
import app.auction.priority.ButtonAction
import app.auction.priority.ButtonStyle
import app.auction.priority.DalleLiaDisplayBuilder
import app.auction.priority.ProductDetailsModel
import app.auction.priority.ProductDetailsState
import com.airbnb.lottie.LottieAnimationView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.details.data.AssetDetail
import com.landanor.RitchieBros.details.data.BuyingPlatform
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.util.DateUtils
import com.landanor.RitchieBros.util.hasItems
import com.landanor.RitchieBros.util.hasText
import com.landanor.RitchieBros.views.hide
import com.landanor.RitchieBros.views.show
import app.ui.binding.AssetDocumentsBinding
import app.ui.binding.ProductDetailsBinding
import app.ui.binding.TwoTextBinding
import app.di.setDebouncedClickListener
import gallery.GalleryPosition
import gallery.UrlHandler
import app.listeners.BidHandler
import app.listeners.DocumentHandler
import app.listeners.HelpHandler
import app.listeners.ImageClickListener
import app.listeners.ImageReadyCallback
import app.listeners.LinkHandler
import app.listeners.PlaceBidHandler
import app.listeners.SaleEventHandler
import app.listeners.WatchButtonClickListener
import app.listeners.WatchHandler
import app.push.MessageNotifier
import app.search2.defaultPlaceholder
import app.search2.forOrigin
import java.util.Locale

/**
 * The constructor arguments are copied into nullable fields in init and are not reassigned
 * anywhere else in this class, so the many !! reads of activity, binding and config depend on
 * that.
 */
class AssetDetailViewer(activity: Activity, binding: ProductDetailsBinding, builder: ConfigBuilder) {
    private var activity: Activity? = null
    private var assetDetail: AssetDetail? = null
    private var binding: ProductDetailsBinding? = null
    private var bidState: DalleLiaDisplayBuilder? = null
    private var config: ConfigBuilder? =
        null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Position object shared with the header image gallery by bindImages; it starts at 0 and
     * resetGallery moves it to -1.
     */
    private val gallery = GalleryPosition(0)
    /**
     * Running image offset. It starts at -1 so that the first increment in bindImages yields 0;
     * after that each inspection section adds one for every report that has images.
     */
    private var imageIndex: Int
    private var productState: ProductDetailsModel? = null
    private var watchState: ProductDetailsState? = null

    /**
     * Lottie asset file names passed to setAnimation: the collapse file drives each section
     * header's toggle arrow, and the shimmer files feed the loading animations in the auction
     * block.
     */
    private val collapseAnimation: String
    private val shimmer160Animation: String
    private val shimmer343Animation: String
    private val shimmer66Animation: String

    init {
        this.imageIndex = -1
        this.collapseAnimation = "collapse.json"
        this.shimmer66Animation = "shimmer_66_25.json"
        this.shimmer160Animation = "shimmer_160_25.json"
        this.shimmer343Animation = "shimmer_343_35.json"
        this.activity = activity
        this.binding = binding
        this.config = builder
    }

    /**
     * Timer whose tick period is fixed when it is built, so changing the cadence means cancelling
     * it and starting a new one through the outer class; interval is kept so each tick can compare
     * it with the period it now needs.
     */
    private inner class BidCountdownTimer(millis: Long, private val interval: Long) : CountDownTimer(millis, interval) {

        override fun onFinish() {
        }

        override fun onTick(millisUntilFinished: Long) {
            // When the current bid button state has showBidButton set, this tick only clears that
            // flag and returns, without touching the countdown text or the period.
            if (productState?.getBidButtonState()?.showBidButton == true) {
                productState?.getBidButtonState()?.showBidButton = false
                return
            }
            updateCountdown(millisUntilFinished)
            // Tick once a minute while more than an hour and a minute remain, otherwise every second
            val interval = if (millisUntilFinished > 3660000L) 60000L else 1000L
            // Example: a timer started at two hours with 60000 ms ticks reaches a tick with
            // 3,600,000 ms left, which is not above 3,660,000, so it wants 1000 ms; this timer is
            // then cancelled and replaced by one counting down the same remaining time every
            // second.
            if (this.interval != interval) {
                // cancelCountdown nulls the outer field before startCountdown stores the
                // replacement, so the outer class ends up holding only the new, live timer.
                this@AssetDetailViewer.cancelCountdown()
                this@AssetDetailViewer.startCountdown(millisUntilFinished, interval)
            }
        }
    }

    /**
     * Only relabels; when the asset is not buy-now or make-offer, the label keeps whatever text it
     * already had.
     */
    fun bindBuyNowText() {
        if (assetDetail != null && assetDetail!!.isBuyNowOrMakeOffer) {
            binding!!.locationBlock.labelText.setText(activity!!.getString(R.string.buynow_confirmation_title))
        }
    }

    /**
     * Rebuilds the auction block from productState's bid button state. Any running timer is
     * cancelled first, so a rebind never leaves an old timer writing into detailText alongside a
     * new one.
     */
    fun bindBidSection() {
        cancelCountdown()
        // With no product state or bidding not open, the block is hidden and no timer is started.
        if (productState == null || !productState!!.isBidOpen()) {
            binding!!.auctionBlock.root.setVisibility(View.GONE)
            return
        }
        val binding = binding!!.auctionBlock
        val state = productState
        if (state != null) {
            val buttonState = state.getBidButtonState()
            if (buttonState != null) {
                // Three layouts: canBid shows only the action layout; canWatch shows a fixed watch
                // message and hides the counts and the button; otherwise the full status is filled
                // with footer, texts, animations and countdown.
                if (buttonState.canBid) {
                    binding.actionLayout.setVisibility(View.VISIBLE)
                } else if (buttonState.canWatch) {
                    binding.actionLayout.setVisibility(View.GONE)
                    binding.subTitle.setText(activity!!.getString(R.string.bid_watch_message))
                    binding.titleText.setText(activity!!.getString(R.string.bid_watch_text))
                    binding.messageText.setVisibility(View.GONE)
                    binding.countText.setVisibility(View.GONE)
                    binding.detailText.setVisibility(View.GONE)
                    binding.primaryButton.setVisibility(View.GONE)
                } else {
                    binding.actionLayout.setVisibility(View.GONE)
                    binding.footerLayout.let { _ ->
                        if (buttonState.showWatchButton) {
                            binding.closeIcon.setImageResource(buttonState.bidIndex)
                            binding.closeIcon.contentDescription = buttonState.statusText
                            binding.label.text =
                                if (buttonState.bidAmountText == null) {
                                    binding.footerLayout.resources.getString(buttonState.maxBidLength)
                                } else {
                                    binding.footerLayout.resources.getString(buttonState.maxBidLength, buttonState.bidAmountText)
                                }
                            binding.footerLayout.setBackgroundColor(
                                binding.footerLayout.resources.getColor(
                                    buttonState.bidCount,
                                    null,
                                ),
                            )
                            binding.footerLayout.show()
                        } else {
                            binding.footerLayout.hide()
                        }
                    }
                    binding.subTitle.setText(activity!!.getString(buttonState.buttonTextRes))
                    binding.titleText.text = buttonState.currencyCode
                    binding.messageText.text = buttonState.bidPrompt
                    binding.countText.setText(activity!!.getString(buttonState.hintTextRes))
                    // The icon appears only for the ViewPurchases action.
                    if (buttonState.buttonAction == ButtonAction.ViewPurchases) {
                        binding.icon.visibility = View.VISIBLE
                    } else {
                        binding.icon.visibility = View.GONE
                    }
                    binding.primaryButton.let { _ ->
                        binding.primaryButton.isEnabled = buttonState.loading
                        binding.primaryButton.setText(buttonState.titleRes)
                        binding.primaryButton.contentDescription = buttonState.buttonLabelKey
                        // Only the Hide action hides the primary button; every other action shows
                        // it.
                        if (buttonState.buttonAction == ButtonAction.Hide) {
                            binding.primaryButton.hide()
                        } else {
                            binding.primaryButton.show()
                        }
                    }
                    // Same shimmer set that startLoadingAnimations applies; a disabled state hides
                    // the whole header.
                    if (buttonState.enabled) {
                        binding.headerLayout.setVisibility(View.VISIBLE)
                        binding.loadingAnimation.setAnimation(shimmer66Animation)
                        binding.successAnimation.setAnimation(shimmer160Animation)
                        binding.spinnerAnimation.setAnimation(shimmer66Animation)
                        binding.confirmAnimation.setAnimation(shimmer160Animation)
                    } else {
                        binding.headerLayout.setVisibility(View.GONE)
                    }
                    // The wide shimmer here follows hasBidHistory, not showWatchButton as in
                    // startLoadingAnimations.
                    if (buttonState.hasBidHistory) {
                        binding.errorAnimation.setVisibility(View.VISIBLE)
                        binding.errorAnimation.setAnimation(shimmer343Animation)
                    } else {
                        binding.errorAnimation.setVisibility(View.GONE)
                    }
                    // DateUtils.parseTimestamp turns lastBidTime into a millisecond value used as
                    // the time remaining; if there is no time or it cannot be parsed, detailText
                    // and the timer are left as they were.
                    val lastBidTime = buttonState.lastBidTime
                    if (lastBidTime != null) {
                        val lngParseTimestamp = DateUtils.parseTimestamp(lastBidTime)
                        if (lngParseTimestamp != null) {
                            val lngLongValue = lngParseTimestamp.toLong()
                            // Countdown text is written when showBidButton is off or at most one
                            // second remains; otherwise detailText shows the high-bidder label in
                            // the pinky_blinky color.
                            if (!buttonState.showBidButton || lngLongValue <= 1000) {
                                updateCountdown(lngLongValue)
                            } else {
                                binding.detailText.text = activity!!.getString(R.string.bid_label_high_bidder)
                                binding.detailText.setTextColor(activity!!.getColor(R.color.pinky_blinky))
                            }
                            // A timer starts only while isPaused is set and more than a second
                            // remains. Example: 7,200,000 ms with showBidButton off gives 60000 ms
                            // ticks; 3,000,000 ms, or any value with showBidButton on, gives 1000
                            // ms ticks.
                            if (lngLongValue > 1000 && buttonState.isPaused) {
                                startCountdown(
                                    lngLongValue,
                                    if (!buttonState.showBidButton && lngLongValue > 3660000L) 60000L else 1000L,
                                )
                            }
                        }
                    }
                }
                // Both listeners are attached in all three layouts whenever a button state exists,
                // and they read config when clicked, so the bidNavigator present at that moment is
                // used; an unset navigator makes the click do nothing.
                binding.primaryButton.setDebouncedClickListener {
                    val bidNavigator = config!!.bidNavigator
                    bidNavigator?.placeBid(buttonState.buttonAction)
                }
                binding.secondaryButton.setDebouncedClickListener {
                    val bidNavigator = config!!.bidNavigator
                    bidNavigator?.retry()
                }
            }
        }
        // Reached whenever bidding is open, even when the button state is null, so the block
        // becomes visible even if nothing above filled it.
        binding.root.setVisibility(View.VISIBLE)
    }

    /**
     * Shown only for assets that are not isRBItem and whose assetDetailInfo carries a shareUrl
     * that URLUtil.isValidUrl accepts; a missing URL fails the check. Otherwise the block is left
     * in its current state.
     */
    fun bindHelpLink() {
        if (assetDetail == null || assetDetail!!.isRBItem || !URLUtil.isValidUrl(config!!.assetDetailInfo?.shareUrl)) {
            return
        }
        binding!!.shippingBlock.root.setVisibility(View.VISIBLE)
        // Tapping the label opens the share URL through linkHandler, while the info link goes to
        // helpHandler's shareAsset.
        binding!!.shippingBlock.label.setOnClickListener { view -> onInfoLinkClick(this@AssetDetailViewer, view) }
        binding!!.shippingBlock.section.infoLink.setOnClickListener { view -> onHelpClick(this@AssetDetailViewer, view) }
    }

    /**
     * Copies each watch flag into the watchlist button and calls updateState only after all of
     * them are set, so it sees the complete state. Returns without change when watchState was
     * never set.
     */
    fun bindWatchList() {
        if (watchState == null) {
            return
        }
        binding!!.watchListButton.setPadding(
            activity!!.resources.getDimension(R.dimen.margin_standard).toInt(),
        )
        binding!!.watchListButton.setWatchlistVisible(watchState!!.hasActionView)
        // The button is marked sold whenever the asset has any soldPrice, including an empty one.
        binding!!.watchListButton.setIsSold(assetDetail?.soldPrice != null)
        binding!!.watchListButton.setWatchlistStateKnown(watchState!!.isWatchStateKnown)
        binding!!.watchListButton.setWatchedState(watchState!!.isWatched)
        binding!!.watchListButton.setWatchedUIState(watchState!!.isWatchedUI)
        // Watch clicks and share clicks go to two different config callbacks,
        // watchButtonClickListener and helpHandler.
        binding!!.watchListButton.setWatchButtonClickCallback(config!!.watchButtonClickListener)
        binding!!.watchListButton.setShareButtonClickCallback(config!!.helpHandler)
        binding!!.watchListButton.updateState()
    }

    fun resetGallery() {
        this.gallery.setPosition(-1)
    }

    fun resetImageIndex() {
        this.imageIndex = -1
    }

    /**
     * Forces the auction header's loading shimmers on. Unlike bindBidSection, it never hides
     * anything, and the wide shimmer here depends on showWatchButton.
     */
    fun startLoadingAnimations() {
        binding!!.auctionBlock.headerLayout.setVisibility(View.VISIBLE)
        binding!!.auctionBlock.loadingAnimation.setAnimation(shimmer66Animation)
        binding!!.auctionBlock.successAnimation.setAnimation(shimmer160Animation)
        binding!!.auctionBlock.spinnerAnimation.setAnimation(shimmer66Animation)
        binding!!.auctionBlock.confirmAnimation.setAnimation(shimmer160Animation)
        if (productState?.getBidButtonState()?.showWatchButton == true) {
            binding!!.auctionBlock.errorAnimation.setVisibility(View.VISIBLE)
            binding!!.auctionBlock.errorAnimation.setAnimation(shimmer343Animation)
        }
    }

    /**
     * Uses the platform's placeholder only when an asset with a buying platform is set; otherwise
     * the header keeps its current placeholder.
     */
    fun bindPlaceholder() {
        val asset = assetDetail
        val item = asset?.buyingPlatform
        if (item != null) {
            binding!!.headerImage.setPlaceHolderImageResId(item.placeholderId)
        }
    }

    /**
     * A null argument keeps the previous value, so these setters cannot clear state; each returns
     * this so the calls can be chained before binding.
     */
    fun setAssetDetail(asset: AssetDetail?): AssetDetailViewer {
        asset?.let {
            this.assetDetail = it
        }
        return this
    }

    fun setBidState(builder: DalleLiaDisplayBuilder?): AssetDetailViewer {
        builder?.let {
            this.bidState = it
        }
        return this
    }

    fun setWatchState(state: ProductDetailsState?): AssetDetailViewer {
        state?.let {
            this.watchState = it
        }
        return this
    }

    fun setProductState(state: ProductDetailsModel?): AssetDetailViewer {
        state?.let {
            this.productState = it
        }
        return this
    }

    /**
     * With no timer running, this only leaves the field null, so callers may call it at any time.
     */
    fun cancelCountdown() {
        val countDownTimer = countDownTimer
        if (countDownTimer != null) {
            countDownTimer.cancel()
        }
        this.countDownTimer = null
    }

    /**
     * isRBItem assets with neither a location nor a formatted date show nothing. Any other asset
     * fills the auction view even when both are blank.
     */
    fun bindAuctionInfo() {
        if (this.assetDetail == null) {
            return
        }
        val asset = checkNotNull(this.assetDetail)
        val platform = asset.buyingPlatform
        val location = asset.auctionLocation
        if (asset.isRBItem && !hasText(location) && !hasText(asset.formattedAuctionDate)) {
            return
        }
        binding!!.specsBlock.content.setVisibility(View.VISIBLE)
        val auctionView = binding!!.specsBlock.auctionView
        auctionView.setSubtitle(location)
        // MARKETPLACE_E, MARKETPLACE_M and SALVAGE keep whatever title the view already had; only
        // other platforms get the auction date.
        if (platform !== BuyingPlatform.MARKETPLACE_E && platform !== BuyingPlatform.MARKETPLACE_M && platform !== BuyingPlatform.SALVAGE) {
            auctionView.setTitle(asset.formattedAuctionDate)
        }
        // Only isRBItem assets get a click that opens the sale event; the badge follows the same
        // flag.
        if (asset.isRBItem) {
            auctionView.setOnClickListener { view -> onSaleEventClick(asset, this, view) }
        }
        auctionView.setBadgeVisible(asset.isRBItem)
        auctionView.setSaleFormats(asset.saleFormatForDisplay)
        auctionView.setIcon(platform.iconId)
        auctionView.setSaleFormatColor(R.color.purple_full)
    }

    /**
     * Empties detailsContainer before inflating new AssetDocumentsBinding sections into it, so
     * repeated calls replace sections instead of stacking them. With associated assets there is
     * one collapsible section for the asset plus one per associated asset; otherwise there is a
     * single open section without a header.
     */
    fun bindDei() {
        if (this.assetDetail == null) {
            return
        }
        val asset = checkNotNull(this.assetDetail)
        val detailsContainer = binding!!.detailsContainer
        detailsContainer.removeAllViews()
        val hasAssociatedAssets = asset.hasAssociatedAssets()
        if (hasAssociatedAssets) {
            binding!!.titleText.setVisibility(View.GONE)
            binding!!.statusText.setVisibility(View.VISIBLE)
            binding!!.overlayView.setVisibility(View.VISIBLE)
            // The main section passes icon -1, so its header gets no icon and no extra top margin.
            val binding = AssetDocumentsBinding.inflate(LayoutInflater.from(activity!!), detailsContainer, true)
            bindCollapsibleHeader(binding, asset.assetTitle, -1)
            bindDeiSections(binding, asset.generalSection.main?.sections)
            bindDocuments(binding, asset.assetDocs, asset.isRBItem)
            bindInspectionSection(
                binding,
                asset.hasInspectionCompleted(),
                asset.generalSection.main?.dei2 ?: ArrayList(),
            )
            // Example: associatedAssetCount 2 inflates sections for indexes 0 and 1 after the main
            // one, three sections in all. A null associated asset still gets a section, but with a
            // null title its header has no text and cannot be toggled.
            val associatedAssetCount = asset.associatedAssetCount
            if (associatedAssetCount > 0) {
                for (i in 0..<associatedAssetCount) {
                    val binding2 = AssetDocumentsBinding.inflate(LayoutInflater.from(activity!!), detailsContainer, true)
                    val assetDiv = asset.getAssociatedAsset(i)
                    bindCollapsibleHeader(binding2, assetDiv?.title, R.drawable.ic_dei_asset)
                    bindDeiSections(binding2, assetDiv?.sections)
                    val assetDocs = assetDiv?.assetDocs
                    if (assetDocs != null) {
                        bindDocuments(binding2, assetDocs, asset.isRBItem)
                    }
                    // Sections are bound in order, and each inspection list advances imageIndex,
                    // so every adapter's offset follows the images of the sections before it.
                    bindInspectionSection(binding2, assetDiv?.isInspectionCompleted ?: false, assetDiv?.dei2 ?: ArrayList())
                }
                return
            }
            return
        }
        binding!!.titleText.setVisibility(View.VISIBLE)
        binding!!.statusText.setVisibility(View.GONE)
        val binding3 = AssetDocumentsBinding.inflate(LayoutInflater.from(activity!!), detailsContainer, true)
        // With no header to toggle it, the content is made visible directly.
        binding3.content.setVisibility(View.VISIBLE)
        bindDeiSections(binding3, asset.generalSection.main?.sections)
        bindDocuments(binding3, asset.assetDocs, asset.isRBItem)
        bindInspectionSection(
            binding3,
            asset.hasInspectionCompleted(),
            asset.generalSection.main?.dei2 ?: ArrayList(),
        )
    }

    /**
     * Only isRBItem assets get a status line. The checks run in order: the isICAFromAppSyncAPI
     * flag, then a missing type, then the three listed types split by completion. Any other type
     * shows the generic status, except PHOTO_ONLY and BASIC_AND_PHOTOS, which leave the block
     * unchanged.
     */
    fun bindInspectionStatus() {
        if (assetDetail == null) {
            return
        }
        val asset = checkNotNull(this.assetDetail)
        if (!asset.isRBItem) {
            return
        }
        if (asset.isICAFromAppSyncAPI) {
            showStatus(activity!!.getString(R.string.dei_basic_inspection_message))
        } else if (!hasText(asset.inspectionType)) {
            showStatus(activity!!.getString(R.string.dei_section_not_provided_message))
        } else if (asset.inspectionType == "DEI_INSPECTION" || asset.inspectionType == "DEI_LEVEL_1" || asset.inspectionType == "DEI_LEVEL_2") {
            // Example: DEI_LEVEL_1 with any status other than INSPECTION_COMPLETED shows
            // dei_status_message; once completed, it shows dei_inspection_type_message.
            if (asset.inspectionStatus != "INSPECTION_COMPLETED") {
                showStatus(activity!!.getString(R.string.dei_status_message))
            } else {
                showStatus(activity!!.getString(R.string.dei_inspection_type_message))
            }
        } else {
            if (asset.inspectionType == "PHOTO_ONLY" || asset.inspectionType == "BASIC_AND_PHOTOS") {
                return
            }
            showStatus(activity!!.getString(R.string.dei_status_message))
        }
    }

    /**
     * Advances imageIndex by one when the main gallery has any image, so sections bound later
     * count after it; calling this twice without resetImageIndex advances it twice.
     */
    fun bindImages() {
        val mainImages = assetDetail?.main?.images
        if (mainImages != null && mainImages.isNotEmpty()) {
            this.imageIndex = this.imageIndex + 1
        }
        // isRBItem assets are titled with their lot number; all other assets use the item number
        // from assetDetailInfo. Either title is skipped when its value is missing.
        if (assetDetail != null && assetDetail!!.isRBItem) {
            if (hasText(assetDetail!!.lotNumber)) {
                binding!!.headerImage.setTitle(
                    activity!!.getString(R.string.title_item_number_info, assetDetail!!.lotNumber))
            }
        } else {
            val title = if (config!!.assetDetailInfo != null) config!!.assetDetailInfo!!.itemNumber else null
            if (title != null) {
                binding!!.headerImage.setTitle(activity!!.getString(R.string.content_desc_item_number, title))
            }
        }
        // Gallery clicks are disabled for isRBItem assets that have no completed inspection with
        // reports.
        var disableImageClick = (
            assetDetail != null &&
                assetDetail!!.isRBItem && !hasInspectionReport()
            )
        val images = assetDetail?.main?.images
        // A single image whose slide and full URLs are both the literal text null is treated as
        // having no real image, so clicks are disabled for it as well.
        if (images != null && images.size == 1 &&
            images[0].slideImage?.trim() == "null" &&
            images[0].slideFullImage?.trim() == "null"
        ) {
            disableImageClick = true
        }
        val headerImage = binding!!.headerImage
        // The view is reset first and refreshed last, so every setting in between is applied
        // together.
        headerImage.reset()
        headerImage.setImagesUrls(assetDetail?.main?.images)
        headerImage.setCurrentPosition(this.gallery)
        headerImage.setPlaceHolderImageResId(config!!.placeholderRes)
        headerImage.setImageGalleryNavigation(config!!.imageClickListener)
        headerImage.setImageReadyCallBack(config!!.imageReadyCallback)
        headerImage.setVideoPlayerHandler(config!!.urlHandler)
        headerImage.setDisableImageClick(disableImageClick)
        headerImage.refresh()
    }

    /**
     * Each row is shown only for non-blank text; blank or missing values leave the row as it was,
     * without hiding it.
     */
    fun bindTitleLocation() {
        if (assetDetail != null) {
            val title = assetDetail!!.assetTitle
            if (title != null && !title.isBlank()) {
                binding!!.relatedBlock.note.setVisibility(View.VISIBLE)
                binding!!.relatedBlock.note.setText(title.trim())
                // Tapping the title hands the asset GUID to watchHandler's copyAssetGuid.
                binding!!.relatedBlock.note.setOnClickListener { view -> onTitleClick(this@AssetDetailViewer, view) }
            }
        }
        if (assetDetail != null) {
            val locatedValue = assetDetail!!.locatedValue
            if (locatedValue != null && !locatedValue.isBlank()) {
                // The value is trimmed and then prefixed with one space, for example "  Texas "
                // becomes " Texas".
                val locatedText = " ${locatedValue.trim()}"
                binding!!.relatedBlock.row.setVisibility(View.VISIBLE)
                binding!!.relatedBlock.value.text = locatedText
            }
        }
    }

    /**
     * The spacer is hidden and the footer shown when bidState is in either the bid display or the
     * bid-placed display; if neither applies, both keep their earlier visibility.
     */
    fun bindPriorityButtons() {
        if (bidState == null || !bidState!!.isBidDisplay()) {
            if (bidState != null && bidState!!.isBidPlacedDisplay()) {
                binding!!.spacerView.setVisibility(View.GONE)
                binding!!.footerLayout.setVisibility(View.VISIBLE)
            }
        } else {
            binding!!.spacerView.setVisibility(View.GONE)
            binding!!.footerLayout.setVisibility(View.VISIBLE)
        }

        // displayState is captured once here, and the click listener below uses this snapshot
        // rather than the state at click time.
        val stateDisplay = if (bidState?.displayState != null) bidState?.displayState else null
        if (bidState != null && bidState!!.isBidDisplay()) {
            binding!!.mediaBlock.root.setVisibility(View.VISIBLE)
            if (stateDisplay != null) {
                this.binding!!.mediaBlock.button.text =
                    activity!!.resources.getString(stateDisplay.titleRes)
            }
            if (stateDisplay != null) {
                this.binding!!.mediaBlock.button.isEnabled = stateDisplay.isButtonEnabled
            }
            binding!!.mediaBlock.button.setDebouncedClickListener {
                val handler = config!!.bidHandler
                // With no display state, the click still reaches bidHandler, but with
                // ButtonAction.None.
                handler?.onAction(stateDisplay?.buttonAction ?: ButtonAction.None)
            }
        } else {
            binding!!.mediaBlock.root.setVisibility(View.GONE)
        }
        // The bid-placed block is filled from displayState and hidden otherwise; it can be visible
        // at the same time as the media block if bidState reports both displays.
        if (bidState != null && bidState!!.isBidPlacedDisplay()) {

            binding!!.bidBlock.root.setVisibility(View.VISIBLE)
            val displayState = bidState?.displayState
            if (displayState != null) {
                binding!!.bidBlock.icon.setImageResource(displayState.iconRes)
                binding!!.bidBlock.icon.setContentDescription(displayState.iconKey)
                // A buttonLabelRes of 0 means no label resource, so the high bidder's name is
                // shown instead.
                binding!!.bidBlock.titleText.text =
                    if (displayState.buttonLabelRes != 0) activity!!.resources.getString(displayState.buttonLabelRes) else displayState.highBidderName
                binding!!.bidBlock.titleText.setContentDescription(displayState.labelKey)
                // subtitleRes is formatted with the subtitle only when one exists.
                binding!!.bidBlock.subtitleText.text =
                    if (displayState.subtitle == null) {
                        activity!!.resources.getString(
                            displayState.subtitleRes,
                        )
                    } else {
                        activity!!.resources.getString(
                            displayState.subtitleRes,
                            displayState.subtitle,
                        )
                    }
                binding!!.bidBlock.button.let { _ ->
                    if (displayState.buttonAction == ButtonAction.Hide) {
                        binding!!.bidBlock.button.hide()
                    } else {
                        binding!!.bidBlock.button.show()
                        // Primary and Secondary set their own background and text colors; any
                        // other style keeps the button's previous look.
                        when (displayState.buttonStyle) {
                            ButtonStyle.Primary -> {
                                binding!!.bidBlock.button.setBackgroundResource(R.drawable.selector_button_primary)
                                binding!!.bidBlock.button.setTextColor(
                                    binding!!.bidBlock.button.resources.getColorStateList(
                                        R.color.button_text_primary_colorstate,
                                        activity!!.theme,
                                    ),
                                )
                                if (binding!!.bidBlock.button.getStateListAnimator() == null) {
                                    binding!!.bidBlock.button.setStateListAnimator(null)
                                }
                            }
                            ButtonStyle.Secondary -> {
                                binding!!.bidBlock.button.setBackgroundResource(R.drawable.selector_button_text_main)
                                binding!!.bidBlock.button.setTextColor(
                                    binding!!.bidBlock.button.resources.getColorStateList(
                                        R.color.text_accent_colorstate,
                                        activity!!.theme,
                                    ),
                                )
                                binding!!.bidBlock.button.getStateListAnimator()
                                binding!!.bidBlock.button.setStateListAnimator(null)
                            }
                            else -> {}
                        }
                        binding!!.bidBlock.button.let { _ ->
                            binding!!.bidBlock.button.setText(displayState.titleRes)
                            binding!!.bidBlock.button.isEnabled = displayState.isButtonEnabled
                            // Only an enabled Primary button is raised; every other case gets 0
                            // elevation.
                            binding!!.bidBlock.button.setElevation(
                                if (binding!!.bidBlock.button.isEnabled && displayState.buttonStyle == ButtonStyle.Primary) {
                                    binding!!.bidBlock.button.resources.getDimension(2131165310)
                                } else {
                                    0F
                                },
                            )
                            binding!!.bidBlock.button.contentDescription = displayState.buttonText
                        }
                    }
                }
            }
            // The listener is attached even without a display state, and in that case a click does
            // nothing.
            binding!!.bidBlock.button.setDebouncedClickListener {
                if (displayState != null) {
                    val handler = config!!.bidHandler
                    handler?.onAction(displayState.buttonAction)
                }
            }
        } else {
            binding!!.bidBlock.root.setVisibility(View.GONE)
        }
    }

    /**
     * Returns without touching anything when watchState is unset; otherwise it first hides the
     * sold block, then shows it only when bidding is not open and the asset has a non-empty
     * soldPrice.
     */
    fun bindSoldPrice() {
        if (watchState == null) {
            return
        }
        binding!!.descriptionBlock.container.setVisibility(View.GONE)
        if (productState != null && productState!!.isBidOpen()) {
            return
        }
        val soldPrice = if (assetDetail != null) assetDetail!!.soldPrice else null
        if (soldPrice != null && soldPrice.isNotEmpty()) {
            binding!!.descriptionBlock.container.setVisibility(View.VISIBLE)
            // The title's current text is uppercased in place on each call.
            binding!!.descriptionBlock.title.text =
                binding!!.descriptionBlock.title.text.toString().uppercase(Locale.ROOT)
            // The sale event's currency code is uppercased and shown as the subtitle; when it is
            // missing, the subtitle keeps its old text.
            val currency = assetDetail?.saleEvent?.currency?.uppercase(Locale.ROOT)
            if (currency != null) {
                binding!!.descriptionBlock.subtitle.text = currency
            }
            val currencySymbol = CurrencyFormatter.getCurrencySymbol(currency)
            if (currencySymbol != null) {
                try {
                    binding!!.descriptionBlock.value.text =
                        CurrencyFormatter.formatPlain(
                            currencySymbol,
                            soldPrice.toDouble(),
                        )
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Reads the current button state on each call and does nothing without one. With isPaused set,
     * it writes the formatted remaining time; otherwise it shows lastBidTime as a date and marks
     * the count text closed.
     */
    private fun updateCountdown(millis: Long) {
        val binding = binding!!.auctionBlock
        val buttonState = if (productState != null) productState!!.getBidButtonState() else null
        if (buttonState == null) {
            return
        }
        // Integer division: 30,999 ms gives 30 seconds, so the text turns pomegranate once less
        // than 31 seconds remain, and only while paused.
        if (millis / 1000 <= 30L && buttonState.isPaused) {
            binding.detailText.setTextColor(activity!!.getColor(R.color.pomegranate))
        } else {
            binding.detailText.setTextColor(activity!!.getColor(R.color.pinky_blinky))
        }
        if (buttonState.isPaused) {
            binding.detailText.text = DateUtils.formatCountdown(millis)
        } else {
            val lastBidTime = buttonState.lastBidTime
            binding.detailText.text = if (lastBidTime != null) DateUtils.formatDate(lastBidTime, false) else null
            binding.countText.setText(activity!!.getString(R.string.bid_closed))
        }
    }

    /**
     * Shows one status line and blanks and hides the other two, so a previous status never lingers
     * beside the new one.
     */
    private fun showStatus(status: String) {
        binding!!.sellerBlock.root.setVisibility(View.VISIBLE)
        binding!!.sellerBlock.thirdText.text = ""
        binding!!.sellerBlock.thirdText.setVisibility(View.GONE)
        binding!!.sellerBlock.secondText.text = ""
        binding!!.sellerBlock.secondText.setVisibility(View.GONE)
        binding!!.sellerBlock.firstText.text = status
    }

    /**
     * True only for a completed inspection whose main section has at least one report entry.
     */
    private fun hasInspectionReport(): Boolean {
        if (assetDetail == null) {
            return false
        }
        val asset = checkNotNull(this.assetDetail)
        return asset.hasInspectionCompleted() && hasItems(asset.generalSection.main?.dei2)
    }

    /**
     * Adds one per report that has any images, not one per image. Example: starting at 0, reports
     * with 3 images, none, and 1 image return 2.
     */
    private fun countLoadedImages(inputImageIndex: Int, dei2List: List<AssetDetail.DE2Response>): Int {
        var imageIndex = inputImageIndex
        for (dei2 in dei2List) {
            if (hasItems(dei2.images)) {
                imageIndex++
            }
        }
        return imageIndex
    }

    /**
     * Stores the started timer; callers cancel any previous one first, so only one is held.
     */
    private fun startCountdown(millis: Long, interval: Long) {
        countDownTimer = BidCountdownTimer(millis, interval).start()
    }

    /**
     * Documents are rendered only for isRBItem assets, with the config's message notifier for
     * errors; for other assets the view is hidden.
     */
    private fun bindDocuments(binding: AssetDocumentsBinding, documents: List<AssetDetail.Document>?, isRBItem: Boolean) {
        val documentView = binding.documentView
        if (isRBItem) {
            documentView.setHeaderTitle("${activity!!.getString(R.string.title_item_docs)} :")
            documentView.setAssetDocs(documents)
            documentView.setAPIErrorHelper(config!!.messageNotifier)
            documentView.render()
        } else {
            documentView.visibility = View.GONE
        }
    }

    /**
     * Appends one label and value row per entry under the section header, in list order; a null or
     * empty list adds nothing.
     */
    private fun bindDeiSections(binding: AssetDocumentsBinding, dei1List: List<AssetDetail.DE1Response>?) {
        val list = dei1List
        if (!hasItems(list)) {
            return
        }
        for (dei1 in list!!) {
            val twoTextbinding = TwoTextBinding.inflate(LayoutInflater.from(activity!!), binding.header, true)
            twoTextbinding.title.text = dei1.label
            twoTextbinding.subtitle.text = dei1.value
        }
    }

    /**
     * Whether the report list appears depends on the whole asset through hasInspectionReport, not
     * on this section's own data. The adapter receives imageIndex before this section's reports
     * are counted into it.
     */
    private fun bindInspectionSection(binding: AssetDocumentsBinding, shouldDisplay: Boolean, dei2list: List<AssetDetail.DE2Response>) {
        if (assetDetail == null) {
            return
        }
        if (hasInspectionReport()) {
            binding.sectionInclude.root.setVisibility(View.GONE)
            binding.list.setVisibility(View.VISIBLE)
            binding.list.setLayoutManager(LinearLayoutManager(activity))
            val adapter = InspectionReportAdapter(config!!, this.imageIndex)
            // The adapter gets the same asset and sale analytics values that the header toggle
            // reports.
            adapter.setPlatformData(this.analyticsAssetInfo, this.analyticsSaleInfo, assetDetail?.buyingPlatform)
            adapter.setInspectionReports(dei2list)
            binding.list.setAdapter(adapter)
            this.imageIndex = countLoadedImages(this.imageIndex, dei2list)
        } else {
            binding.list.setVisibility(View.GONE)
            binding.sectionInclude.root.setVisibility(View.VISIBLE)
            // Non-isRBItem assets show the coming-soon label in red, and the top margin is set to
            // twice small_offset on the existing layout params object.
            if (assetDetail != null && !assetDetail!!.isRBItem) {
                val soonText = binding.sectionInclude.text
                soonText.text = activity!!.getString(R.string.coming_soon_label)
                soonText.setTextColor(activity!!.getColor(R.color.strawberry_red))
                val fromDimension = activity!!.resources.getDimension(R.dimen.small_offset).toInt()
                val params = binding.sectionInclude.root.layoutParams as LinearLayout.LayoutParams
                params.topMargin = fromDimension * 2
            }
        }
    }

    /**
     * An icon of -1 means no icon; any other value shows it and sets the top margin to
     * margin_standard while keeping the other margins. A null title leaves the header without
     * text, animation or click handler, so that section cannot be toggled.
     */
    private fun bindCollapsibleHeader(binding: AssetDocumentsBinding, title: String?, icon: Int) {
        binding.footer.root.setVisibility(View.VISIBLE)
        binding.divider.setVisibility(View.VISIBLE)
        if (icon != -1) {
            binding.footer.icon.setVisibility(View.VISIBLE)
            binding.footer.icon.setImageResource(icon)
            // The cast requires the footer root to sit in a LinearLayout; any other parent's
            // params would throw ClassCastException.
            val params = binding.footer.root.getLayoutParams() as LinearLayout.LayoutParams
            val leftMargin = if (binding.footer.root.getLayoutParams() is ViewGroup.MarginLayoutParams) (
                binding.footer.root
                    .getLayoutParams() as ViewGroup.MarginLayoutParams
                ).leftMargin else 0
            val dimension = (activity!!.resources.getDimension(R.dimen.margin_standard)).toInt()
            val rightMargin = if (binding.footer.root.getLayoutParams() is ViewGroup.MarginLayoutParams) (
                binding.footer.root
                    .getLayoutParams() as ViewGroup.MarginLayoutParams
                ).rightMargin else 0
            val bottomMargin = if (binding.footer.root.getLayoutParams() is ViewGroup.MarginLayoutParams) (
                binding.footer.root
                    .getLayoutParams() as ViewGroup.MarginLayoutParams
                ).bottomMargin else 0
            params.setMargins(leftMargin, dimension, rightMargin, bottomMargin)
        }
        val infoText = binding.footer.label
        val collapsibleButton = binding.footer.animation
        if (title != null) {
            binding.footer.root.setPadding(
                activity!!.resources.getDimension(R.dimen.margin_standard).toInt(),
                binding.footer.root.getPaddingTop(),
                activity!!.resources.getDimension(R.dimen.margin_standard).toInt(),
                binding.footer.root.getPaddingBottom(),
            )
            infoText.text = title
            infoText.setTextColor(activity!!.getColor(R.color.pinky_blinky))
            infoText.setPadding(
                activity!!.resources.getDimension(R.dimen.small_offset).toInt(),
                infoText.paddingTop,
                infoText.getPaddingRight(),
                infoText.getPaddingBottom(),
            )
            collapsibleButton.visibility = View.VISIBLE
            collapsibleButton.setAnimation(this.collapseAnimation)
            // Each section gets its own listener bound to its own binding and title, so toggling
            // one section never affects another.
            binding.footer.root.setOnClickListener { view -> onHeaderToggle(collapsibleButton, binding, this, title, view) }
        }
    }

    /**
     * Built fresh on every read from the current asset; without an asset, both values are null.
     */
    private val analyticsSaleInfo: Pair<String?, String?>
        get() {
            return Pair(
                this.assetDetail?.saleNumber?.toString(),
                this.assetDetail?.auctionLocationForAnalytics,
            )
        }

    /**
     * Item ID, asset GUID and title of the current asset, all null when no asset is set.
     */
    private val analyticsAssetInfo: Triple<String?, String?, String?>
        get() {
            return Triple(
                this.assetDetail?.itemID?.toString(),
                this.assetDetail?.assetGUID,
                this.assetDetail?.assetTitle,
            )
        }

    /**
     * Stores callbacks and resources for the viewer. Each with method replaces one field and
     * returns this, and the setters are private, so only these methods change them. Nothing is
     * required: most viewer paths read the callbacks with ?., so an unset one makes that click do
     * nothing.
     */
    class ConfigBuilder(context: Context) {
        var bidButtonInfoHolder: SaleEventHandler? = null
            private set
        var bidHandler: BidHandler? = null
            private set
        var bidNavigator: PlaceBidHandler? = null
            private set
        private var clickListener: View.OnClickListener? = null
        var documentHandler: DocumentHandler? = null
            private set
        var helpHandler: HelpHandler? = null
            private set
        var imageClickListener: ImageClickListener? = null
            private set
        var imageReadyCallback: ImageReadyCallback? = null
            private set
        var linkHandler: LinkHandler? = null
            private set
        var messageNotifier: MessageNotifier? = null
            private set
        var placeholderRes: Int = 0
            private set
        var urlHandler: UrlHandler? = null
            private set
        var watchButtonClickListener: WatchButtonClickListener? = null
            private set
        var watchHandler: WatchHandler? = null
            private set
        var assetDetailInfo: AssetDetailInfo? = null
            private set
        var context: Context? = context
            private set

        /**
         * Uses the origin-specific placeholder when both assetDetailInfo and context exist;
         * otherwise it builds the default placeholder with the application instance's resources.
         */
        val placeholderDrawable: Drawable
            get() {
                val assetDetailInfo = this.assetDetailInfo
                if (assetDetailInfo != null) {
                    val context = this.context
                    if (context != null) {
                        return forOrigin(assetDetailInfo.origin).createDrawable(context.resources)
                    }
                }
                return defaultPlaceholder().createDrawable(RBApp.instance.resources)
            }

        fun withBidButtonInfoHolder(bidButtonInfoHolder: SaleEventHandler?): ConfigBuilder {
            this.bidButtonInfoHolder = bidButtonInfoHolder
            return this
        }

        fun withImageClickListener(imageClickListener: ImageClickListener?): ConfigBuilder {
            this.imageClickListener = imageClickListener
            return this
        }

        fun withWatchButtonClickListener(watchButtonClickListener: WatchButtonClickListener?): ConfigBuilder {
            this.watchButtonClickListener = watchButtonClickListener
            return this
        }

        fun withHelpHandler(helpHandler: HelpHandler?): ConfigBuilder {
            this.helpHandler = helpHandler
            return this
        }

        fun withBidNavigator(bidNavigator: PlaceBidHandler?): ConfigBuilder {
            this.bidNavigator = bidNavigator
            return this
        }

        fun withUrlHandler(urlHandler: UrlHandler?): ConfigBuilder {
            this.urlHandler = urlHandler
            return this
        }

        fun withMessageNotifier(messageNotifier: MessageNotifier?): ConfigBuilder {
            this.messageNotifier = messageNotifier
            return this
        }

        fun withLinkHandler(linkHandler: LinkHandler?): ConfigBuilder {
            this.linkHandler = linkHandler
            return this
        }

        fun withImageReadyCallback(imageReadyCallback: ImageReadyCallback?): ConfigBuilder {
            this.imageReadyCallback = imageReadyCallback
            return this
        }

        fun withClickListener(clickListener: View.OnClickListener?): ConfigBuilder {
            this.clickListener = clickListener
            return this
        }

        fun withDocumentHandler(documentHandler: DocumentHandler?): ConfigBuilder {
            this.documentHandler = documentHandler
            return this
        }

        fun withPlaceholderRes(placeholderRes: Int): ConfigBuilder {
            this.placeholderRes = placeholderRes
            return this
        }

        fun withBidHandler(bidHandler: BidHandler?): ConfigBuilder {
            this.bidHandler = bidHandler
            return this
        }

        fun withAssetDetailInfo(assetDetailInfo: AssetDetailInfo?): ConfigBuilder {
            this.assetDetailInfo = assetDetailInfo
            return this
        }

        fun withWatchHandler(watchHandler: WatchHandler?): ConfigBuilder {
            this.watchHandler = watchHandler
            return this
        }

    }

    /**
     * Click bodies are kept as functions that take the viewer, so they read its config and asset
     * when the click happens rather than when the listener is attached.
     */
    companion object {
        private fun onInfoLinkClick(viewer: AssetDetailViewer, view: View) {
            val builder = viewer.config
            val onClickListener = builder?.linkHandler
            onClickListener?.openLink(viewer.config?.assetDetailInfo?.shareUrl)
        }

        private fun onHelpClick(viewer: AssetDetailViewer, view: View) {
            val builder = viewer.config
            val onClickListener = builder?.helpHandler
            onClickListener?.shareAsset()
        }

        /**
         * A null sale event GUID makes the click do nothing.
         */
        private fun onSaleEventClick(detail: AssetDetail, viewer: AssetDetailViewer, view: View) {
            val saleEventGUID = detail.saleEventGUID
            if (saleEventGUID != null) {
                val builder = viewer.config
                val onClickListener = builder?.bidButtonInfoHolder
                onClickListener?.openSaleEvent(saleEventGUID)
            }
        }

        private fun onTitleClick(viewer: AssetDetailViewer, view: View) {
            val builder = viewer.config
            val watchHandler = builder?.watchHandler
            watchHandler?.copyAssetGuid(viewer.assetDetail?.assetGUID)
        }

        /**
         * The footer root's tag holds the section's open state: null (never toggled) and collapsed
         * both become expanded, and expanded becomes collapsed, so the first click always expands.
         * The animation is stopped and reset to progress 0, and the sign of its speed sets the
         * direction. Analytics are tracked only when expanding.
         */
        private fun onHeaderToggle(collapsibleButton: LottieAnimationView, binding: AssetDocumentsBinding, viewer: AssetDetailViewer, title: String?, view: View) {
            if (collapsibleButton.isAnimating()) {
                collapsibleButton.cancelAnimation()
            }
            collapsibleButton.progress = 0.0f
            if (binding.footer.root.getTag() == null) {
                binding.footer.root.setTag("expanded")
            } else if (binding.footer.root.getTag() == "expanded") {
                binding.footer.root.setTag("collapsed")
            } else {
                binding.footer.root.setTag("expanded")
            }
            if (binding.footer.root.getTag() == "expanded") {
                collapsibleButton.speed = 1.0f
                binding.content.setVisibility(View.VISIBLE)
                AssetDetailAnalytics.trackInspectionSectionToggle(
                    viewer.activity!!,
                    title,
                    viewer.analyticsAssetInfo,
                    viewer.analyticsSaleInfo,
                    viewer.assetDetail?.buyingPlatform,
                )
            } else {
                collapsibleButton.speed = -1.0f
                binding.content.setVisibility(View.GONE)
            }
            collapsibleButton.playAnimation()
        }
    }
}
