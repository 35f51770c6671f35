/*
 * Shows a facet's items as checkbox rows in a RecyclerView, with one title row at position 0.
 * setFacet must run first: it stores the facet, loads its item list by facet type and, for a
 * FacetTree, inserts a shared header item at list index 0 and registers the inner listener. That
 * listener keeps the header's selection in step with whether anything is selected at depth
 * facetIndex. Adapter positions are list indices shifted past the title row through increment and
 * decrement. Row clicks go through onClick, which applies the selection mode, flips the item and,
 * in SINGLE_SELECT_IMMEDIATE, posts a SingleSelectionModeEvent on the default EventBus.
 */
package com.landanor.RitchieBros.fragments.subfacet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.views.facet.CheckboxFacetView
import app.facet.AbstractFacet
import app.facet.DefaultSelectableItem
import app.facet.FacetField
import app.facet.FacetItem
import app.facet.FacetListener
import app.facet.FacetOwner
import app.facet.FacetTree
import app.facet.MultiSelectFacet
import app.facet.TreeSelectionBase
import app.facet.SortFacet
import app.facet.Titled
import facet.FacetCheckboxRenderer
import facet.FacetSorter
import app.region.list.decrement
import app.region.list.increment

/**
 * facetIndex selects the tree level that is loaded and titled, and selectedValue is passed with it
 * to getItemsForLevel. selectionMode decides how onClick treats rows that are already selected.
 */
