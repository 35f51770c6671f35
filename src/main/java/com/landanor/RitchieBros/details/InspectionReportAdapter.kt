/*
 * Turns a list of inspection report sections into collapsible RecyclerView rows, each with a
 * header holding a title, an optional media icon and a Lottie arrow that toggles a detail
 * container. Each bind first clears the rows the previous bind appended to that container. It then
 * appends document rows, label/value rows (including grouped oil sample entries), an
 * additional-images strip and tire spec blocks, depending on the report. All image loads share one
 * lazily created Glide RequestManager tied to the activity, and taps are forwarded to the
 * ImageClickListener, UrlHandler or DocumentHandler taken from the ConfigBuilder. Rows only bind
 * after the ConfigBuilder constructor has supplied an activity; setInspectionReports supplies the
 * data, and setPlatformData supplies the values sent to analytics when a section expands.
 */
package com.landanor.RitchieBros.details

import app.bidding3.AssetDetailAnalytics
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.arlib.floatingsearchview.util.Util
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.ViewTarget
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.details.AssetDetailViewer.ConfigBuilder
import com.landanor.RitchieBros.details.data.AssetDetail.DE1Response
import com.landanor.RitchieBros.details.data.AssetDetail.DE2Response
import com.landanor.RitchieBros.details.data.AssetDetail.ImagesResponse
import com.landanor.RitchieBros.details.data.AssetDetail.MediaType
import com.landanor.RitchieBros.details.data.AssetDetail.SpecialInspectionAttributes.MainAttributeTypes
import com.landanor.RitchieBros.details.data.AssetDetail.SpecificationType
import com.landanor.RitchieBros.details.data.BuyingPlatform
import com.landanor.RitchieBros.details.view.RatingView
import com.landanor.RitchieBros.util.ResourceUtils
import com.landanor.RitchieBros.util.StringUtils2
import com.landanor.RitchieBros.util.hasItems
import com.landanor.RitchieBros.util.hasText
import app.di.EnvironmentConfig
import app.di.conditionRatingIcon
import gallery.UrlHandler
import imageloading.GlideRequestListeners
import app.listeners.DocumentHandler
import app.listeners.ImageClickListener
import app.listeners.ImageClickListener.ImageSection

/**
 * The no-argument constructor leaves activity null, so onBindViewHolder binds nothing until the
 * adapter is built through the ConfigBuilder constructor.
 */
class InspectionReportAdapter() : RecyclerView.Adapter<InspectionReportAdapter.ViewHolder>() {
    /**
     * Copied from the config at construction and shown while Glide loads a regular additional
     * image.
     */
    private var placeholderDrawable: Drawable? = null
    private var config: ConfigBuilder? = null
    private var activity: Activity? = null
    /**
     * Only this asset is ever loaded: expanding plays it forward and collapsing plays it backward
     * through a negative speed.
     */
    private val collapseAnimation = "collapse.json"
    private val expandAnimation = "expand.json"
    private var documentHandler: DocumentHandler? = null
    private var mediaListener: ImageClickListener? = null
    private var videoListener: UrlHandler? = null
    /**
     * Filled on first use by getRequestManager and reused for every later load.
     */
    private var requestManager: RequestManager? = null
    /**
     * Replaced wholesale by setInspectionReports; getItemCount and the last-row divider check both
     * read its size.
     */
    private var inspectionReports: List<DE2Response> = ArrayList()
    /**
     * These three values are read at click time by the expand handler and passed unchanged to
     * AssetDetailAnalytics.
     */
    private var linkProvider: Triple<String?, String?, String?>? = null
    private var extraInfo: Pair<String?, String?>? = null
    private var buyingPlatform: BuyingPlatform? = null
    /**
     * Sentinel meaning "leave unchanged" for resource ids given to the apply helpers; some helpers
     * compare against a literal -1, which is the same value.
     */
    private val noValue = -1
    /**
     * Starts from the constructor argument plus one for each report up to the bound position that
     * has extra images or item links. The value current at bind time is what image clicks report
     * as the item position.
     */
    private var expandedCount = -1
    /**
     * Kept so expandedCount is recomputed from the constructor value on every bind instead of
     * growing with each rebind.
     */
    private var baseExpandedCount = -1

    /**
     * Casts config.context to Activity, so a context that is not an Activity throws
     * ClassCastException here.
     */
    constructor(config: ConfigBuilder, expandedCount: Int) : this() {
        this.config = config
        this.activity = config.context as Activity
        this.documentHandler = config.documentHandler
        this.mediaListener = config.imageClickListener
        this.videoListener = config.urlHandler
        this.expandedCount = expandedCount
        this.baseExpandedCount = expandedCount
        this.placeholderDrawable = config.placeholderDrawable
    }

