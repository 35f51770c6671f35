/*
 * Implements all the asset detail screen's listener interfaces in one object, turning each
 * callback into an intent, dialog, navigation call or analytics event. The caller supplies the
 * current AssetDetail and ProductDetailsState through the chaining setters. Tracking values and
 * the image gallery read that stored detail at call time, so callbacks that arrive before
 * setAssetDetail see nulls or do nothing. Screen-level work such as refreshing, bid dialogs and
 * messages goes to the optional DetailsView, and error reporting to the optional MessageNotifier.
 * When either of these is null, its calls are skipped.
 */
package app.bidding3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.instance
import com.landanor.RitchieBros.common.dialog.BaseDialogFragmentV2
import com.landanor.RitchieBros.details.data.AssetDetail
import com.landanor.RitchieBros.plugins.RBDrawerPlugin
import com.landanor.RitchieBros.util.StringUtils2
import app.auction.priority.ButtonAction
import app.auction.priority.ProductDetailsState
import app.gallery.GalleryParams
import app.gallery.ImagesFragment
import gallery.UrlHandler
import gallery.UrlOpener
import app.listeners.WatchButtonClickListener
import app.listeners.DocumentHandler
import app.listeners.BidHandler
import app.listeners.HelpHandler
import app.listeners.ImageClickListener
import app.listeners.ImageClickListener.ImageSection
import app.listeners.LinkHandler
import app.listeners.PlaceBidHandler
import app.listeners.SaleEventHandler
import app.listeners.WatchHandler
import app.push.MessageNotifier
import app.search.SearchResultsFragment
import app.search3.SearchConfig
import app.verify.flow.openUrl

/**
 * Handles the callbacks of the asset detail screen.
 */
