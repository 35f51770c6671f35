/*
 * Fills one auction search header row from the metadata and the row's AuctionSearchViewModel,
 * taking one of two layouts depending on metadata.hasHeader. With a header it shows status, date,
 * gradient and buttons, and routes bid-live and enter-TAL clicks through
 * metadata.throttledOnClickHandler to the SearchEventListener. Without one it shows a region-style
 * row with no status, date or gradients. bind writes isTalEnabled onto the view model, and the
 * enter-TAL click handler later passes that value on. showProgress and resetBidLiveState swap the
 * bid-live button and the progress bar, and scroll offsets move the image for parallax until clear
 * resets it.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.search2.SearchEventListener
import app.search2.SearchItemViewHolder
import app.search2.halfPlaceholder
import app.search2.smallPlaceholder
import app.di.FeatureFlags
import app.di.Releasable
import app.di.setDebouncedClickListener
import app.ui.binding.ConstraintValueBinding

import butterknife.BindView
import butterknife.ButterKnife

import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.amplify.models.SaleEvent
import com.landanor.RitchieBros.search.data.Event
import com.landanor.RitchieBros.search.data.SaleEventDetails
import com.landanor.RitchieBros.util.DateFormatter
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.hasText
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView
import com.landanor.RitchieBros.views.ScrollOffsetReceiver
import com.landanor.RitchieBros.views.ViewUtils
import com.landanor.RitchieBros.widget.MoreInformationCardWidget

/**
 * Also receives scroll offsets for the image parallax and forwards release and hide calls to the
 * image.
 */
