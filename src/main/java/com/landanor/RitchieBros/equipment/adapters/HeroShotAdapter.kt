/*
 * Feeds a RecyclerView with hero-shot cards, and each HeroShot's type picks how its card is
 * filled. Types 0 and 3 show a static region image and make the whole card clickable. Type 1 shows
 * an auction with a date and a call-to-action button. Type 2 shows a region title with an
 * inventory button. Every click path pushes an analytics event, may open SearchResultsFragment in
 * the equipment tab, and sets parentViewModel.pinned. Bindings and clicks also read
 * parentViewModel.collapsed, which type 2 writes, so that state is shared across all cards.
 */
package com.landanor.RitchieBros.equipment.adapters

import app.di.Releasable
import app.home.AuctionImageLoader
import app.home.RegionConfig.StaticRegion
import com.landanor.RitchieBros.equipment.adapters.EquipmentGridAdapter.HeroShotViewModel
import app.search.SearchResultsFragment
import app.search2.halfPlaceholder
import app.search3.SearchConfig
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.plugins.GoogleTagManagerPlugin
import com.landanor.RitchieBros.plugins.RBDrawerPlugin
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.util.DateFormatter2
import com.landanor.RitchieBros.util.ScrollState
import com.landanor.RitchieBros.util.hasText
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView
import com.landanor.database.Auction

