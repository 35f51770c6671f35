/*
 * A RecyclerView adapter that shows one row per search filter facet, each with its own layout and
 * view class. updateFacets stores the order-by states, swaps in the new facet list and dispatches
 * a DiffUtil result. The RecyclerView then calls onCreateViewHolder to inflate a layout chosen
 * from the facet's type id, and onBindViewHolder to bind the facet, its order-by state and its
 * listeners. notifyFacetChanged and clearSelectedFacet set or reset lastFacetKey, which decides
 * whether each bound view accepts edits. updateFacets must run before the first bind, because
 * orderByStates is lateinit.
 */
package app.search3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.facet.AbstractFacet
import app.facet.FacetState
import app.facet.FacetTree
import app.facet.FacetType
import app.facet.KeywordsFacet
import app.facet.MultiSelectFacet
import app.facet.TreeSelectionBase
import app.facet.RegionNestedCheckboxFacet
import app.facet.SearchTermFacet
import app.facet.SliderFacet
import app.facet.SortFacet
import app.focus.FocusController
import common.util.BaseDiffCallback
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.views.facet.CategoryNestedCheckboxFacetView
import com.landanor.RitchieBros.views.facet.CheckboxFacetView
import com.landanor.RitchieBros.views.facet.FacetListView
import com.landanor.RitchieBros.views.facet.KeywordsFacetView
import com.landanor.RitchieBros.views.facet.RegionNestedCheckboxFacetView
import com.landanor.RitchieBros.views.facet.SerialNumberFacetView
import com.landanor.RitchieBros.views.facet.SliderFacetView
import com.landanor.RitchieBros.views.facet.SortByFacetView
import facet.FacetView
import facet.FacetView2