class AuctionHeroImageViewHolder(
    private val context: Context,
    itemView: View,
    val clickListener: SearchEventListener
) : SearchItemViewHolder(itemView),
    ScrollOffsetReceiver, Releasable {

    @BindView(R.id.auction_event_additional_name) lateinit var auctionEventAdditionalName: TextView
    @BindView(R.id.auctionHeaderStatusContainer) lateinit var auctionHeaderStatusContainer: RelativeLayout
    @BindView(R.id.auctionHeaderStatus) lateinit var auctionStatus: TextView
    @BindView(R.id.bidLiveButton) lateinit var bidLiveButton: Button
    @BindView(R.id.container) lateinit var container: RelativeLayout
    @BindView(R.id.date) lateinit var date: TextView
    @BindView(R.id.enterTALButton) lateinit var enterTALButton: Button
    @BindView(R.id.auction_image) lateinit var image: FixedRatioRoundedImageView
    @BindView(R.id.gradient) lateinit var imageGradient: ImageView
    @BindView(R.id.gradientWithNotes) lateinit var imageGradientWithNotes: ImageView
    @BindView(R.id.popdown) lateinit var moreInfoPopdown: MoreInformationCardWidget
    @BindView(R.id.progress_bar) lateinit var progressBar: ProgressBar
    @BindView(R.id.termsAndConditionsTV) lateinit var termsAndConditionsTV: TextView
    @BindView(R.id.auction_title) lateinit var title: TextView
    @BindView(R.id.auction_title_chevron_container) lateinit var titleChevronContainer: RelativeLayout
    @BindView(R.id.auction_title_container) lateinit var titleContainer: LinearLayout

    private val dateFormatter = DateFormatter

    init {
        // Must run before bind or any click handler reads the lateinit views, or they throw
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this, itemView)
    }

    /**
     * Has three outcomes: a bid-live auction selects the event, a logged-in user gets the
     * confirmation dialog, and anyone else gets the button restored and the event dismissed.
     */
    private fun onBidLiveClicked(
        viewModel: SearchResultsAdapter.ResultViewModel,
        holder: AuctionHeroImageViewHolder,
        selectedAuction: SearchHeaderViewModel,
        metadata: AuctionSearchMetadata,
        it: View
    ) {
        // The caller must pass an AuctionSearchViewModel; any other type throws
        // ClassCastException.
        val auctionViewModel = viewModel as AuctionSearchViewModel
        if (auctionViewModel.isBidLive) {
            holder.clickListener.onEventSelected(selectedAuction.event)
        } else {
            // Login state is read from the app-wide component at click time, not at bind time.
            if (RBApp.instance.component.loginManager.isLoggedIn) {
                holder.showOlrDialog(metadata)
            } else {
                // Hides the progress bar and fades the button back in before telling the listener
                // the event was dismissed.
                holder.resetBidLiveState()
                holder.clickListener.onEventDismissed(selectedAuction.event)
            }
        }
    }

    private fun onEnterTalClicked(
        holder: AuctionHeroImageViewHolder,
        viewModel: SearchResultsAdapter.ResultViewModel,
        selectedAuction: SearchHeaderViewModel,
        it: View
    ) {
        // Null sale data becomes the empty objects, so the listener receives non-null values;
        // isTalEnabled is whatever the latest bind computed.
        holder.clickListener.onSaleEventLoaded(
            (viewModel as AuctionSearchViewModel).saleEvent
                ?: SaleEvent.EMPTY_OBJECT,
            selectedAuction.saleDetails
                ?: SaleEventDetails.getEmptyObject(),
            selectedAuction.event,
            viewModel.isTalEnabled
        )
    }

    /**
     * A null or empty status hides the whole status container and returns before the bid-live
     * button is touched.
     */
    private fun showStatusText(status: String?) {
        if (status.isNullOrEmpty()) {
            ViewUtils.hide(auctionHeaderStatusContainer)
            return
        }

        ViewUtils.show(auctionHeaderStatusContainer)
        // The status text takes the bid-live button's place in the container.
        ViewUtils.collapse(bidLiveButton)
        ViewUtils.show(auctionStatus)
        auctionStatus.text = status
    }

    /**
     * The inverse of showStatusText: the button is shown and the status text collapsed.
     */
    private fun showLiveStatus() {
        ViewUtils.show(auctionHeaderStatusContainer)
        ViewUtils.show(bidLiveButton)
        ViewUtils.collapse(auctionStatus)
        updateTermsVisibility()
    }

    fun showMoreInfoPopdown() {
        // Acts only while the popdown is hidden, so repeated binds of a bid-live row do not replay
        // the slide-in.
        if (ViewUtils.isHidden(moreInfoPopdown)) {
            ViewUtils.show(moreInfoPopdown)
            moreInfoPopdown.slideIn()
            bidLiveButton.setText(R.string.more_info)
        }
    }

    /**
     * The label dismisses the dialog, restores the bid-live button and dismisses the event, while
     * the value selects the event. Both skip the listener when the header or its event is null.
     */
    private fun showOlrDialog(metadata: AuctionSearchMetadata) {
        val dialog = AlertDialog.Builder(context)
            .create()

        val body = ConstraintValueBinding.inflate(LayoutInflater.from(context))
        body.label.setDebouncedClickListener {
            dialog.dismiss()
            resetBidLiveState()
            metadata.headerViewModel?.event?.let { event -> clickListener.onEventDismissed(event) }
        }
        body.value.setDebouncedClickListener {
            dialog.dismiss()
            metadata.headerViewModel?.event?.let { event -> clickListener.onEventSelected(event) }
        }

        dialog.setView(body.root)
        dialog.show()
    }

    private fun updateTermsVisibility() {
        // The terms text follows the feature flag wherever a live or closed state is shown.
        if (FeatureFlags.UseSiteWideTermsAndConditions.booleanValue) {
            ViewUtils.show(termsAndConditionsTV)
        } else {
            ViewUtils.hide(termsAndConditionsTV)
        }
    }

    /**
     * Leaves the bid-live button and status text as the earlier status step left them.
     */
    private fun showAuctionClosedState() {
        ViewUtils.show(auctionHeaderStatusContainer)
        ViewUtils.show(enterTALButton)
        updateTermsVisibility()
    }

    private fun hideStatus() {
        ViewUtils.hide(auctionHeaderStatusContainer)
    }

    /**
     * Undoes showProgress.
     */
    private fun resetBidLiveState() {
        ViewUtils.hideImmediately(progressBar)
        ViewUtils.fadeIn(bidLiveButton)
    }

    public override fun bind(
        metadata: AuctionSearchMetadata,
        viewModel: SearchResultsAdapter.ResultViewModel
    ) {
        // Starts with the half placeholder and switches to the small one only in the header
        // branch.
        var options = fallbackImageOptions
        val auctionViewModel = viewModel as AuctionSearchViewModel

        bidLiveButton.contentDescription = "bid.live.button.search.page"
        enterTALButton.contentDescription = "auction.link.tal.search.page"

        val selectedAuction = metadata.headerViewModel
        val details = selectedAuction?.saleDetails
        // True only when a header exists, it has sale details and those report TAL bidding. It is
        // set before the early return, so a hidden row still updates the flag.
        auctionViewModel.isTalEnabled = selectedAuction != null && details != null && details.isTalBiddingAvailable()

        // A header is expected but missing, so the whole row is hidden and reported; image, title
        // and listeners are left as they were.
        if (metadata.hasHeader && selectedAuction == null) {
            ViewUtils.hide(container)
            ErrorReporter.report(IllegalStateException("SelectedAuction is empty in an auction search"))
            return
        }

        // Needed because this holder may have hidden the container in an earlier bind.
        ViewUtils.show(container)

        // Check the calling context so we know what to show.
        if (metadata.hasHeader) {
            if (auctionViewModel.isBidLive) {
                // The popdown is only ever shown here, never hidden, during bind.
                showMoreInfoPopdown()
            }

            // Update visibility of various pieces of the auction header; normal case for an auction item.
            ViewUtils.show(auctionHeaderStatusContainer)
            ViewUtils.show(date)

            // Width and height ratio integers come from resources, so the header image uses a
            // different ratio than the region image.
            image.setRatio(
                context.resources.getInteger(R.integer.auction_search_auction_image_ratio_width),
                context.resources.getInteger(R.integer.auction_search_auction_image_ratio_height)
            )

            ViewUtils.hide(progressBar)

            // Show the additional name if one is available; otherwise show the plain gradient overlay.
            val additionalName = auctionViewModel.event?.getLocationDescription(context)
            // A null event gives a null name, which takes the plain-gradient branch.
            if (additionalName.hasText()) {
                auctionEventAdditionalName.text = additionalName
                ViewUtils.show(auctionEventAdditionalName)
                ViewUtils.hide(imageGradient)
                ViewUtils.show(imageGradientWithNotes)
            } else {
                ViewUtils.hide(auctionEventAdditionalName)
                ViewUtils.show(imageGradient)
                ViewUtils.hide(imageGradientWithNotes)
            }

            // With no timestamp the text is cleared, but the date view stays visible because it
            // was shown above.
            val timestamp = auctionViewModel.event?.toTimestamp()
            if (timestamp != null) {
                date.visibility = View.VISIBLE
                // The start value is converted to Long while the end value is passed unchanged.
                date.text = dateFormatter.formatDateRange(timestamp.start.toLong(), timestamp.end)
            } else {
                date.text = ""
            }

            // Set up the bid live information
            if (selectedAuction != null && selectedAuction.event != Event.empty()) {
                metadata.throttledOnClickHandler.setClickListener(bidLiveButton) {
                    onBidLiveClicked(viewModel, this, selectedAuction, metadata, it)
                }

                metadata.throttledOnClickHandler.setClickListener(enterTALButton) {
                    onEnterTalClicked(this, viewModel, selectedAuction, it)
                }

                val headerStatus = selectedAuction.getHeaderStatus()
                // The bid-live button wins over the status bar. For example, with both flags true,
                // showLiveStatus runs and the status text is collapsed.
                if (headerStatus.showBidLiveButton) {
                    showLiveStatus()
                } else if (headerStatus.showStatusBar) {
                    showStatusText(headerStatus.status)
                } else {
                    hideStatus()
                }
            }

            // If the auction has closed, we should show the closed state.
            if (auctionViewModel.isClosed) {
                showAuctionClosedState()
            } else {
                ViewUtils.hide(enterTALButton)
            }

            // The small placeholder is used for the header's hero image.
            options = heroImageOptions
        } else {
            // Region layout: no status, date or gradient overlays.
            ViewUtils.hide(auctionHeaderStatusContainer)
            ViewUtils.hide(date)

            // Use the region image ratio.
            image.setRatio(
                context.resources.getInteger(R.integer.auction_search_region_image_ratio_width),
                context.resources.getInteger(R.integer.auction_search_region_image_ratio_height)
            )

            ViewUtils.hide(imageGradient)
            ViewUtils.hide(imageGradientWithNotes)

            // This cast requires the title container's parent to be a RelativeLayout.
            val params = titleContainer.layoutParams as RelativeLayout.LayoutParams
            // All four margins are set to zero for the region title.
            params.setMargins(0, 0, 0, 0)
            titleContainer.layoutParams = params

            title.contentDescription = "region.title"
        }

        val eventName = auctionViewModel.event?.eventAdvertisedName
        if (eventName.hasText()) {
            title.text = eventName
            title.visibility = View.VISIBLE
        } else {
            // Hidden here; a later bind with a name shows it again.
            title.visibility = View.GONE
        }

        // Without a header, or when the header has no page, the asset is null and only the
        // placeholder options apply.
        image.setContentfulAsset(
            selectedAuction?.auctionPage?.heroImage,
            options
        )
    }

    override fun clear() {
        // Resource id 0 clears the drawable, and the translation reset removes any parallax offset
        // left from scrolling.
        image.setImageResource(0)
        image.translationY = 0f
    }

    override fun onScrolled(contentfulScrollOffset: Int) {
        // Each scroll update shifts the image by the offset the helper derives.
        ScrollOffsetReceiver.setParallaxOffset(image, contentfulScrollOffset)
    }

    fun showProgress() {
        // Hides the button at once and fades the bar in; resetBidLiveState reverses this.
        ViewUtils.hideImmediately(bidLiveButton)
        ViewUtils.fadeIn(progressBar)
    }

    override fun release() {
        image.release()
    }

    override fun onHidden() {
        image.onHidden()
    }

    fun showMoreInfoError() {
        // Collapses the popdown and shows the error text on the bid-live button.
        ViewUtils.collapse(moreInfoPopdown)
        bidLiveButton.setText(R.string.something_went_wrong)
    }

    companion object {
        /**
         * Created once and shared by every holder instance.
         */
        private val fallbackImageOptions = halfPlaceholder()
        private val heroImageOptions = smallPlaceholder()
    }
}
