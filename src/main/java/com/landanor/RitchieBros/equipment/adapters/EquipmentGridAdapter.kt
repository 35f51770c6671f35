/*
 * Backs a RecyclerView with one ordered list of row view models: optional hero-shot,
 * upcoming-auction and featured-widget rows at the top, then a header and one card per industry.
 * Each row type is an Int, and view models double as view factories. The first view model of each
 * type that gets added becomes that type's factory, which onCreateViewHolder looks up by the type
 * from getItemViewType. The update methods compare new data with the current row and only remove,
 * insert or replace it when it differs, notifying the exact position. setIndustries rebuilds the
 * whole list but keeps the existing top rows.
 */
package com.landanor.RitchieBros.equipment.adapters

import analytics3.AnalyticsTracker2
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.datamodel.hawk.Taxonomy
import com.landanor.RitchieBros.equipment.adapters.HeroShotAdapter.HeroShot
import com.landanor.RitchieBros.equipment.viewholders.HeroShotViewHolder
import com.landanor.RitchieBros.equipment.viewholders.UpcomingAuctionViewHolder
import com.landanor.RitchieBros.models.HomeWidgetContainer
import com.landanor.RitchieBros.search.data.Event
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.util.DeeplinkContext
import com.landanor.RitchieBros.util.hasItems
import com.landanor.RitchieBros.views.ViewFactory
import app.ui.binding.CardItemBinding
import app.ui.binding.LinearLayoutBinding
import app.ui.binding.RecyclerTextBinding
import equipment.holder.EquipmentItemHolder
import equipment.holder.FeaturedWidgetHolder
import equipment.holder.HolderViewModel
import equipment.holder.PlaceholderHolder
import equipment.holder.SimpleViewHolder
import app.home.AuctionImageLoader
import equipment.adapters.TaxonomySelectionListener