class HeroShotAdapter(
  private val context: Context,
  private val parentViewModel: HeroShotViewModel,
  private val auctionImageLoader: AuctionImageLoader,
  private val throttledOnClickHandler: ClickDebouncer
) : RecyclerView.Adapter<HeroShotAdapter.HeroShotItemViewHolder>() {
  companion object

  /**
   * The type field selects the branch in bind: 0 to 3 fill the views. Any other value leaves the
   * recycled views as the previous bind left them.
   */
  data class HeroShot(
    val staticRegion: StaticRegion = StaticRegion(),
    val auction: Auction = Auction(),
    val type: Int = 0
  ) {
    /** Slides this shot shows: one. */
    val slideCount: Int
      get() = 1
  }

  /**
   * getItemCount and onBindViewHolder both index this list, so its size sets which positions are
   * valid.
   */
  var heroShots: List<HeroShot> = emptyList()
  private val dateFormatter: DateFormatter2

  init {
    dateFormatter = DateFormatter2(DateFormatter2.DEFAULT_FORMAT)
  }

  /**
   * Swaps the list reference only; this method makes no adapter notify call.
   */
  fun updateHeroShots(shots: List<HeroShot>) {
    heroShots = shots
  }

  override fun getItemCount() = heroShots.size

  override fun onBindViewHolder(holder: HeroShotItemViewHolder, position: Int) {
    holder.bind(heroShots[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeroShotItemViewHolder {
    val view = LayoutInflater.from(context).inflate(
      R.layout.item_hero_shot, parent, false)
    return HeroShotItemViewHolder(view)
  }

  /**
   * recycle() runs reloadImage on the view before the drawable is cleared, because
   * setImageResource(0) sets no drawable at all.
   */
  override fun onViewRecycled(holder: HeroShotItemViewHolder) {
    super.onViewRecycled(holder)
    holder.recycle()
    holder.image.setImageResource(0)
  }

  /**
   * Views are reused across all four types, so each branch of bind sets the visibility of date and
   * cta and replaces click listeners.
   */
  inner class HeroShotItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    Releasable {
    @BindView(R.id.hero_shot_image)
    lateinit var image: FixedRatioRoundedImageView

    @BindView(R.id.hero_shot_title)
    lateinit var title: TextView

    @BindView(R.id.hero_shot_date)
    lateinit var date: TextView

    @BindView(R.id.hero_shot_cta)
    lateinit var cta: Button

    /**
     * halfPlaceholder() runs once per holder, when the holder is created.
     */
    private val placeholderSize = halfPlaceholder()
    private val scrollState = ScrollState()

    init {
      // Fills the lateinit view fields; it must run before bind, recycle, release or onHidden
      // touch them, or accessing them throws.
      ButterKnife.bind(this, itemView)
    }

    fun recycle() {
      image.reloadImage()
    }

    fun bind(heroShot: HeroShot) {
      // Set from the full display width on each bind; on a 1080-pixel-wide screen the offset
      // becomes 1080.
      scrollState.offset = Resources.getSystem().getDisplayMetrics().widthPixels

      when (heroShot.type) {
        0 -> {
          // While the parent is collapsed, the title is blank.
          title.text = if (!parentViewModel.collapsed) heroShot.staticRegion.title else ""
          image.setImage(heroShot.staticRegion.image)
          date.visibility = View.GONE
          cta.visibility = View.GONE
          image.contentDescription = "equipment.heroshot.image.${heroShot.staticRegion.imageKey}"

          // The collapsed flag is read at click time, so a card bound while expanded ignores
          // clicks after the parent collapses.
          val listener = View.OnClickListener {
            if (!parentViewModel.collapsed) {
              trackHeroShotClick(heroShot)
              // Navigation needs a non-blank regionCode, but pinned is still set below even when
              // no navigation happens.
              if (heroShot.staticRegion.regionCode.hasText()) {
                RBDrawerPlugin.singleton.getNavigationPlugin("tab__equipment")
                  .navigateToFragmentForTab("tab__equipment",
                    SearchResultsFragment().withSearchSession(
                      SearchConfig().setRegions(heroShot.staticRegion.regionCode)
                    ),
                    SearchResultsFragment.FRAGMENT_TAG,
                    "")
              }
              parentViewModel.pinned = true
            }
          }

          throttledOnClickHandler
            .setClickListener(itemView, listener)
        }

        1 -> {
          title.text = heroShot.auction.name
          image.scaleType = ImageView.ScaleType.CENTER_CROP

            // The image is keyed by the auction's eventId as text; for example, eventId 42 loads
            // with key "42".
            auctionImageLoader.load(heroShot.auction.eventId.toString(), image)

          date.apply {
            // broadcast "L" shows the live label here and "watch now" on the button; any other
            // value shows the formatted start date and "see what's selling".
            text = if (heroShot.auction.broadcast == "L") {
              context.getString(R.string.broadcast_live)
            } else {
              dateFormatter.format(context, heroShot.auction.date.start)
            }
            visibility = View.VISIBLE
          }

          cta.apply {
            text = if (heroShot.auction.broadcast == "L") {
              context.getString(R.string.broadcast_watch_now)
            } else {
              context.getString(R.string.see_whats_selling)
            }
            visibility = View.VISIBLE
          }

          // Only the button acts: it tracks the auction name, then searches by sale number.
          throttledOnClickHandler.setClickAction(cta) {
            trackEvent("auction", heroShot.auction.name)

            RBDrawerPlugin.singleton.getNavigationPlugin("tab__equipment")
              .navigateToFragmentForTab("tab__equipment",
                SearchResultsFragment().withSearchSession(
                  SearchConfig().setSaleNumber(heroShot.auction.eventId.toString())
                ),
                SearchResultsFragment.FRAGMENT_TAG,
              "")

            parentViewModel.pinned = true
          }

          cta.contentDescription = "equipment.heroshot.see.what.selling.button"
          // An empty listener replaces any whole-card click left by an earlier type 0 or 3 bind of
          // this recycled view.
          itemView.setOnClickListener {}
        }

        2 -> {
          // This forces the parent to expanded before the title check, so the title always shows.
          // It also changes how every other card binds and responds to clicks afterwards.
          parentViewModel.collapsed = false

          title.text =
            if (!parentViewModel.collapsed) heroShot.staticRegion.title
            else ""

          title.contentDescription = "equipment.heroshot.title"

          date.visibility = View.GONE

          cta.apply {
            visibility = View.VISIBLE
            contentDescription = "equipment.heroshot.see.inventory.button"
            text = context.getString(R.string.see_inventory)
          }

          throttledOnClickHandler.setClickAction(cta) {
            trackEvent("region", heroShot.staticRegion.displayName)
            // Unlike types 0 and 3, pinned is set only when navigation actually happens.
            if (heroShot.staticRegion.regionCode.hasText()) {
              RBDrawerPlugin.singleton.getNavigationPlugin("tab__equipment")
                .navigateToFragmentForTab("tab__equipment",
                  SearchResultsFragment().withSearchSession(
                    SearchConfig().setRegions(heroShot.staticRegion.regionCode)
                  ),
                  SearchResultsFragment.FRAGMENT_TAG,
                  "")

              parentViewModel.pinned = true
            }
          }

          itemView.setOnClickListener {}
        }

        3 -> {
          title.text =
            if (!parentViewModel.collapsed) heroShot.staticRegion.title
            else ""
          image.setImage(heroShot.staticRegion.image)
          image.contentDescription = "equipment.heroshot.image.${heroShot.staticRegion.imageKey}"

          date.visibility = View.GONE

          cta.visibility = View.GONE

          // Behaves like type 0, but the listener is passed inline.
          throttledOnClickHandler.setClickListener(itemView, View.OnClickListener {
            if (!parentViewModel.collapsed) {
              trackHeroShotClick(heroShot)
              if (heroShot.staticRegion.regionCode.hasText()) {
                RBDrawerPlugin.singleton.getNavigationPlugin("tab__equipment")
                  .navigateToFragmentForTab("tab__equipment",
                    SearchResultsFragment().withSearchSession(
                      SearchConfig().setRegions(heroShot.staticRegion.regionCode)
                    ),
                    SearchResultsFragment.FRAGMENT_TAG,
                    "")
              }
              parentViewModel.pinned = true
            }
          })
        }

        else -> {
        }
      }
    }

    /**
     * release and onHidden both pass straight to the image view, which makes up the holder's
     * Releasable contract.
     */
    override fun release() {
      image.release()
    }

    override fun onHidden() {
      image.onHidden()
    }
  }

  /**
   * Pushes "heroShotClick" with the fixed screen "equipment" and the region's displayName as the
   * label.
   */
  fun trackHeroShotClick(heroShot: HeroShot) {
    val eventProperties = HashMap<String, String>()

    eventProperties["screenName"] = "equipment"
    eventProperties["eventLabel"] = heroShot.staticRegion.displayName

    GoogleTagManagerPlugin
      .instance
      .pushEventWithDefaults("heroShotClick", eventProperties)
  }

  /**
   * Pushes "heroShot" with the given action, such as "auction" or "region", and its label.
   */
  fun trackEvent(eventAction: String, eventLabel: String) {
    val eventProperties = HashMap<String, String>()

    eventProperties["screenName"] = "equipment"
    eventProperties["eventAction"] = eventAction
    eventProperties["eventLabel"] = eventLabel

    GoogleTagManagerPlugin
      .instance
      .pushEventWithDefaults("heroShot", eventProperties)
  }
}