    /**
     * Does not notify the adapter: bound rows read these fields only when a header is tapped, so
     * new values apply to the next expansion.
     */
    fun setPlatformData(
        linkProvider: Triple<String?, String?, String?>?,
        extraInfo: Pair<String?, String?>?,
        buyingPlatform: BuyingPlatform?
    ) {
        this.linkProvider = linkProvider
        this.extraInfo = extraInfo
        this.buyingPlatform = buyingPlatform
    }

    /**
     * Per-row views plus state flags. Because holders are recycled, onBindViewHolder resets the
     * expansion state and clears the appended rows each time.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var isExpanded = false
        /**
         * Written by bindOilSampleRow for every oil row, so the last row bound into this holder
         * decides the value.
         */
        var listener: ImageClickListener? = null
        /**
         * bindLinkImage sets it false and bindVideoPreview sets it true, each only for a non-null
         * URL; the video call runs second, so a row with both ends true.
         */
        var isVideo = false
        val headerView: View = view.findViewById(R.id.inspection_item_header_ll)
        /**
         * When true, bindValueText renders the value as HTML whose links are drawn without an
         * underline.
         */
        var isLinkify = false
            private set
        val bottomDivider: View = view.findViewById(R.id.bottomdivider_view)
        /**
         * When true, bindValueText leaves the value view untouched.
         */
        var isTextHidden = false
            private set
        val animationView: LottieAnimationView =
            view.findViewById(R.id.inspection_report_direction_iv)
        val iconView: AppCompatImageView = view.findViewById(R.id.inspection_item_media_iv)
        val titleView: TextView = view.findViewById(R.id.inspection_item_title_tv)
        val container: LinearLayout = view.findViewById(R.id.inspection_report_detail_ll)
        /**
         * Counted once from the inflated layout, so static children such as the disclaimer sit
         * below this index. Everything at or above it was added by a bind and is removed at the
         * start of the next one.
         */
        val baseChildCount = container.childCount
        val disclaimerView: AppCompatTextView =
            container.findViewById(R.id.inspection_disclaimer_tv)
    }

    /**
     * Every row uses the same layout, so viewType is ignored. The view is inflated with the parent
     * for layout params but is not attached.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.inspection_report_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return inspectionReports.size
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Inflation, resources and Glide all need the activity; with none, the holder keeps
        // whatever it showed before.
        this@InspectionReportAdapter.activity?.let { activity ->
            val report = inspectionReports[position]
            // Drops the rows appended by the previous bind of this recycled holder; for example, 3
            // base children and 8 present removes 5, starting at index 3.
            holder.container.removeViews(
                holder.baseChildCount,
                holder.container.childCount - holder.baseChildCount
            )
            // A null specification type becomes -1, which matches neither DOCUMENTS nor TIRESPECS,
            // so its items take the label/value row path.
            val type = report.specificationType ?: -1
            // Counts the qualifying reports at positions 0..position inclusive. With a base of 0
            // and qualifying reports at 0 and 2, position 1 gives 1 and position 2 gives 2, in any
            // binding order.
            expandedCount = baseExpandedCount + inspectionReports.take(position + 1)
                .count { hasAdditionalImages(it) || hasItemLinks(it) }
            holder.titleView.text = report.title
            holder.titleView.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.rb_asset_title
                )
            )
            holder.titleView.contentDescription = report.title + "_title"
            // mediaIconRes returns -1 for null or other types, which makes bindIcon hide the icon
            // and zero all title padding.
            bindIcon(mediaIconRes(report.titleMediaType), holder)

            // The icon is tinted only when the report has images; -1 makes applyIconTint skip the
            // call.
            val hasImages = !report.images.isNullOrEmpty()
            val tintValue = if (hasImages) R.color.rb_asset_title else -1
            applyIconTint(tintValue, holder)
            // For example, title Engine with a VIDEO media type gives "Engine_icon_video".
            holder.iconView.contentDescription =
                report.title + "_icon" + mediaSuffix(report.titleMediaType)
            holder.headerView.setPadding(
                activity.resources.getDimension(R.dimen.details_side_padding).toInt(),
                0,
                activity.resources.getDimension(R.dimen.details_side_padding).toInt(),
                0
            )
            // Runs after bindIcon, which may have zeroed all title padding; this restores only the
            // start side, and the other three sides keep their current values.
            applyTitlePadding(
                activity.resources.getDimension(R.dimen.inspection_title_left_margin).toInt(),
                holder
            )
            // Every bind starts collapsed, with the arrow at frame 0, whatever state the recycled
            // holder was left in.
            holder.animationView.setAnimation(collapseAnimation)
            holder.isExpanded = false
            holder.container.visibility = View.GONE
            holder.animationView.progress = 0f
            holder.animationView.visibility = View.VISIBLE
            // Each tap flips the state, rewinds progress to 0 and plays with the speed sign set
            // for the direction. Only expansion sends the analytics event.
            holder.headerView.setOnClickListener {
                holder.isExpanded = !holder.isExpanded
                holder.animationView.progress = 0f
                if (holder.isExpanded) {
                    holder.animationView.speed = 1.0f
                    holder.container.visibility = View.VISIBLE
                    AssetDetailAnalytics.trackInspectionSectionToggle(
                        activity, report.title,
                        linkProvider,
                        extraInfo,
                        buyingPlatform
                    )
                } else {
                    holder.animationView.speed = -1.0f
                    holder.container.visibility = View.GONE
                }
                holder.animationView.playAnimation()
            }
            // Only the last row shows the bottom divider.
            if (position == inspectionReports.size - 1) {
                holder.bottomDivider.visibility = View.VISIBLE
            } else {
                holder.bottomDivider.visibility = View.GONE
            }
            //to handle disclaimer
            if (hasText(report.disclaimer)) {
                holder.disclaimerView.text = report.disclaimer
                holder.disclaimerView.visibility = View.VISIBLE
            } else {
                holder.disclaimerView.visibility = View.GONE
            }

            // DOCUMENTS reports get tappable document rows; every other type gets label/value rows
            // with no group title.
            report.items?.let {
                it.forEachIndexed { index: Int, item: DE1Response ->
                    if (type == SpecificationType.DOCUMENTS.index)
                        bindDocumentRow(activity, index, item, holder)
                    else
                        bindOilSampleRow(activity, index, item, report, holder, null)
                }
            }
            // Oil groups are appended after the plain items. Each group restarts its index at 0,
            // so its first entry can show the map key as a heading.
            if (report.isOilSample == true) {
                report.oilEntriesMap
                    ?.forEach { (key, value) ->
                        value.forEachIndexed { index: Int, item: DE1Response ->
                            bindOilSampleRow(
                                activity,
                                index,
                                item,
                                report,
                                holder,
                                key
                            )
                        }
                    }
            }

            // Runs only when at least one image is not flagged otherAttributes, the same test that
            // feeds expandedCount.
            if (hasAdditionalImages(report))
                bindAdditionalImages(activity, report, holder)

            if (type == SpecificationType.TIRESPECS.index) // Tire Specs
                bindTireSpecs(activity, report, holder)
        }
    }

    /**
     * -1 leaves the background as inflated.
     */
    private fun applyBackground(optionalBackgroundColor: Int, view: View) {
        if (optionalBackgroundColor == -1) return
        view.setBackgroundResource(optionalBackgroundColor)
    }

    /**
     * Like the other apply helpers, this returns early on noValue and otherwise resolves the
     * resource through activity, which must be set.
     */
    private fun applyValueColor(titleValueColor: Int, valueView: AppCompatTextView) {
        if (titleValueColor == noValue) return
        valueView.setTextColor(ContextCompat.getColor(activity!!, titleValueColor))
    }

    private fun applyValueAppearance(valueApperance: Int, valueView: AppCompatTextView) {
        if (valueApperance == noValue) return
        valueView.setTextAppearance(activity, valueApperance)
    }

    /**
     * The views passed here are freshly inflated, so hiding an empty label needs no matching reset
     * to visible.
     */
    private fun bindOptionalText(label: String?, labelView: AppCompatTextView) {
        if (hasText(label)) labelView.text = label
        else labelView.visibility = View.GONE

    }

    /**
     * The disclaimer color is never applied as a color: the label keeps its current text color and
     * is drawn at half opacity instead.
     */
    private fun applyHeaderColor(titleLabelColor: Int, labelView: AppCompatTextView) {
        if (titleLabelColor == -1) return
        if (titleLabelColor == R.color.rb_disclaimer_color)
            labelView.alpha = 0.5f
        else
            labelView.setTextColor(ContextCompat.getColor(activity!!, titleLabelColor))
    }

    private fun applyHeaderAppearance(titleValueApperance: Int, labelView: AppCompatTextView) {
        if (titleValueApperance == noValue) return
        labelView.setTextAppearance(activity, titleValueApperance)
    }

    /**
     * -1 hides the icon and clears all title padding, which applyTitlePadding later restores only
     * on the start side.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun bindIcon(
        specialAttibuteIcon: Int,
        holder: ViewHolder
    ) {
        if (specialAttibuteIcon == -1) {
            holder.iconView.visibility = View.GONE
            holder.titleView.setPadding(0, 0, 0, 0)
        } else {
            holder.iconView.visibility = View.VISIBLE
            holder.iconView.setImageResource(specialAttibuteIcon)
        }
    }

    /**
     * -1 skips tinting, so the view keeps whatever color filter it already had.
     */
    private fun applyIconTint(
        tintValue: Int,
        holder: ViewHolder
    ) {
        if (tintValue == -1) return
        holder.iconView.setColorFilter(ContextCompat.getColor(activity!!, tintValue))
    }

    /**
     * A null URL returns before isVideo or the view is touched. Otherwise the URL loads into the
     * row icon, and a tap reports the current item position plus the image's index among the
     * report's images.
     */
    @SuppressLint("CheckResult")
    private fun bindLinkImage(
        url: String?,
        holder: ViewHolder,
        iconView: AppCompatImageView,
        placeholderDrawable: Drawable?,
        inspItemPosition: Int,
        title: String?,
        selectedPosition: Int
    ) {
        if (url == null) return
        holder.isVideo = false

        val request = getRequestManager()
            .load(url.toUri())
            .placeholder(placeholderDrawable)

        loadPreview(request, iconView)

        iconView.visibility = View.VISIBLE
        iconView.setOnClickListener { v: View? ->
            mediaListener?.onImageClick(
                ImageSection.MAIN,
                inspItemPosition,
                title,
                selectedPosition,
                url
            )
        }
    }

    /**
     * The URL is kept only in the view tag; the listener set by bindVideoLink reads it back when
     * the icon is tapped.
     */
    @SuppressLint("CheckResult", "ClickableViewAccessibility")
    private fun bindVideoPreview(videoUrl: String?, holder: ViewHolder, iconView: AppCompatImageView) {
        if (videoUrl == null) return
        holder.isVideo = true

        // Load video thumbnail placeholder
        val request = getRequestManager()
            .load(R.drawable.ic_video_placeholder)

        loadPreview(request, iconView)

        // Store video URL for click handling
        iconView.tag = videoUrl
        iconView.visibility = View.VISIBLE
    }

    /**
     * When a listener is given, this replaces the click listener bindLinkImage set on the same
     * icon. The tap opens a video only if the tag holds a String, so a row that has only a 360
     * video does nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindVideoLink(videoListener: UrlHandler?, iconView: AppCompatImageView) {
        if (videoListener == null) return

        iconView.setOnClickListener { v: View ->
            (v.tag as? String)?.let { videoListener.openVideo(it) }
        }
    }

    /**
     * The view becomes visible only when setRating reports success; otherwise it keeps its
     * inflated visibility.
     */
    private fun bindRating(rating: Pair<Int, Int>?, ratingView: RatingView) {
        rating?.let {
            val isRating = ratingView.setRating(it)
            if (isRating) {
                ratingView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds one tile for the additional-images strip. When both video fields are set, video360
     * wins the indicator but the plain video wins the thumbnail and the tap; a regular image
     * reports a tap only when neither field is set.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun createImageView(
        parent: DE2Response,
        additionalImage: ImagesResponse,
        selectedPosition: Int,
        inspItemPosition: Int
    ): View {

        // With a null root, the XML layout params of the tile root are dropped, and addView later
        // gives it the default params of the LinearLayout it joins.
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.inspection_report_additional_image_item_layout, null)

        view.setPadding(Util.dpToPx(5), 0, Util.dpToPx(5), 0)
        val inspectionImageView: AppCompatImageView =
            view.findViewById(R.id.inspection_image_item_iv)
        val imageContainer: ViewGroup = view.findViewById(R.id.inspection_image_item_layout)
        val videoIndicatorIcon: ImageView = view.findViewById(R.id.video360Indicator_iv)
        val preSignedUrl = EnvironmentConfig.normalizeUrl(additionalImage.slideFullImage)
        // No separator is inserted: title Engine and index 2 give "Engineadditional_image_2".
        imageContainer.contentDescription =
            parent.title + "additional_image_" + selectedPosition
        // Null for any video tile, so the image branch of the tap handler cannot fire for those
        // tiles.
        val mediaListener = if (additionalImage.video == null && additionalImage.video360 == null) this@InspectionReportAdapter.mediaListener else null
        val title = parent.title
        val video = additionalImage.video
        val video360 = additionalImage.video360
        val videoListener = this@InspectionReportAdapter.videoListener

        // Show video indicators
        when {
            video360 != null -> {
                videoIndicatorIcon.setImageResource(R.drawable.ic_video360_white_24dp)
                videoIndicatorIcon.visibility = View.VISIBLE
            }
            video != null -> {
                videoIndicatorIcon.setImageResource(R.drawable.video_icon)
                videoIndicatorIcon.visibility = View.VISIBLE
            }
            else -> {
                videoIndicatorIcon.visibility = View.GONE
            }
        }
        // A video tile hands the video URL itself to Glide and shows the video placeholder until
        // that load completes.
        val builder = if (video != null) {
            // Load video thumbnail
            getRequestManager()
                .load(EnvironmentConfig.normalizeUrl(video))
                .placeholder(R.drawable.ic_video_placeholder)
        } else {
            // Load regular image
            getRequestManager()
                .load(EnvironmentConfig.normalizeUrl(preSignedUrl))
                .placeholder(placeholderDrawable)
        }
        // Applies the same size, 8dp corner radius and listener as loadPreview, but resolves them
        // through the image view's context instead of activity.
        builder.override(
            inspectionImageView.context.resources.getDimensionPixelOffset(R.dimen.details_image_width),
            inspectionImageView.context.resources.getDimensionPixelOffset(R.dimen.details_image_height)
        )
            .transform(RoundedCorners(ResourceUtils.dpToPx(inspectionImageView.context, 8)))
            .listener(GlideRequestListeners.defaultListener())
            .into(inspectionImageView)
        // Tap precedence: plain video, then 360 video, then image; a branch whose listener is null
        // does nothing.
        imageContainer.setOnClickListener { v: View? ->
            if (video != null) {
                // Video click
                if (videoListener != null) {
                    videoListener.openVideo(video)
                }
            } else if (video360 != null) {
                // 360 video click
                if (videoListener != null) {
                    videoListener.openWebPage(video360)
                }
            } else if (mediaListener != null) {
                // Regular image click
                mediaListener.onImageClick(
                    ImageSection.MAIN,
                    inspItemPosition,
                    title,
                    selectedPosition,
                    preSignedUrl
                )
            }
        }
        return view
    }


    /**
     * Public. -1 means use the side padding dimension for the start side; the other three sides
     * keep their current values.
     */
    fun applyTitlePadding(marginStart: Int, holder: ViewHolder) {
        holder.titleView.setPadding(
            if (marginStart == -1)
                activity!!.resources.getDimension(R.dimen.details_side_padding).toInt()
            else
                marginStart,
            holder.titleView.paddingTop,
            holder.titleView.paddingRight,
            holder.titleView.paddingBottom
        )
    }

    /**
     * Appends one header-plus-images block. Every tile reports the expandedCount value current at
     * this bind as its item position.
     */
    private fun bindAdditionalImages(
        activity: Activity,
        report: DE2Response,
        holder: ViewHolder
    ) {
        val specsView =
            LayoutInflater.from(activity).inflate(R.layout.inspection_report_specs_layout, null)

        // Image views
        val header: View = specsView.findViewById(R.id.inspection_image_header_view)
        val headerLabel: AppCompatTextView =
            specsView.findViewById(R.id.inspection_image_title_tv)
        val images: LinearLayout = specsView.findViewById(R.id.inspection_images_ll)

        // When the report also has items, the header label reads the additional-images string.
        // Otherwise the label is gone and the header either keeps its space invisibly with no top
        // margin (disclaimer present) or stays visible.
        if (hasItems(report.items)) {
            headerLabel.text =
                activity.resources.getString(R.string.inspection_detail_additional_images)
            headerLabel.contentDescription =
                report.title + "_" + "additional_images" + "_title"
            headerLabel.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.rb_asset_title
                )
            )
            headerLabel.setPadding(
                activity.resources.getDimension(R.dimen.details_side_padding)
                    .toInt(), 0, activity.resources.getDimension(R.dimen.details_side_padding)
                    .toInt(), 0
            )
        } else {
            if (hasText(report.disclaimer))
                header.apply {
                    visibility = View.INVISIBLE
                    resetTopMargin(this)
                }
            else
                header.visibility = View.VISIBLE
            headerLabel.visibility = View.GONE
        }

        // Flagged images are skipped, but the index still advances, so the selected position
        // equals the index in report.images; for example, [A flagged, B] gives B position 1.
        report.images?.forEachIndexed { index: Int, additionalImage: ImagesResponse ->
            if (!additionalImage.otherAttributes)
                images.addView(createImageView(report, additionalImage, index, expandedCount))
        }
        holder.container.addView(specsView)
    }

    /**
     * Shows the label in the no-data color; tapping parses the value as a Uri and passes it to
     * documentHandler, or does nothing when no handler is set.
     */
    private fun bindDocumentRow(
        activity: Activity,
        docIndex: Int,
        document: DE1Response,
        holder: ViewHolder
    ) {
        val documentView =
            LayoutInflater.from(activity).inflate(R.layout.inspection_report_document_item, null)
        val documentTV: AppCompatTextView = documentView.findViewById(R.id.inspection_image_title_tv)

        documentTV.text = document.label
        documentTV.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.inspection_nodata_color
            )
        )
        // Indexed per report, for example "document.0" for the first item.
        documentTV.contentDescription = "document.$docIndex"
        documentView.setPadding(
            activity.resources.getDimension(R.dimen.details_inspection_document_side_padding)
                .toInt(),
            activity.resources.getDimension(R.dimen.details_side_padding).toInt(),
            activity.resources.getDimension(R.dimen.details_side_padding).toInt(),
            0
        )
        documentView.setOnClickListener { v: View? ->
            documentHandler?.let { handler ->
                val clickableUrl = Uri.parse(document.value)
                handler.openDocument(clickableUrl)
            }
        }
        holder.container.addView(documentView)
    }

    /**
     * Shared by plain items (oilTitle null) and oil group entries; one call appends exactly one
     * label/value row to the container.
     */
    private fun bindOilSampleRow(
        activity: Activity,
        oilSpecsPosition: Int,
        oilSamples: DE1Response,
        reportData: DE2Response,
        holder: ViewHolder,
        oilTitle: String?
    ) {
        // Kept only when the item has a video of either kind. bindVideoLink returns early on null,
        // so image-only rows keep the listener bindLinkImage set.
        val videoListener = if (oilSamples.optionalVideo != null || oilSamples.optionalVideo360 != null) videoListener else null

        val specsView =
            LayoutInflater.from(activity).inflate(R.layout.inspection_report_oils_layout, null)
        val oilTitleTv: AppCompatTextView = specsView.findViewById(R.id.inspection_makeup_label)
        val disclaimerView: View = specsView.findViewById(R.id.inspection_disclaimer_lay)
        val labelTv: AppCompatTextView = specsView.findViewById(R.id.specs_attr_label_tv)
        val valueTv: AppCompatTextView = specsView.findViewById(R.id.specs_attr_value_tv)
        val ratingView: RatingView = specsView.findViewById(R.id.rating_image_view)
        val iconView: AppCompatImageView = specsView.findViewById(R.id.specs_attr_value_iv)
        // Added to the container before it is filled; the later changes still apply because the
        // same view objects are updated in place.
        holder.container.addView(specsView)
        // The heading appears only on a group's first entry, and never when the key contains the
        // dummy header marker, compared case-insensitively.
        if (
            oilSpecsPosition == 0 &&
            oilTitle != null && !oilTitle.contains("Oil_Sample_Dummy_Header", true)
        ) {
            oilTitleTv.visibility = View.VISIBLE
            oilTitleTv.text = oilTitle
        }
        // On index 0, a non-blank report disclaimer turns the row's disclaimer area invisible; it
        // keeps its width and height but loses its top margin.
        if (oilSpecsPosition == 0) {
            val data = reportData.disclaimer
            if (data != null && data.isBlank().not())
                disclaimerView.apply {
                    visibility = View.INVISIBLE
                    resetTopMargin(this)
                }
        }

        labelTv.contentDescription = reportData.title + "_header_"
        valueTv.contentDescription = reportData.title + "_body_"

        // Whatever addColonSuffix returns goes through bindOptionalText, so a label without text
        // hides the label view.
        bindOptionalText(
            StringUtils2.addColonSuffix(oilSamples.label),
            labelTv
        )
        oilSamples.value?.let { this.bindValueText(it, holder, valueTv) }

        // Appearances are applied before colors because setTextAppearance can reset text color;
        // reversing the order would lose these colors.
        applyHeaderAppearance(R.style.Text_B4_DarkGrey, labelTv)
        applyValueAppearance(R.style.Text_BL1_C2, valueTv)
        applyHeaderColor(R.color.rb_asset_title, labelTv)
        applyValueColor(R.color.rb_asset_item_value, valueTv)
        applyBackground(R.color.rb_blue_transparent_background, specsView)

        bindRating(conditionRatingIcon(oilSamples.rating), ratingView)

        // Position of the linked image among the report's images
        var linkIndex = 0
        // Matches on slideImage and takes the first match's index; no match, or no images, leaves
        // 0. For example, images [X, Y] with the URL equal to Y's slideImage give 1.
        oilSamples.optionalUrl?.let { optionalUrl ->
            val mainImages = reportData.images
            if (mainImages != null) {
                val matching = mainImages.filter { it.slideImage == optionalUrl }
                if (hasItems(matching)) linkIndex = mainImages.indexOf(matching[0])
            }
        }

        // The link preview loads first and the video preview second into the same icon, so a row
        // with both ends showing the video placeholder with the tag set.
        this.bindLinkImage(
            oilSamples.optionalUrl,
            holder,
            iconView,
            config?.placeholderDrawable,
            expandedCount,
            reportData.title,
            linkIndex
        )

        // Video thumbnail for the optional video
        this.bindVideoPreview(oilSamples.optionalVideo, holder, iconView)

        // Null when the item has a plain video; a 360-only item still gets the media listener.
        holder.listener = if (oilSamples.optionalVideo != null) null else mediaListener

        this.bindVideoLink(videoListener, iconView)
    }

    /**
     * In the default path, leading and trailing whitespace is trimmed from the value.
     */
    private fun bindValueText(
        inspectionValue: CharSequence,
        holder: ViewHolder,
        valueTv: AppCompatTextView
    ) {
        if (holder.isTextHidden)
            return
        if (holder.isLinkify)
            valueTv.text = displayNoUnderlineHyperlink(inspectionValue.toString())
        else
            valueTv.text = inspectionValue.trim()
    }

    /**
     * Parses the value as HTML and casts the result to Spannable. Over each URLSpan range it adds
     * an UnderlineSpan subclass whose drawing clears the underline flag.
     */
    private fun displayNoUnderlineHyperlink(value: String): Spannable {
        val spannable = StringUtils2.fromHtml(value) as Spannable
        val spans =
            spannable.getSpans(0, spannable.length, URLSpan::class.java)
        for (span in spans) {
            val textUnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(tp: TextPaint) {
                    tp.isUnderlineText = false
                }
            }
            spannable.setSpan(textUnderlineSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span), 0)
        }
        return spannable
    }

    /**
     * For each entry (axle label, attribute list), appends a divider before every block but the
     * first, then the label, a fixed attribute header and one row per attribute.
     */
    private fun bindTireSpecs(
        activity: Activity,
        report: DE2Response,
        holder: ViewHolder
    ) {
        val sidePadding =
            activity.resources.getDimension(R.dimen.details_inspection_document_side_padding)
                .toInt()
        val topPadding = activity.resources.getDimension(R.dimen.details_side_padding).toInt()
        val tireSpacing =
            activity.resources.getDimension(R.dimen.inspection_title_left_margin).toInt()
        val tirePadding = activity.resources.getDimension(R.dimen.details_tire_padding).toInt()
        val lineHeight = activity.resources.getDimension(R.dimen.details_horiz_line_height).toInt()
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // False only while handling the first entry, which is the one that gets no divider.
        var isMarginApplied = false
        report.tireEntriesList?.forEach { entry ->
            if (isMarginApplied) {
                val horizontalLine = View(activity)
                horizontalLine.setBackgroundColor(
                    activity.resources.getColor(
                        R.color.light_grey_2,
                        activity.theme
                    )
                )
                horizontalLine.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    lineHeight
                )
                holder.container.addView(horizontalLine)

                // The margin goes on the params object after addView; the view holds that same
                // object, so the top margin applies at the next layout.
                val params = horizontalLine.layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, sidePadding, 0, 0)
            } else isMarginApplied = true

            val tireAxleLabelTV = TextView(activity)
            tireAxleLabelTV.text = entry.first
            tireAxleLabelTV.setTextAppearance(R.style.Text_S5_NavyBlue)
            tireAxleLabelTV.setTextColor(
                activity.resources.getColor(
                    R.color.rb_asset_item_value,
                    activity.theme
                )
            )
            tireAxleLabelTV.setPadding(
                sidePadding,
                sidePadding,
                sidePadding,
                tireAxleLabelTV.paddingBottom
            )
            holder.container.addView(
                tireAxleLabelTV,
                lp
            )
            val attrHeader = TextView(activity)
            attrHeader.text = activity.getString(R.string.inspection_attrheader)
            attrHeader.setTextAppearance(R.style.Text_S5_NavyBlue)
            attrHeader.setTextColor(
                activity.resources.getColor(
                    R.color.rb_asset_title,
                    activity.theme
                )
            )
            attrHeader.setPadding(
                sidePadding,
                sidePadding,
                sidePadding,
                tireAxleLabelTV.paddingBottom
            )
            holder.container.addView(attrHeader, lp)

            var firstTireIndex = -1
            // Only the first tire of each entry gets topPadding, which overrides the top margin
            // computed for it.
            var firstTirePos = true
            entry.second.forEachIndexed { index, tireEntry ->
                val iconRes: Int
                val topMargin: Int
                val bottomMargin: Int
                val isTire: Boolean
                when (tireEntry.type) {
                    MainAttributeTypes.AXLE.type -> {
                        iconRes = R.drawable.ic_axle
                        topMargin = 0
                        bottomMargin = 0
                        isTire = false
                    }
                    MainAttributeTypes.TIRE.type -> {
                        if (firstTireIndex == -1) firstTireIndex = index
                        // Extra space after an axle, tighter spacing between consecutive tires
                        topMargin =
                            if (index > 0 && entry.second[index - 1].type == MainAttributeTypes.AXLE.type) tirePadding else 0
                        bottomMargin =
                            if (index < entry.second.size - 1 && entry.second[index + 1].isTire) tireSpacing else tirePadding
                        isTire = true
                        iconRes = R.drawable.ic_tire
                    }
                    else -> {
                        // Types other than axle, tire and brake get no icon, and the icon view is
                        // hidden.
                        iconRes =
                            if (tireEntry.type == MainAttributeTypes.BRAKE.type) R.drawable.ic_brake else -1
                        topMargin = 0
                        bottomMargin = 0
                        isTire = false
                    }
                }
                val attributeView =
                    LayoutInflater.from(activity).inflate(R.layout.inspection_report_tire_item, null)
                val attributeIcon =
                    attributeView.findViewById<AppCompatImageView>(R.id.inspection_attr_icon_iv)
                val attributeInfo =
                    attributeView.findViewById<AppCompatTextView>(R.id.inspection_attr_desc_tv)
                if (iconRes == -1) {
                    attributeIcon.visibility = View.GONE
                } else {
                    attributeIcon.setImageResource(iconRes)
                }
                attributeInfo.setTextColor(
                    activity.resources.getColor(
                        R.color.rb_asset_title,
                        activity.theme
                    )
                )
                val info = tireEntry.info
                // Null or blank info hides the text view and leaves only the icon.
                if (info != null && info.isBlank().not()) {
                    attributeInfo.text = tireEntry.info
                } else {
                    attributeInfo.visibility = View.GONE
                }
                holder.container.addView(attributeView)

                // The row was inflated without a root, so these are the default params addView
                // assigned; only the top and bottom margins change.
                val params = attributeView.layoutParams as LinearLayout.LayoutParams
                params.setMargins(
                    attributeView.marginLeft,
                    topMargin,
                    attributeView.marginRight,
                    bottomMargin
                )
                if (isTire && firstTirePos) {
                    params.topMargin = topPadding
                    firstTirePos = false
                }
            }
        }
    }

    /**
     * Used both to decide whether the images strip is built and to count toward expandedCount.
     */
    private fun hasAdditionalImages(report: DE2Response): Boolean {
        return hasItems(report.images) && hasNonOtherImages(report)
    }

    /**
     * True when any item has an optional URL or plain video; an item with only optionalVideo360
     * does not count.
     */
    private fun hasItemLinks(report: DE2Response): Boolean {
        return hasItems(report.items?.filter { it.optionalUrl != null || it.optionalVideo != null })
    }

    /**
     * Built from the activity on first use, so activity must be set by then; the same manager
     * serves every later request.
     */
    private fun getRequestManager(): RequestManager {
        if (requestManager == null) {
            requestManager = Glide.with(activity!!)
        }
        return requestManager!!
    }

    /**
     * Fixes the request to the details image size and rounds the corners by 8dp before loading
     * into the given view.
     */
    @SuppressLint("CheckResult")
    private fun loadPreview(
        request: RequestBuilder<Drawable>,
        iconView: AppCompatImageView
    ): ViewTarget<ImageView, Drawable> {
        return request
            .override(
                activity!!.resources.getDimensionPixelOffset(R.dimen.details_image_width),
                activity!!.resources.getDimensionPixelOffset(R.dimen.details_image_height)
            )
            .transform(RoundedCorners(ResourceUtils.dpToPx(activity, 8)))
            .listener(GlideRequestListeners.defaultListener())
            .into(iconView)
    }

    @DrawableRes
    private fun mediaIconRes(type: MediaType?): Int = when (type) {
        MediaType.VIDEO -> R.drawable.ic_play_circle_outline_24dp
        MediaType.PHOTO_AND_VIDEO -> R.drawable.ic_photo_camera
        MediaType.DOCUMENT -> R.drawable.ic_document
        else -> -1
    }

    /**
     * For null or other types the suffix is empty, so the description simply ends in "_icon".
     */
    private fun mediaSuffix(type: MediaType?): String = when (type) {
        MediaType.VIDEO -> "_video"
        MediaType.PHOTO_AND_VIDEO -> "_photo"
        MediaType.DOCUMENT -> "_document"
        else -> ""
    }

    /**
     * Keeps a new list, so later changes to the caller's list are not seen until this is called
     * again. The full notify rebinds every visible row.
     */
    fun setInspectionReports(inspectionReport: List<DE2Response>) {
        this.inspectionReports = inspectionReport.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Returns true at the first image not flagged otherAttributes; a null list or an all-flagged
     * list gives false.
     */
    private fun hasNonOtherImages(report: DE2Response): Boolean {
        report.images?.forEach {
            if (!it.otherAttributes) {
                return true
            }
        }
        return false
    }

    /**
     * Casts to LinearLayout.LayoutParams, so the target must be a child of a LinearLayout; only
     * the top margin is set to 0.
     */
    private fun resetTopMargin(target: View) {
        val params = target.layoutParams as LinearLayout.LayoutParams
        params.setMargins(
            target.marginLeft,
            0,
            target.marginRight,
            target.marginBottom
        )
    }
}