class SubFacetAdapter(
    val context: Context,
    private val selectionMode: SelectionMode,
    private val facetIndex: Int,
    private val selectedValue: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class SelectionMode {
        MULTI_SELECT,
        SINGLE_SELECT,
        SINGLE_SELECT_IMMEDIATE;

        /**
         * Both single modes clear other selections on a click, but only SINGLE_SELECT_IMMEDIATE
         * posts events.
         */
        fun isSingleSelection(): Boolean = this == SINGLE_SELECT || this == SINGLE_SELECT_IMMEDIATE
    }

    /**
     * Reading this before setFacet, for example in onCreateViewHolder or clearFacet, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var facet: AbstractFacet<*>
    /**
     * Null until setFacet; getItemCount and onClick dereference it with !!.
     */
    private var items: MutableList<FacetItem>? = null
    /**
     * One-way: nothing here sets it back to false, and while it is true onClick ignores every tap.
     */
    private var disabled: Boolean = false

    /**
     * Created once and reused on later setFacet calls, so its title and selection carry over. It
     * stays null for facets that are not trees.
     */
    private var headerSelectable: FacetItem? = null
    private var hasHeader: Boolean = false
    /**
     * Lets setFacet detach the previous facet's listener without touching the lateinit facet on
     * the first call.
     */
    private var initialized: Boolean = false

    /**
     * Serves as the header item's owner and as the tree's listener.
     */
    private val listener = object : FacetOwner, FacetListener {
        // Set while onFacetModifiedChanged changes the header, so that apply ignores any call made
        // during that time.
        private var updating: Boolean = false
        private var active: Boolean = false

        override fun apply(value: String, selected: Boolean) {
            if (updating) {
                return
            }

            // Selecting the header clears every other selected item and refreshes those rows, then
            // selects items[0], which setFacet filled with the header.
            if (selected) {
                for ((index, facetItem) in items!!.withIndex()) {
                    if (index > 0 && facetItem.isSelected()) {
                        facetItem.setSelected(false)
                        notifyItemChanged(index.increment())
                    }
                }
                items!![0].setSelected(true)
                notifyItemChanged(0.increment())
            } else {
                // Deselecting is turned back into a selection, so the header cannot be switched
                // off directly.
                if (!selected) headerSelectable!!.setSelected(true)
            }
        }

        override fun onFacetChanged(facet: AbstractFacet<*>) {

        }

        override fun isActive(): Boolean {
            return active
        }

        override fun onFacetVisibilityChanged(facet: AbstractFacet<*>, visible: Boolean) {

        }

        override fun deactivate() {

        }

        // Recomputes the header from the tree. For example, ticking a child at depth facetIndex
        // makes hasSelected true and unticks the header, and clearing the last one ticks it again.
        override fun onFacetModifiedChanged(facet: AbstractFacet<*>, modified: Boolean) {
            updating = true
            val header: FacetItem = items!![0]

            // The cast relies on setFacet registering this listener only on a FacetTree.
            val hasSelected = (facet as FacetTree).hasSelectedAtDepth(facetIndex)
            if (hasSelected) {
                if (header.isSelected()) {
                    header.setSelected(false)
                    notifyItemChanged(0.increment())
                }
            } else if (!hasSelected) {
                header.setSelected(true)
                notifyItemChanged(0.increment())
            }
            updating = false
        }

        override fun setActive(b: Boolean) {
            active = b
        }
    }

    /**
     * The result must be mutable because setFacet inserts the header at index 0.
     */
    private fun loadSelectables(f: FacetTree, facetIndex: Int, selectedValue: String): MutableList<FacetItem> {
        return (f.dataManager as FacetTree.TreeData).getItemsForLevel(facetIndex, selectedValue)
    }
    
    override fun getItemCount(): Int {
        // One extra row for the title at position 0.
        return items!!.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if(position == 0) ItemViewType.HEADER.ordinal else ItemViewType.CHECKBOX.ordinal
    }

    fun disable() {
        disabled = true
    }

    fun clearFacet() {
        facet.setListener(null)
    }

    /**
     * Detaches the listener from the previous facet first, so that facet can no longer change this
     * adapter's header.
     */
    fun setFacet(newFacet: AbstractFacet<*>) {
        if (initialized) {
            facet.setListener(null)
        } else
            initialized = true

        this.facet = newFacet
        // Any facet that is not one of these three types throws IllegalStateException.
        this.items =
            when (newFacet) {
                is MultiSelectFacet -> FacetSorter.sortFacetItems(newFacet)
                is FacetTree -> loadSelectables(newFacet, facetIndex, selectedValue)
                is SortFacet -> newFacet.items
                else ->  { throw IllegalStateException() }
            }

        if (newFacet is FacetTree) {
            hasHeader = true
            if(headerSelectable == null) headerSelectable = DefaultSelectableItem(listener,newFacet.titleProvider.getButtonTitle(facetIndex),"")
            items!!.add(0, headerSelectable!!)

            newFacet.setActive(true)
            // The header starts selected exactly when nothing at depth facetIndex is selected.
            headerSelectable!!.setSelected(!newFacet.hasSelectedAtDepth(facetIndex))
            newFacet.setListener(listener)
            newFacet.setActive(false)
        }
        // A full refresh, since the list may have changed length.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Tree facets take their title for this level from the title provider and Titled facets
        // give theirs directly; any other type throws.
        if (holder is SubFacetAdapter.SubFacetTitleViewHolder) {
            val title :String = when (facet) {
                is TreeSelectionBase<*> ->
                    (facet as TreeSelectionBase<*>).titleProvider.getTitle(facetIndex)
                is Titled ->
                    (facet as Titled).title
                else ->
                    throw IllegalStateException("Unknown Facet Type")
            }
            holder.bindTitle(title)
        } else if (holder is SubFacetAdapter.SubFacetCheckBoxViewHolder) {
            val subFacetCheckBoxViewHolder: SubFacetAdapter.SubFacetCheckBoxViewHolder = holder
            // Shifting past the title row maps position 1 to items[0], which is the header item
            // for trees.
            val selectable: FacetItem = items!![position.decrement()]
            subFacetCheckBoxViewHolder.bind(selectable)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemViewType.CHECKBOX.ordinal -> {
                // The checkbox layout depends on the facet, through
                // CheckboxFacetView.getLayoutRes.
                SubFacetCheckBoxViewHolder(LayoutInflater.from(context).inflate(CheckboxFacetView.getLayoutRes(facet),parent,false))
            }

            ItemViewType.HEADER.ordinal -> {
                SubFacetTitleViewHolder(LayoutInflater.from(context)
                    .inflate(com.landanor.RitchieBros.R.layout.item_subfacet_title, parent, false))
            }
            else -> throw IllegalStateException("Unknown Facet Type")
        }
    }

    /**
     * The ordinals serve as view type ids in getItemViewType and onCreateViewHolder, so both must
     * keep using the same enum.
     */
    enum class ItemViewType {

        CHECKBOX,
        HEADER
    }

    class SubFacetTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.title)
        lateinit var title: AppCompatTextView

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bindTitle(title: String?) {
            this.title.text = title
        }
    }

    /**
     * inner gives access to the adapter's context, facet, items, disabled and selectionMode.
     */
    inner class SubFacetCheckBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        @BindView(R.id.checkbox_container)
        lateinit var checkBoxContainer: ViewGroup
        @BindView(R.id.checkbox)
        lateinit var checkBox: AppCompatCheckBox
        @BindView(R.id.checkbox_text)
        lateinit var checkBoxText: TextView

        init {
            ButterKnife.bind(this, itemView)
            itemView.findViewById<View>(R.id.checkBox).visibility = View.GONE // the layout's other pair is FacetCheckboxRenderer's
            itemView.findViewById<View>(R.id.checkBoxText).visibility = View.GONE
            // space_L padding left and right, space_M top and bottom.
            checkBoxContainer.setPadding(context.resources.getDimensionPixelSize(R.dimen.space_L), context.resources.getDimensionPixelSize(R.dimen.space_M),
                    context.resources.getDimensionPixelSize(R.dimen.space_L), context.resources.getDimensionPixelSize(R.dimen.space_M))
        }

        fun bind(selectable: FacetItem) {
            checkBoxText.text = selectable.name

            // For the sort field the key is the value's part before the first underscore: a value
            // "price_asc" gives "price.checkbox". Every other field gets "".
            val checkBoxDescription =
                if (this@SubFacetAdapter.facet.fieldName == FacetField.SORT_BY.field) {
                    selectable.value.split("_")[0] + ".checkbox"
                } else ""
            // Label description priority is the services key, then the sort key plus ".title",
            // then a key built from the item name.
            checkBoxText.contentDescription = if (this@SubFacetAdapter.facet.fieldName == FacetField.SERVICES.field) {
                "facet.services.title"
            } else if (checkBoxDescription.isNotEmpty()) checkBoxDescription + ".title" else "facet.checkbox.title.${selectable.name}"

            checkBox.contentDescription = if (checkBoxDescription.isNotEmpty()) checkBoxDescription else "facet.checkbox.${selectable.name}"
            checkBox.isChecked = selectable.isSelected()
            // onClick reads the item back from this tag and fails if the tag is not a FacetItem.
            checkBoxContainer.tag = selectable

            FacetCheckboxRenderer.setCheckBoxTextColor(context, checkBoxText, selectable, R.color.appTextColor)
            checkBoxContainer.setOnClickListener(this)

            // The facet-specific binder runs after the shared setup, with the same container and
            // item.
            CheckboxFacetView.getBinder(facet).invoke(context,checkBoxContainer,selectable)
        }

        override fun onClick(v: View?) {
            if (disabled) {
                return
            }

            // Stays null outside SINGLE_SELECT_IMMEDIATE, so no event is posted.
            val event: SingleSelectionModeEvent?
            val selectable = v?.tag as FacetItem
            val headerFacetItem = headerSelectable!=null
            var update = true

            if (selectionMode.isSingleSelection()) {
                // Without a header, tapping an already selected row in a single mode leaves it
                // selected; IMMEDIATE reports modified=false. When a tree header exists, the tap
                // falls through to the clearing loop and toggle below.
                if (selectable.isSelected() && !headerFacetItem) {
                    event = if (this@SubFacetAdapter.selectionMode == SelectionMode.SINGLE_SELECT_IMMEDIATE)
                        SingleSelectionModeEvent(modified = false)
                    else
                        null
                    update = false
                } else {
                    // Other items are compared by value, and each deselected one has its row
                    // refreshed at its shifted position.
                    for ((index, facetItem) in items!!.withIndex()) {
                        if (facetItem.isSelected() && facetItem.value != selectable.value) {
                            facetItem.setSelected(false)
                            notifyItemChanged(index.increment())
                        }
                    }

                    event = if (this@SubFacetAdapter.selectionMode == SelectionMode.SINGLE_SELECT_IMMEDIATE)
                        SingleSelectionModeEvent(modified = true,value = selectable.value)
                    else
                        null
                }
            } else {
                event = null
            }

            // The checkbox's new state becomes the item's selection, and then the text color and
            // binder are refreshed to match.
            if (update) {
                checkBox.isChecked = !checkBox.isChecked
                selectable.setSelected(checkBox.isChecked)
                FacetCheckboxRenderer.setCheckBoxTextColor(context, checkBoxText, selectable, R.color.appTextColor)

                CheckboxFacetView.getBinder(facet).invoke(context,checkBoxContainer,selectable)
            }

            // Posted only after the local selection has been updated.
            if (event != null) {
                org.greenrobot.eventbus.EventBus.getDefault().post(event)
            }
        }
    }

    /**
     * modified=false means an already selected row was tapped again, and value then keeps its
     * empty default.
     */
    data class SingleSelectionModeEvent(val modified: Boolean, val value: String = "")
}
