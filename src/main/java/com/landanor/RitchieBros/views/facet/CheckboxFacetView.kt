/*
 * Renders a multi-select facet as a vertical list of checkbox rows, showing a field-dependent
 * number of them and then an optional "see all" row. Assigning orderByStates runs updateViews.
 * That sorts the items through resolveItems, reuses or inflates row views, and applies a binder
 * that fills sale date labels. Sorted lists are cached in a process-wide map keyed by field name,
 * and applyOrderByStates can fill that map ahead of time. bindFacet must run before orderByStates
 * is assigned, because updateViews reads the lateinit facet.
 */
package com.landanor.RitchieBros.views.facet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.landanor.RitchieBros.R

import app.facet.AbstractFacet
import app.facet.FacetGroup.SaleNumberSelectableItem
import app.facet.FacetField
import app.facet.FacetItem
import app.facet.FacetState
import app.facet.MultiSelectFacet

import facet.FacetCheckboxRenderer
import facet.FacetSorter.selectSortFunction

import java.lang.ref.WeakReference
import java.util.Stack

class CheckboxFacetView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FacetListView(context, attrs, defStyleAttr) {
    private lateinit var facet: MultiSelectFacet
    /**
     * Every assignment, even of the same value, rebuilds the rows, and null is passed unchanged to
     * resolveItems.
     */
    var orderByStates: MultiSelectFacet.SelectionState? = null
        set(value) {
            field = value
            updateViews()
        }
    /**
     * Holds row views detached when fewer rows are needed; they are popped back last-in first-out
     * before any new row is inflated.
     */
    private val recycledViews: Stack<View> = Stack()

    /**
     * Inflated once per view and appended again at the end of the list on each pass that shows it.
     */
    private var seeAllView: AppCompatTextView? = null

    /**
     * Stores the facet and registers with its manager; rows are drawn only on the next assignment
     * of orderByStates.
     */
    fun bindFacet(facet: MultiSelectFacet) {
        this.facet = facet
        facet.manager.listeners += this
    }

    private fun updateViews() {
        titleView.text = facet.title

        val facetList = resolveItems(facet, orderByStates)

        bindItems(facetList, getMaxVisible(facet), getDisplayLimit(facet))
        // With the default limits, 12 items exceed the limit of 10, so 6 rows are shown; 8 items
        // show all 8.
        val visibleItemCount = getVisibleCount(facet)

        // Drop the "see all" view appended by the previous pass
        if (listView.childCount > 0 && listView.getChildAt(listView.childCount - 1) is AppCompatTextView) {
            listView.removeViewAt(listView.childCount - 1)
        }

        repeat(listView.childCount) {
            // Clears the tag on every remaining row so none carries over into this pass's binding.
            listView.getChildAt(it).tag = null
        }

        // Keep surplus item views for reuse instead of discarding them
        repeat(listView.childCount - visibleItemCount) {
            // Always takes the child at visibleItemCount, because each removal shifts the next
            // surplus child into that slot; with fewer children than visible rows the count is
            // negative and nothing runs.
            recycledViews.add(listView.getChildAt(visibleItemCount))
            listView.removeViewAt(visibleItemCount)
        }

        // Refills from the recycled stack only up to the number of rows still missing; any
        // shortfall is inflated in the loop below.
        repeat(Math.min(visibleItemCount - listView.childCount, recycledViews.size)) {
            listView.addView(recycledViews.pop())
        }

        repeat(visibleItemCount) { index ->
            val item = facetList[index]
            // Every item of the services field shares one title key; other fields build the key
            // from the item name.
            val title = if (facet.fieldName == FacetField.SERVICES.field) {
                "facet.services.title"
            } else {
                "facet.checkbox.title.${item.name}"
            }
            val clickListener = View.OnClickListener {
                checkBox -> onCheckboxClick(item, checkBox)
            }
            // Rows already in the list are rebound in place; only indices past the current child
            // count are inflated.
            val checkBox = if (listView.childCount > index) {
                FacetCheckboxRenderer.bindItem(context, listView.getChildAt(index) as ViewGroup,
                        item, title, "facet.checkbox.${item.name}", clickListener)
            } else {
                val inflated = FacetCheckboxRenderer.inflateItem(context, getLayoutRes(facet),
                        item, title, "facet.checkbox.${item.name}", clickListener)
                inflated.findViewById<View>(R.id.checkbox).visibility = View.GONE // the layout's other pair is SubFacetAdapter's
                inflated.findViewById<View>(R.id.checkbox_text).visibility = View.GONE
                listView.addView(inflated)
                inflated
            }

            // Runs after both paths so that recycled and newly inflated rows get the same sale
            // date treatment.
            val binder = getBinder(facet)
            binder(context, checkBox, item)
        }

        // When seeAllFlag is set, the see-all row goes last and the bottom spacer is hidden; the
        // removal step at the start of the next pass relies on it being the last child.
        if (seeAllFlag) {
            if (seeAllView == null) {
                seeAllView = (View.inflate(context, R.layout.view_see_all, null) as AppCompatTextView).apply {
                    contentDescription = "facet.seeAll.checkbox"
                }
                seeAllView!!.setOnClickListener { onSeeAllClick() }
            }
            seeAllView!!.text = context.getString(R.string.facet_see_all_amount_label)

            listView.addView(seeAllView)
            bottomSpace.visibility = View.GONE
        } else {
            bottomSpace.visibility = View.VISIBLE
        }
    }

    private fun onSeeAllClick() {
        seeAllViewListenerClickListener?.onSeeAllClicked(facet)
    }