/** Adapter that builds and updates facet items on the search filter screen. */
open class FacetAdapter(
    val context: Context,
    private val textInputManager: FocusController,
    seeAllListener: FacetListView.SeeAllListener?,
    categoryListener: CategoryNestedCheckboxFacetView.NestedCheckboxItemClickListener?,
    regionSelectListener: RegionNestedCheckboxFacetView.RegionSelectListener?
) : RecyclerView.Adapter<FacetAdapter.FacetViewHolder>() {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must not race between threads;
     * it first happens in onCreateViewHolder.
     */
    private val inflater:LayoutInflater by lazy(LazyThreadSafetyMode.NONE) {
        LayoutInflater.from(context)
    }

    var seeAllViewListener: FacetListView.SeeAllListener? = seeAllListener
    var categoryListener: CategoryNestedCheckboxFacetView.NestedCheckboxItemClickListener? =
        categoryListener

    /**
     * Keyed by facet field name; reading it in onBindViewHolder before updateFacets throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var orderByStates: Map<String, FacetState>
    private var facets: List<AbstractFacet<*>> = ArrayList()
    /**
     * Field name of the facet last passed to notifyFacetChanged; clearSelectedFacet resets it so
     * every facet can be edited again.
     */
    private var lastFacetKey = ""


    private var regionSelectListener: RegionNestedCheckboxFacetView.RegionSelectListener? =
        regionSelectListener

    /**
     * The id from FacetType.getId must match a branch in onCreateViewHolder, or creating the
     * holder throws.
     */
    override fun getItemViewType(position: Int): Int = getFacetViewType(facets[position])

    override fun getItemCount(): Int = facets.size

    /** Binds a facet, its listeners and its order-by state to the view holder. */
    override fun onBindViewHolder(holder: FacetViewHolder, position: Int) {
        holder.bindFacet(facets[position])
        val facetView = holder.facetView
        // A field name missing from orderByStates yields null; a state of another FacetState
        // subtype fails the cast with ClassCastException.
        if (facetView is CheckboxFacetView) {
            (facetView as CheckboxFacetView).orderByStates =
                orderByStates[facets[position].fieldName] as MultiSelectFacet.SelectionState?
        } else if (facetView is FacetView2<*, *>) {
            val facet = holder.facet
            // Tree facets get the category listener and region facets the region listener; a null
            // listener leaves whatever the view already holds.
            if (facet is FacetTree) {
                categoryListener?.let { holder.setCategoryListener(it) }
            } else if (facet is RegionNestedCheckboxFacet) {
                regionSelectListener?.let { holder.setRegionListener(it) }
            }
            (facetView as FacetView2<*, *>).orderByStates =
                orderByStates[facets[position].fieldName] as TreeSelectionBase.TreeState?
        }
        // The see-all listener reaches only list-style views and the sort view, each through its
        // own setter.
        seeAllViewListener?.let {
            if (facetView is FacetListView) {
                holder.setSeeAllListener(it)
            } else if (facetView is SortByFacetView) {
                holder.setSortBySeeAllListener(it)
            }
        }
        // Example: after notifyFacetChanged on "price", only the holder bound to "price" stays
        // editable and all others are locked; with no selection, all are editable. bindFacet above
        // has just set holder.facet, so the !! holds.
        val isModifyEnabled = if (lastFacetKey != "") {
            lastFacetKey == holder.facet!!.fieldName
        } else {
            true
        }
        holder.setModificationEnabled(isModifyEnabled)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacetViewHolder {
        // Every layout root must implement FacetView, because the holder and the attach call after
        // the when cast itemView to it.
        val holder = when {
            // Plain checkbox, services and sale-number checkbox facets share one layout.
            viewType == FacetType.CHECKBOX.id || viewType == FacetType.SERVICES.id || viewType == FacetType.SALE_NUMBER_CHECKBOX.id ->
                FacetViewHolder(inflater.inflate(R.layout.checkbox_facet_view, parent, false))
            viewType == FacetType.CATEGORY_NESTED_CHECKBOX.id ->
                FacetViewHolder(inflater.inflate(R.layout.category_nested_checkbox_facet_view, parent, false))
            viewType == FacetType.REGION_NESTED_CHECKBOX.id ->
                FacetViewHolder(inflater.inflate(R.layout.region_nested_checkbox_facet_view, parent, false))
            viewType == FacetType.SLIDER.id ->
                FacetViewHolder(inflater.inflate(R.layout.slider_facet_view, parent, false))
            viewType == FacetType.LOT_NUMBER_SLIDER.id ->
                FacetViewHolder(inflater.inflate(R.layout.lot_number_slider, parent, false))
            viewType == FacetType.SERIAL_NUMBER.id ->
                FacetViewHolder(inflater.inflate(R.layout.serial_number_facet_view, parent, false))
            viewType == FacetType.KEYWORDS.id ->
                FacetViewHolder(inflater.inflate(R.layout.keywords_facet_view, parent, false))
            viewType == FacetType.SORT_BY.id ->
                FacetViewHolder(inflater.inflate(R.layout.facet_sortby_view, parent, false))
            else -> throw IllegalStateException("Unknown facet type")
        }
        (holder.itemView as FacetView).attachTextInputManager(textInputManager)
        return holder
    }

    fun notifyFacetChanged(facet: AbstractFacet<*>) {
        lastFacetKey = facet.fieldName
        // Rebinds every facet except the changed one, so that view keeps its in-progress state
        // while the others lock. Example: facets [a, b, c] with b changed notifies indices 0 and
        // 2.
        for (i in facets.indices.filterNot { facets[it].fieldName == facet.fieldName }) {
            notifyItemChanged(i)
        }
    }

    fun clearSelectedFacet() {
        lastFacetKey = ""
        // Rebinds every row so that all views become editable again.
        notifyDataSetChanged()
    }

    /** Returns the index of the facet with a matching field name, or -1 when absent. */
    fun indexOfFacet(searchFacet: AbstractFacet<*>): Int {
        // A linear scan that returns the first facet whose field name matches.
        for ((index, facet) in facets.withIndex()) {
            if (facet.fieldName == searchFacet.fieldName) {
                return index
            }
        }
        return -1
    }

    /** Replaces the adapter's facets and order-by states inside a single diff and applies the update. */
    fun updateFacets(
        updatedFacets: List<AbstractFacet<*>>,
        orderByStates: Map<String, FacetState>
    ) {
        // Stored before the diff is dispatched, so that the binds it schedules read the new
        // states.
        this.orderByStates = orderByStates
        // The states are pushed onto the incoming facets before they replace the current list.
        CheckboxFacetView.applyOrderByStates(updatedFacets, orderByStates)
        val oldFacets = facets
        facets = updatedFacets
        // The diff is computed on the calling thread against the previous list.
        val diff = DiffUtil.calculateDiff(FacetDiffCallback(oldFacets, facets))
        diff.dispatchUpdatesTo(this)
    }

    /** ViewHolder wrapping the display view shown for one facet. */
    class FacetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Throws ClassCastException if the inflated root is not a FacetView.
         */
        val facetView: FacetView = itemView as FacetView
        private var enabled: Boolean = false
        /**
         * Stays null until bindFacet runs.
         */
        var facet: AbstractFacet<*>? = null

        /** Binds the facet to the view hosted by this holder. */
        fun bindFacet(facet: AbstractFacet<*>) {
            this.facet = facet
            // The when has no else, so a facet of any other type is only stored and its view is
            // not bound. A facet whose view class does not match fails its cast.
            when(facet) {
                is MultiSelectFacet ->
                    (itemView as CheckboxFacetView).bindFacet(facet)
                is FacetTree ->
                    (itemView as CategoryNestedCheckboxFacetView).bindFacet(facet)
                is RegionNestedCheckboxFacet ->
                    (itemView as RegionNestedCheckboxFacetView).bindFacet(facet)
                is SliderFacet ->
                    (itemView as SliderFacetView).bindFacet(facet)
                is SearchTermFacet ->
                    (itemView as SerialNumberFacetView).setFacet(facet)
                is KeywordsFacet ->
                    (itemView as KeywordsFacetView).bindFacet(facet)
                is SortFacet ->
                    (itemView as SortByFacetView).setFacet(facet)
            }
        }

        /**
         * Each setter casts itemView without checking; onBindViewHolder first tests the view or
         * facet kind before calling them.
         */
        fun setCategoryListener(categoryListener: CategoryNestedCheckboxFacetView.NestedCheckboxItemClickListener) {
            (itemView as CategoryNestedCheckboxFacetView).onNestedCheckboxItemClickListener =
                categoryListener
        }

        fun setRegionListener(regionSelectListener: RegionNestedCheckboxFacetView.RegionSelectListener) {
            (itemView as RegionNestedCheckboxFacetView).onRegionNestedCheckboxFacetView =
                regionSelectListener
        }

        fun setSeeAllListener(seeAllViewListener: FacetListView.SeeAllListener) {
            (itemView as FacetListView).seeAllViewListenerClickListener = seeAllViewListener
        }

        fun setSortBySeeAllListener(seeAllViewListener: FacetListView.SeeAllListener) {
            (itemView as SortByFacetView).seeAllViewListener = seeAllViewListener
        }

        fun setModificationEnabled(enabled: Boolean) {
            this.enabled = enabled
            // Also passed to the view, which reads it to allow or block user changes.
            facetView.enableModification = enabled
        }
    }

    /** DiffUtil callback that compares facets by field name to drive incremental list updates. */
    class FacetDiffCallback(
        oldList: List<AbstractFacet<*>>,
        newList: List<AbstractFacet<*>>
    ) : BaseDiffCallback<AbstractFacet<*>>(oldList, newList) {
        /**
         * Always false, so every facet kept across an update gets a change notification and is
         * rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            false

        /**
         * Facets count as the same item when their field names match, even if their contents
         * changed.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].fieldName == newList[newItemPosition].fieldName

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size
    }
}

private fun getFacetViewType(facet: AbstractFacet<*>): Int = FacetType.getId(facet)
