/*
 * Binds one featured-widget card in a RecyclerView. It sets the card's side margins from the
 * entry's position, picks a tagline and image for recognised widget keys, and sets content
 * descriptions built from the entry's index. It then works out a URL, preferring a localized entry
 * over the normalized path, and installs a click listener that logs an analytics event before
 * routing that URL. render is the entry point and hands off to bindWidget after a cast, while
 * clear, release and onHidden act only on the image view.
 */
package com.landanor.RitchieBros.equipment.viewholders

import equipment.adapters.WidgetEntryItem
import analytics3.AnalyticsTracker2
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.models.FeaturedWidget
import com.landanor.RitchieBros.models.WidgetEntry
import com.landanor.RitchieBros.util.DeeplinkRouter
import com.landanor.RitchieBros.util.StringUtils2
import com.landanor.RitchieBros.util.hasText
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView
import com.landanor.RitchieBros.views.ViewTypeFactory
import app.di.EnvironmentConfig
import equipment.holder.BaseViewHolder
import equipment.holder.BindableViewHolder
import java.util.Locale

class WidgetEntryItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    @BindView(2131362646)
    lateinit var cardView: CardView

    @BindView(2131363788)
    lateinit var image: FixedRatioRoundedImageView

    @BindView(2131363796)
    lateinit var tagLine: TextView

    /**
     * Set on the first bind only, so baseLeftMargin and baseRightMargin keep the layout's original
     * margins even after later binds change them on this recycled holder.
     */
    private var baseMarginsSaved = false
    private var baseLeftMargin = 0
    private var baseRightMargin = 0

    init {
        ButterKnife.bind(this, itemView)
    }

    private fun trackFeaturedWidget(
        analyticsManager: AnalyticsTracker2,
        widgetEntry: WidgetEntry,
    ) {
        analyticsManager.event("featured_widget") {
            // Logs the raw widgetEntry.path as url, not the localized, UTM-stripped webUrl that
            // the click actually opens.
            put("url", widgetEntry.path)
            put("title", widgetEntry.key)
        }
    }

    override fun render(metadata: Any, viewModel: ViewTypeFactory<*>) {
        // Throws ClassCastException when viewModel is not a BindableViewHolder, and bindWidget
        // then also needs it to be a WidgetEntryItem.
        bindWidget(metadata, viewModel as BindableViewHolder)
    }

    public override fun clear() {
        image.setImageResource(0)
    }

    fun bindWidget(metadata: Any, viewModel: BindableViewHolder) {
        val entryItem = viewModel as WidgetEntryItem
        // cardParams and the casts below all read the same layoutParams object, so writes through
        // either one land on the card.
        val cardParams = cardView.layoutParams as RecyclerView.LayoutParams
        if (!baseMarginsSaved) {
            baseLeftMargin = cardParams.leftMargin
            baseRightMargin = cardParams.rightMargin
            baseMarginsSaved = true
        }
        // First sets a left margin and Last a right margin, both from one dimension, and the
        // other side returns to its original margin; every other position gets a second
        // dimension on both sides.
        when (entryItem.position) {
            WidgetEntryItem.Position.First -> {
                (cardView.layoutParams as RecyclerView.LayoutParams).leftMargin =
                    entryItem.deeplinkContext.resources.getDimensionPixelSize(2131166247)
                cardParams.rightMargin = baseRightMargin
            }

            WidgetEntryItem.Position.Last -> {
                (cardView.layoutParams as RecyclerView.LayoutParams).rightMargin =
                    entryItem.deeplinkContext.resources.getDimensionPixelSize(2131166247)
                cardParams.leftMargin = baseLeftMargin
            }

            else -> {
                (cardView.layoutParams as RecyclerView.LayoutParams).leftMargin =
                    entryItem.deeplinkContext.resources.getDimensionPixelSize(2131166250)
                (cardView.layoutParams as RecyclerView.LayoutParams).rightMargin =
                    entryItem.deeplinkContext.resources.getDimensionPixelSize(2131166250)
            }
        }

        val key = entryItem.widgetEntry.key
        if (key != null) {
            // The key is trimmed and both sides are lowercased with Locale.ROOT, so a key with
            // stray spaces or other casing still matches; a key matching neither leaves tagLine
            // and image as they were.
            if (key.trim().lowercase(Locale.ROOT) == FeaturedWidget.FINANCING.key.lowercase(Locale.ROOT)) {
                tagLine.text = entryItem.context.getString(2132017236)
                image.setImageResource(2131231452)
            } else if (key.trim().lowercase(Locale.ROOT) == FeaturedWidget.SELLER.key.lowercase(Locale.ROOT)) {
                tagLine.text = entryItem.context.getString(2132018168)
                image.setImageResource(2131231453)
            }
        }

        // With index 2 this gives "cswidget.2.tagline" here and "cswidget.2.image" below.
        tagLine.setContentDescription("cswidget." + entryItem.index + ".tagline")
        image.setContentDescription("cswidget." + entryItem.index + ".image")

        var webUrl: String? = ""
        // Every entry whose trimmed, lowercased key equals the lowercased string resource
        // overwrites webUrl, so the last match wins; a null map leaves webUrl empty.
        entryItem.widgetEntry.localizedFullURL?.forEach {
            when (it.key.trim().lowercase(Locale.ROOT)) {
                entryItem.context.getString(2132017792).lowercase(Locale.ROOT) -> {
                    webUrl = it.value
                }
            }
        }

        // An empty or blank localized URL falls back to the normalized widget path.
        if (webUrl.isNullOrBlank()) webUrl =
            EnvironmentConfig.normalizeUrl(entryItem.widgetEntry.path)
        webUrl = StringUtils2.removeUtmParams(webUrl)

        // Tracks the click and opens the widget's URL
        val listener = View.OnClickListener { _ ->
            trackFeaturedWidget(entryItem.analyticsManager, entryItem.widgetEntry)
            // webUrl is read at click time, after every assignment above, so it holds the final
            // UTM-stripped value; when it has no text, only the tracking call runs.
            if (webUrl.hasText())
                DeeplinkRouter.handleDeeplinkUrl(entryItem.deeplinkContext, webUrl!!)
        }
        metadata.asMetadata().setClickListener(itemView, listener)
    }

    override fun release() {
        image.release()
    }

    override fun onHidden() {
        image.onHidden()
    }
}