    /**
     * Toggles the row through the renderer, then runs the binder again so a sale row's date label
     * colour follows the new state; for other facets the binder does nothing.
     */
    private fun onCheckboxClick(item: FacetItem, checkBox: View) {
        FacetCheckboxRenderer.toggleItem(context, checkBox)
        val binder = getBinder(facet)
        binder(context, checkBox, item)
    }

    companion object {
        /**
         * Chosen only for sale-number and sale-event-id facets, whose rows use the date layout and
         * whose items are cast to SaleNumberSelectableItem.
         */
        private val titleBinder: (Context, View, FacetItem) -> Unit = { context, checkbox, item ->
            val dateView: TextView = checkbox.findViewById(R.id.facet_check_box_date)
            dateView.text = (item as SaleNumberSelectableItem).dateLabel
            FacetCheckboxRenderer.setCheckBoxTextColor(context, dateView, item, R.color.holo_rb_blue)
        }

        private val noOpBinder: (Context, View, FacetItem) -> Unit = { _, _, _ -> }

        /**
         * The number of rows shown once a list is truncated; ORIGIN is never truncated, because no
         * item count exceeds Int.MAX_VALUE in getVisibleCount.
         */
        fun getMaxVisible(facet: AbstractFacet<*>): Int = when (facet.fieldName) {
            FacetField.ORIGIN.field -> Int.MAX_VALUE
            FacetField.SALE_NUMBER.field -> 4
            FacetField.SALE_EVENT_ID.field -> 4
            else -> 6
        }

        fun getBinder(facet: AbstractFacet<*>): (Context, View, FacetItem) -> Unit =
            if (isSaleFilter(facet)) {
                titleBinder
            } else {
                noOpBinder
            }

        fun getLayoutRes(facet: AbstractFacet<*>): Int = when {
            isSaleFilter(facet) -> R.layout.check_box_with_date
            else -> R.layout.check_box_view
        }

        /**
         * Shows every item unless the count exceeds the display limit, then only the max-visible
         * count: 7 sale-number items exceed 6, so 4 rows appear.
         */
        fun getVisibleCount(facet: MultiSelectFacet): Int = with(facet) {
            if (getItems().size > getDisplayLimit(this)) {
                getMaxVisible(this)
            } else {
                getItems().size
            }
        }

        fun getDisplayLimit(facet: AbstractFacet<*>): Int = when (facet.fieldName) {
            FacetField.ORIGIN.field -> Int.MAX_VALUE
            FacetField.SALE_NUMBER.field -> 6
            FacetField.SALE_EVENT_ID.field -> 6
            else -> 10
        }

        private fun isSaleFilter(facet: AbstractFacet<*>): Boolean {
            return facet.fieldName == FacetField.SALE_NUMBER.field || facet.fieldName == FacetField.SALE_EVENT_ID.field
        }

        /**
         * Fills the sort cache for each multi-select facet with the state stored under its field
         * name; the sorted lists are discarded here and later returned by resolveItems. Other
         * facet types are skipped.
         */
        fun applyOrderByStates(list: List<AbstractFacet<*>>, orderByStates: Map<String, FacetState>) {
            list
                    .filterIsInstance<MultiSelectFacet>()
                    .forEach {
                        resolveItems(it, orderByStates[it.fieldName] as MultiSelectFacet.SelectionState?)
                    }
        }

        /**
         * Shared by every instance in the process and keyed only by field name, so a different
         * facet with the same field name replaces the entry.
         */
        private val cachedLists: HashMap<String, CachedList> = HashMap()

        // Sorted items per field name; reused while the facet and its selected order-by values are unchanged
        fun resolveItems(facet: MultiSelectFacet, orderByStates: MultiSelectFacet.SelectionState?): List<FacetItem> {
            return with(facet) {
                val cachedList: List<FacetItem>? = cachedLists[fieldName]?.let { cachedList ->
                    var isCachedListValid = cachedList.facet.get() == this@with
                    // States match when both are null, or when both have the same number of
                    // selected values and every new value appears in the cached selection; order
                    // is ignored, so [a, b] matches [b, a] but not [a, c].
                    isCachedListValid = isCachedListValid && (
                            cachedList.orderByStates == null && orderByStates == null
                                    || (
                                    cachedList.orderByStates != null
                                            && orderByStates != null
                                            && cachedList.orderByStates.selectedValues.run {
                                        size == orderByStates.selectedValues.size && HashSet(orderByStates.selectedValues).run {
                                            size == 0 || count { !cachedList.orderByStates.selectedValues.contains(it) } == 0
                                        }
                                    }
                                    )
                            )

                    // A stale entry is removed and the lookup yields null, which falls through to
                    // a fresh sort below.
                    if (!isCachedListValid) {
                        cachedLists.remove(this.fieldName)
                        return@let null
                    }

                    cachedList.list
                }

                // On a miss, the field's sort function orders the current items, and the result is
                // stored with the state it was sorted for.
                return cachedList
                        ?: selectSortFunction(facet)
                                .invoke(facet.getItems(), orderByStates)
                                .also {
                                    cachedLists[this.fieldName] = CachedList(it, orderByStates, WeakReference(facet))
                                }
            }
        }

        /**
         * The weak reference stops this static cache from keeping the facet reachable.
         */
        private data class CachedList(val list: List<FacetItem>, val orderByStates: MultiSelectFacet.SelectionState?, val facet: WeakReference<MultiSelectFacet>)
    }
}