class EquipmentGridAdapter(
    private val deeplinkContext: DeeplinkContext,
    private val throttledOnClickHandler: ClickDebouncer
) : RecyclerView.Adapter<SimpleViewHolder>() {

    private val context: Context
        get() = deeplinkContext.context
    /**
     * Maps a row type to the factory that builds its holder. Entries are added with getOrPut, so
     * the first factory registered for a type is never replaced by later view models of that type.
     */
    private val viewHolderFactories = hashMapOf<Int, ViewFactory<SimpleViewHolder>>()
    /**
     * Rows in display order. getItemViewType and onBindViewHolder index straight into this list,
     * so every change to it must be followed by the matching notify call for the same position.
     */
    private val viewModels = arrayListOf<HolderViewModel>()

    init {
        // The featured widget row is inserted without registering itself as a factory, so its type
        // needs a factory from the start.
        viewHolderFactories[DIVIDER] = DividerViewFactory
    }

    companion object {
        const val INDUSTRY = 1
        /**
         * Serves as the featured widget's row type; FeaturedWidgetViewModel rows are created with
         * this type.
         */
        const val DIVIDER = 4
        private const val HEADER = 0
        private const val UPCOMING_AUCTION = 2
        private const val HERO_SHOT = 3

        private fun insertFeaturedWidget(
            widgetContainer: HomeWidgetContainer?,
            adapter: EquipmentGridAdapter,
            analyticsManager: AnalyticsTracker2
        ) {
            // A null container changes nothing.
            val newWidgetContainer = widgetContainer ?: return
            // An empty list puts the widget at 0. With an upcoming auction row it goes right after
            // that row. Otherwise it goes at 1, behind the single leading row.
            val insertPosition = adapter.viewModels.run {
                if (isEmpty()) {
                    0
                } else if (firstOrNull { it.type == UPCOMING_AUCTION } != null) {
                    // For example, in [hero, auction, header] the auction row is at 1, so the
                    // widget goes in at 2. In [hero, header] there is no auction row, so it goes
                    // in at 1.
                    indexOfFirst { it.type == UPCOMING_AUCTION } + 1
                } else {
                    1
                }
            }
            adapter.viewModels.add(
                insertPosition,
                FeaturedWidgetViewModel(
                    type = DIVIDER,
                    deeplinkContext = adapter.deeplinkContext,
                    homeWidgetContainer = newWidgetContainer,
                    analyticsManager = analyticsManager
                )
            )
            adapter.notifyItemInserted(insertPosition)
        }

        private fun createHeroShotViewModel(
            handler: Handler,
            adapter: EquipmentGridAdapter,
            heroShots: List<HeroShot>,
            auctionImageLoader: AuctionImageLoader
        ): HeroShotViewModel {
            // Removes every pending callback and message on the handler before a new hero row
            // takes it over, so work queued for the previous hero row does not run on its behalf.
            handler.removeCallbacksAndMessages(null)
            // The new view model becomes the HERO_SHOT factory only if no factory for that type
            // exists yet.
            return adapter.HeroShotViewModel(
                type = HERO_SHOT,
                context = adapter.context,
                heroShots = heroShots,
                auctionImageLoader = auctionImageLoader,
                handler = handler
            ).also { viewModel ->
                adapter.viewHolderFactories.getOrPut(HERO_SHOT) { viewModel }
            }
        }

        private fun insertUpcomingAuctions(
            upcomingEvents: List<Event>,
            adapter: EquipmentGridAdapter
        ) {
            // An empty list inserts nothing; when called from updateUpcomingAuctions after a
            // removal, the auction row stays gone.
            if (upcomingEvents.hasItems()) {
                val upcomingAuctionViewModel = adapter.UpcomingAuctionViewModel(
                    type = UPCOMING_AUCTION,
                    context = adapter.context,
                    upcomingEvents = upcomingEvents
                )
                adapter.also {
                    it.viewHolderFactories.getOrPut(
                        UPCOMING_AUCTION
                    ) { upcomingAuctionViewModel }
                }
                // heroPosition is 0 when a hero row exists and null otherwise. The auction row
                // then goes to index 1, behind the hero row, or to index 0 when there is no hero
                // row.
                val heroPosition = adapter.viewModels
                    .firstOrNull {
                        it.type == HERO_SHOT
                    }
                    ?.let { 0 }
                heroPosition?.also {
                    val insertionPoint = when {
                        adapter.viewModels.any { it.type == HERO_SHOT } -> 1
                        else -> 0
                    }
                    adapter.viewModels.add(insertionPoint, upcomingAuctionViewModel)
                    adapter.notifyItemInserted(insertionPoint)
                } ?: kotlin.run {
                    adapter.viewModels.add(0, upcomingAuctionViewModel)
                    adapter.notifyItemInserted(0)
                }
            }
        }
    }

    /**
     * Null when there is no hero row.
     */
    fun getHeroShots(): List<HeroShot>? {
        val heroShotVM = viewModels.firstOrNull { it.type == HERO_SHOT }
        return (heroShotVM as HeroShotViewModel?)?.heroShots
    }

    override fun getItemCount(): Int {
        return viewModels.size
    }

    override fun getItemViewType(position: Int): Int {
        return viewModels[position].type
    }

    /**
     * True only for in-range rows whose view model reports a placeholder: header, hero, auction
     * and widget rows. Industry cards and out-of-range positions give false.
     */
    fun isSelectable(pos: Int): Boolean {
        return pos in viewModels.indices && viewModels[pos].isPlaceholder()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        // Works only for types whose factory is registered. That happens when the first view model
        // of the type is inserted, or in init for DIVIDER.
        return viewHolderFactories[viewType]!!.createView(context, parent)
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        holder.render(throttledOnClickHandler, viewModels[position])
    }

    /**
     * Rebuilds the list as the kept top rows, one header, then one industry card per entry in the
     * given order. An empty industries list leaves only the top rows and the header.
     */
    fun setIndustries(
        head: Taxonomy.Head,
        industries: List<Taxonomy.Industry>,
        clickListenerNew: TaxonomySelectionListener
    ) {
        val existingHeroShots = viewModels.firstOrNull { it.type == HERO_SHOT }
        val existingUpcomingAuction = viewModels.firstOrNull { it.type == UPCOMING_AUCTION }
        val existingFeaturedWidget = viewModels.firstOrNull { it.type == DIVIDER }

        // The first row of each top type is kept and re-added in the fixed order hero, auction,
        // widget. Any other rows, including the old header and industry cards, are dropped.
        viewModels.clear()

        existingHeroShots?.also { viewModels.add(it) }
        existingUpcomingAuction?.also { viewModels.add(it) }
        existingFeaturedWidget?.also { viewModels.add(it) }

        val headerViewModel = HeaderViewModel(type = HEADER)
        viewModels.add(headerViewModel)
        viewHolderFactories.getOrPut(HEADER) { headerViewModel }
        industries.forEach { industry ->
            val viewModel = IndustryViewModel(
                type = INDUSTRY,
                head = head,
                industry = industry,
                equipmentClickListener = clickListenerNew,
            )
            viewHolderFactories.getOrPut(INDUSTRY) { viewModel }
            viewModels.add(viewModel)
        }

        // The whole list was rebuilt, so there are no single positions to report.
        notifyDataSetChanged()
    }

    /**
     * Shared by the init registration for DIVIDER and by FeaturedWidgetViewModel.createView, so
     * both build the same holder.
     */
    object DividerViewFactory : ViewFactory<FeaturedWidgetHolder> {
        override fun createView(context: Context, parent: ViewGroup): FeaturedWidgetHolder {
            val binding = RecyclerTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return FeaturedWidgetHolder(binding, context)
        }
    }

    @Suppress("unused")
    inner class HeaderViewModel(override val type: Int) : HolderViewModel {
        /**
         * Counting the header as a placeholder makes isSelectable return true for it.
         */
        override fun isPlaceholder() = true
        override fun createView(context: Context, parent: ViewGroup): SimpleViewHolder {
            val binding = LinearLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return PlaceholderHolder(binding)
        }
    }

    @Suppress("unused")
    inner class IndustryViewModel(
        override val type: Int,
        val head: Taxonomy.Head,
        val industry: Taxonomy.Industry,
        val equipmentClickListener: TaxonomySelectionListener,
    ) : HolderViewModel {
        override fun isPlaceholder() = false

        override fun createView(context: Context, parent: ViewGroup): SimpleViewHolder {
            val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EquipmentItemHolder(binding)
        }
    }

    inner class UpcomingAuctionViewModel(
        override val type: Int,
        val context: Context,
        val upcomingEvents: List<Event>,
    ) : HolderViewModel {
        override fun isPlaceholder() = true

        override fun createView(context: Context, parent: ViewGroup): SimpleViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.upcoming_auction_container,
                parent,
                false
            )
            return UpcomingAuctionViewHolder(view, context)
        }
    }

    inner class HeroShotViewModel(
        override val type: Int,
        val context: Context,
        val heroShots: List<HeroShot>,
        val auctionImageLoader: AuctionImageLoader,
        val handler: Handler
    ) : HolderViewModel {
        override fun isPlaceholder() = true

        /**
         * Scroll, pin and collapse state of the hero row live here while this instance stays in
         * viewModels. When the shots change, updateHeroShots swaps in a new instance, and these
         * fields start again at their defaults.
         */
        var scrollPosition: Int = 0

        var pinned: Boolean = false

        var collapsed: Boolean = false

        override fun createView(context: Context, parent: ViewGroup): SimpleViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.hero_shot_container,
                parent,
                false
            )
            return HeroShotViewHolder(view)
        }
    }

    /**
     * Not an inner class, so it holds no adapter reference. It is inserted only by
     * insertFeaturedWidget, with type DIVIDER.
     */
    class FeaturedWidgetViewModel(
        override val type: Int,
        val deeplinkContext: DeeplinkContext,
        val homeWidgetContainer: HomeWidgetContainer,
        val analyticsManager: AnalyticsTracker2
    ) : HolderViewModel {
        override fun isPlaceholder() = true

        override fun createView(context: Context, parent: ViewGroup): SimpleViewHolder =
            DividerViewFactory.createView(context, parent)
    }

    fun updateFeaturedWidget(
        newWidgetContainer: HomeWidgetContainer?,
        analyticsManager: AnalyticsTracker2
    ) {
        // Returns early when the container or its entries are null. isNotVisible is true when no
        // entry has visible set to true, which includes an empty entries list, and then no row is
        // added.
        val isNotVisible =
            newWidgetContainer?.entries?.all { entry -> entry.visible != true } ?: return
        if (isNotVisible.not()) {
            val existingIndex = viewModels.indexOfFirst { it.type == DIVIDER }
            if (existingIndex != -1) {
                val existingWidget = viewModels[existingIndex] as FeaturedWidgetViewModel
                // The != check uses equals, so an equal container leaves the current row
                // untouched.
                if (existingWidget.homeWidgetContainer != newWidgetContainer) {
                    viewModels.removeAt(existingIndex)
                    notifyItemRemoved(existingIndex)
                    // After the removal, insertFeaturedWidget picks a fresh position. For example,
                    // [hero, auction, widget, header] becomes [hero, auction, header], and the
                    // widget is re-added at 2.
                    insertFeaturedWidget(newWidgetContainer, this, analyticsManager)
                }
            } else {
                insertFeaturedWidget(newWidgetContainer, this, analyticsManager)
            }
        }
    }

    fun updateUpcomingAuctions(upcomingEvents: List<Event>) {
        val existingPosition = viewModels.indexOfFirst { it.type == UPCOMING_AUCTION }
        if (existingPosition != -1) {
            val existingUpcomingAuction = viewModels[existingPosition] as UpcomingAuctionViewModel
            // Compares sale event ids in order, so the same events in a different order also count
            // as a change.
            val listChanged =
                !existingUpcomingAuction.upcomingEvents.areUpcomingEventsEqual(upcomingEvents)
            if (listChanged) {
                viewModels.removeAt(existingPosition)
                notifyItemRemoved(existingPosition)
                insertUpcomingAuctions(upcomingEvents, this)
            }
        } else {
            // With no existing row and an empty list, nothing is inserted.
            insertUpcomingAuctions(upcomingEvents, this)
        }
    }

    /**
     * Returns true only when a hero row was newly inserted. It returns false when one already
     * existed, whether or not it was replaced.
     */
    fun updateHeroShots(
        heroShots: List<HeroShot>,
        auctionImageLoader: AuctionImageLoader,
        handler: Handler
    ): Boolean {
        val existingPosition = viewModels.indexOfFirst { it.type == HERO_SHOT }
        return if (existingPosition != -1) {
            val existingHero = viewModels[existingPosition] as HeroShotViewModel
            if (!existingHero.heroShots.areHeroShotsEqual(heroShots)) {
                // The hero row is only ever added at 0, and setIndustries re-adds it first, so the
                // new row is swapped in at 0 and reported as a change rather than a removal plus
                // insert.
                viewModels.removeAt(0)
                viewModels.add(
                    0,
                    createHeroShotViewModel(handler, this, heroShots, auctionImageLoader)
                )
                notifyItemChanged(0)
            }
            false
        } else {
            viewModels.add(
                0,
                createHeroShotViewModel(handler, this, heroShots, auctionImageLoader)
            )
            notifyItemInserted(0)
            true
        }
    }

    /**
     * The full refresh makes every bound row re-render with the collapsed flag set. With no hero
     * row, nothing happens.
     */
    fun collapseHeroShots() {
        viewModels.firstOrNull { it.type == HERO_SHOT }?.also {
            (it as HeroShotViewModel).collapsed = true
            notifyDataSetChanged()
        }
    }
}