internal class AssetDetailActions(
    private val activity: FragmentActivity,
    private val info: AssetDetailInfo?,
    private val host: MessageNotifier?,
    private val navigator: DetailsView?,
) : LinkHandler, UrlHandler, DocumentHandler, HelpHandler, WatchButtonClickListener, SaleEventHandler,
    ImageClickListener, WatchHandler, View.OnClickListener, BidHandler, PlaceBidHandler {

    /**
     * Last detail passed to setAssetDetail; image clicks are ignored while it is null.
     */
    private var assetDetail: AssetDetail? = null
    private var actionState: ProductDetailsState? = null

    /**
     * Computed on every access, so it reflects the current detail: the sale number as text and the
     * analytics auction location, both null when no detail is set.
     */
    private val analyticsParams: Pair<String?, String?>
        get() = assetDetail?.saleNumber?.toString() to assetDetail?.auctionLocationForAnalytics

    /**
     * Item ID, GUID and title of the current detail, used by the tracking calls.
     */
    private val trackingParams: Triple<String?, String?, String?>
        get() = Triple(assetDetail?.itemID?.toString(), assetDetail?.assetGUID, assetDetail?.assetTitle)

    /**
     * Used when a document cannot be opened as a web URL; any exception from the notifier is
     * dropped so the callback does not throw.
     */
    private fun showFallback() {
        try {
            host?.notify(activity, 0)
        } catch (_: Exception) {}
    }

    private fun showImageDialog(
        detail: AssetDetail?,
        section: ImageSection,
        position: Int,
        assetTitle: String?,
        totalImages: Int,
        assetImage: String?,
    ) {
        var galleryParams: GalleryParams?
        val isIp = detail != null && detail.isIPItem && detail.hasInspectionCompleted()
        // Inspected IP items map the clicked image string to a pair of position and image count,
        // so (3, 10) opens the gallery at index 2 of 10; other items use the click's own position
        // and total directly.
        if (isIp) {
            if (detail == null || detail.generalSection.main == null) return
            val assetImageMapper = detail.generalSection.main?.imageMapper
            // Without a mapper, an image key or a matching entry, the click opens nothing.
            if (assetImageMapper == null || assetImage == null) return
            val pair: Pair<Int, Int>? = assetImageMapper[assetImage]
            pair ?: return
            val imgPosition = pair.first // 1-indexed
            galleryParams = GalleryParams(section, imgPosition - 1, assetTitle, pair.second)
        } else {
            galleryParams = GalleryParams(section, position, assetTitle, totalImages)
        }
        val frag = ImagesFragment()
        val configured = frag.setAsset(detail).setParams(galleryParams)

        // Passes the info's placeholder drawable, or the loading holder when info is null; main
        // images are hidden only in the mapped IP case.
        configured
            .setInitialPosition(info?.placeholderId ?: R.drawable.ic_image_loading_holder)
            .setHideMainImages(isIp)

        // The dialog is shown first, and the gallery fragment is handed over afterwards through
        // showFragmentWhenAttached.
        val dialog = BaseDialogFragmentV2()
        dialog.show(activity.supportFragmentManager, BaseDialogFragmentV2.TAG)
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.RB_App_Dialog_Detail)

        dialog.showFragmentWhenAttached(frag)
    }

    override fun openWebPage(url: String) {
        // Nothing happens, not even tracking, when no notifier is set; otherwise the view is
        // tracked if a detail is present, and the URL is opened with the notifier reporting
        // errors.
        host?.let { messageNotifier ->
            assetDetail?.let { AssetDetailAnalytics.trackSpinView(RBApp.analyticsManager, it) }
            UrlOpener.openWebPageWithError(messageNotifier, activity, url)
        }
    }

    override fun onImageClick(
        section: ImageSection?, position: Int, assetTitle: String?, totalImages: Int, assetImage: String?) {
        assetDetail?.let {
            showImageDialog(it, section!!, position, assetTitle, totalImages, assetImage)
        }
    }

    override fun copyAssetGuid(text: String?) {
        // Only staging builds expose the asset GUID
        if ("5.0.7185".contains("-staging")) {
            if (!text.isNullOrBlank()) {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("AssetGUID", text)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, "Asset GUID copied to clipboard", Toast.LENGTH_SHORT).show()
            }

            AlertDialog.Builder(activity)
                .setTitle("AssetGUID")
                .setMessage("${if (text.isNullOrBlank()) null else text}")
                .show()
        }
    }

    override fun retry() {
        navigator?.refreshDetails()
    }

    /**
     * Opens external links in the device's browser.
     */
    override fun openLink(url: String?) {
        // UTM parameters are stripped before the browser intent; tracking runs after startActivity
        // returns, with nulls if no detail is set.
        val cleanUrl = StringUtils2.removeUtmParams(url)
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(cleanUrl)))
        AssetDetailAnalytics.trackExternalLink(activity, trackingParams, assetDetail?.buyingPlatform)
    }

    override fun placeBid(buttonAction: ButtonAction) {
        // The purchases page is built from the API instance's base URL; every other action opens
        // the bid dialog through the navigator, if there is one.
        if (buttonAction == ButtonAction.ViewPurchases) {
            val purchasesUrl = StringUtils2.removeUtmParams("${instance?.baseUrl}myaccount/my-purchases")
            openUrl(activity, purchasesUrl)
        } else {
            navigator?.showBidDialog(buttonAction)
        }
    }

    override fun openVideo(url: String) {
        host?.let { messageNotifier -> UrlOpener.openVideoWithError(messageNotifier, activity, url) }
    }

    override fun openDocument(uri: Uri) {
        val scheme = uri.scheme
        // Both http and https match this prefix; a null scheme or any other scheme goes to the
        // fallback.
        if (scheme != null && scheme.startsWith("http")) {
            // Open web URLs externally, with the last path segment encoded
            val path = uri.lastPathSegment
            // Every occurrence of the segment's text in the full URI string is replaced by its
            // encoded form, leaving plus signs unescaped; with no last segment nothing is opened
            // and the fallback is not shown either.
            val encodedUri = path?.let { Uri.parse(uri.toString().replace(it, Uri.encode(it, "+"))) }
            encodedUri?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, it)) }
            return
        }
        showFallback()
    }

    override fun onAction(buttonAction: ButtonAction) {
        navigator?.showMessage(buttonAction)
    }

    override fun openSaleEvent(saleEventGUID: String) {
        // The navigation plugin and the starting tab both come from the info's reference, and the
        // results fragment opens a search session limited to the given sale event.
        val navPlugin = RBDrawerPlugin.singleton.getNavigationPlugin(info?.reference)
        val frag = SearchResultsFragment()
        val config = SearchConfig(startingTab = info?.reference)
        navPlugin.navigateToFragment(                frag.withSearchSession(config.setSaleEventGuid(saleEventGUID)),
            SearchResultsFragment.FRAGMENT_TAG, "")
    }

    override fun shareAsset() {
        // Nothing is shared or tracked without an API instance.
        instance?.let {
            val friendlyUrl = info?.shareUrl?.let { url -> it.getUserFriendlyUrl(url) }
            // Analytics receives the friendly URL as returned, while the shared text below has its
            // UTM parameters removed.
            AssetDetailAnalytics.trackShare(
                activity, trackingParams, analyticsParams, friendlyUrl, assetDetail?.buyingPlatform)
            val share = Intent(Intent.ACTION_SEND)
            // The shared text is the title, a blank line, then the cleaned listing URL; either
            // part is left out when null, and the title also becomes the subject.
            val sb = StringBuilder()
            assetDetail?.assetTitle?.let { sb.append(it).append("\n\n"); share.putExtra(Intent.EXTRA_SUBJECT, it) }
            info?.shareUrl?.let { url -> sb.append(StringUtils2.removeUtmParams(it.getUserFriendlyUrl(url))) }

            share.setType("text/plain")
            share.putExtra(Intent.EXTRA_TEXT, sb.toString())
            activity.startActivity(Intent.createChooser(share, activity.resources.getString(R.string.share_title)))
        }
    }

    override fun onWatchClick() {
        // Tracking fires only when the stored state reports the asset as watched; the navigator
        // call below runs in every case.
        actionState?.takeIf(ProductDetailsState::isWatched)?.let {
            AssetDetailAnalytics.trackAddToWatchlist(activity, trackingParams, analyticsParams,
                assetDetail?.buyingPlatform)
        }

        navigator?.showImages(arrayOf(info?.assetGuid))
    }

    /**
     * Replaces the detail even with null, and returns this so the call can be chained with
     * setActionState.
     */
    fun setAssetDetail(detail: AssetDetail?): AssetDetailActions {
        this.assetDetail = detail
        return this
    }

    override fun onClick(view: View?) {}

    /**
     * A null state is ignored, so the previous state is kept.
     */
    fun setActionState(actionState: ProductDetailsState?): AssetDetailActions {
        if (actionState != null) {
            this.actionState = actionState
        }
        return this
    }
}
