/*
 * Renders one row of a selectable region list: a checkbox, a label, and a chevron that is shown
 * only for items with children. On construction the holder binds its child views and fixes padding
 * and single-line ellipsizing. render and bindSelectable then fill the row from a
 * RegionSelectableItem, and chevron taps and checkbox clicks go back to that item's
 * actionListener. The bound flag is set when bindSelectable finishes and is reset by clear, so
 * isBound tells whether the holder currently shows an item.
 */
package com.landanor.RitchieBros.fragments.subfacet

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import butterknife.BindView
import butterknife.ButterKnife
import com.airbnb.lottie.LottieAnimationView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.views.ViewTypeFactory
import com.landanor.RitchieBros.views.ViewUtils
import facet.FacetCheckboxRenderer
import app.region.list.RegionListItem
import app.region.list.RegionItemViewHolder
import app.region.list.RegionSelectableItem

class RegionSelectableItemViewHolder(itemView: View) : RegionItemViewHolder(itemView) {

    /**
     * True only between a completed bindSelectable and the next clear.
     */
    private var bound = false

    @BindView(R.id.checkbox_container)
    lateinit var checkboxContainer: View
    @BindView(R.id.checkBox)
    lateinit var checkbox: AppCompatCheckBox
    @BindView(R.id.chevron)
    lateinit var chevron: LottieAnimationView
    @BindView(R.id.checkBoxText)
    lateinit var text: TextView

    init {
        // Must run before the padding calls below, because they read lateinit fields that stay
        // uninitialized until binding.
        ButterKnife.bind(this, itemView)
        val resources = itemView.resources
        // Only the container's right side gets space_L. The label keeps its other paddings but
        // loses its left padding.
        checkboxContainer.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.space_L), 0)
        text.setPadding(0, text.paddingTop, text.paddingRight, text.paddingBottom)

        text.ellipsize = TextUtils.TruncateAt.END
        text.maxLines = 1
    }

    /**
     * Throws ClassCastException unless viewModel is a RegionListItem, and bindSelectable further
     * requires a RegionSelectableItem.
     */
    override fun render(metadata :Any, viewModel: ViewTypeFactory<*>) {
        bindSelectable(metadata,viewModel as RegionListItem)
    }

    override fun clear() {
        super.clear()
        bound = false
    }

    fun isBound(): Boolean {
        return bound
    }

    private fun onExpandClick(item: RegionSelectableItem,holder: RegionSelectableItemViewHolder, view: View) {
        item.actionListener.onItemDeselected(holder, item)
    }

    private fun onCheckboxClick(item: RegionSelectableItem,holder: RegionSelectableItemViewHolder, view: View) {
        item.actionListener.onItemSelected(holder, item)
    }

    fun bindSelectable(metadata :Any, viewModel: RegionListItem) {
        val item:RegionSelectableItem = viewModel as RegionSelectableItem
        val visibility: Int
        if (item.selectableItem.hasChildren()) {
            chevron.contentDescription = "${item.selectableItem.name}.expand"
            chevron.setImageResource(if (item.isSelected) R.drawable.ic_checked else R.drawable.ic_unchecked)
            chevron.setOnClickListener{ this.onExpandClick(item,this,it) }
            visibility = View.VISIBLE
        } else {
            chevron.contentDescription = null
            // Dropping the listener stops a recycled holder from calling back into the item it
            // showed before.
            chevron.setOnClickListener(null)
            // INVISIBLE rather than GONE keeps the chevron's width, so labels of leaf rows line up
            // with rows that have children.
            visibility = View.INVISIBLE
        }

        chevron.visibility = visibility
        if (item.isLocked) {
            ViewUtils.disable(checkbox)
        } else {
            ViewUtils.enable(checkbox)
        }
        // Indentation grows linearly with depth: if space_XL is 24px, an item at depth 2 gets a
        // 48px left margin and a root item gets 0.
        val step = itemView.context.resources.getDimensionPixelSize(R.dimen.space_XL)
        (chevron.layoutParams as LinearLayout.LayoutParams).leftMargin = item.depth * step

        // The renderer gets the whole row view, and the item's name is used as both label and
        // content description prefix. Its click callback ends in onItemSelected.
        FacetCheckboxRenderer.bindItem(itemView.context,
                itemView as ViewGroup,
                item.selectableItem,
                item.selectableItem.name,
                "${item.selectableItem.name}.checkbox", {it:View ->
            onCheckboxClick(item,this,it)
        })

        // Set last, so the holder does not report itself bound if any step above throws.
        bound = true
    }
}
