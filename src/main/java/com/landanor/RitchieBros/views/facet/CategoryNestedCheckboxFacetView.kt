/*
 * Facet view for a nested category tree that rebuilds one row per tree depth on every bind,
 * tagging each row with its depth and labelling depths 0 to 2. Row clicks pass that depth to
 * onNestedCheckboxItemClickListener, while a row whose action reads show all instead re-applies
 * the selected value at its depth. On the last level, while nothing is selected on the level above
 * and the row has no children, the row's name and action are disabled, and a click plays the
 * jiggle animator on the listView child before the last instead of reporting.
 */
package com.landanor.RitchieBros.views.facet

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.landanor.RitchieBros.R
import facet.FacetView2
import app.facet.FacetTree
import app.facet.FacetTree.TreeData

class CategoryNestedCheckboxFacetView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FacetView2<TreeData, FacetTree>(context, attributeSet, defStyle) {

    var onNestedCheckboxItemClickListener: NestedCheckboxItemClickListener? = null

    override fun onFacetBound(facet: FacetTree) {

        // The tag holds the depth set on the row layout, so itemPosition is the row's depth.
        val standardClickHandler = OnClickListener {
            onNestedCheckboxItemClickListener
                ?.onItemClick(facet, it.tag as Int)
        }

        val nestedClickHandler = OnClickListener {
            if (isEmptyLeaf(facet, it)) {
                with(listView.getChildAt(listView.childCount - 2)) {
                    (AnimatorInflater.loadAnimator(this@CategoryNestedCheckboxFacetView.context, R.animator.jiggle) as AnimatorSet).apply {
                        setTarget(this@with)
                        start()
                    }
                }
            } else {
                standardClickHandler.onClick(it)
            }
        }

        // Clears the previous bind's rows so that rebinding does not stack duplicates.
        listView.removeAllViews()

        repeat(facet.dataManager.maxDepth) { depth ->
            addRow(depth) { rowLayout, name, description, action ->

                when (depth) {
                    0 -> {
                        action.contentDescription = "industry.button"
                        description.contentDescription = "industry.label"
                    }
                    1 -> {
                        action.contentDescription = "category.button"
                        description.contentDescription = "category.label"
                    }
                    2 -> {
                        action.contentDescription = "assettype.button"
                        description.contentDescription = "assettype.label"
                    }
                }
                rowLayout.tag = depth

                // The action's text decides the wiring: a show all action gets its own listener,
                // and the row itself gets no click handler.
                if (action.text == context.getString(R.string.filter_action_show_all)) {
                    action.setOnClickListener { onActionClicked(facet, depth, it) }
                } else {
                    rowLayout.setOnClickListener(standardClickHandler)
                }

                if (depth == 0) {
                    // INVISIBLE rather than GONE hides the root level's checkbox while keeping its
                    // space.
                    rowLayout.findViewById<View>(R.id.checkbox).visibility = View.INVISIBLE
                }
                // Last level: jiggle the row above and disable the row while nothing is selected there
                else if (depth == facet.dataManager.maxLevel) {
                    if (action.text != context.getString(R.string.filter_action_show_all)) {
                        // Replaces the standard handler set above with the one that checks for an
                        // empty leaf first.
                        rowLayout.setOnClickListener(nestedClickHandler)
                    }
                    if (isEmptyLeaf(facet, rowLayout)) {
                        name.isEnabled = false
                        action.isEnabled = false
                    }
                }
            }
        }
    }

    private fun onActionClicked(facet: FacetTree, depth: Int, it: View) {
        facet.dataManager.selected
            .firstOrNull { it.split('/').size - 2 == depth }
            ?.let {
                facet.apply(
                    value = it,
                    doSelectUnselectChildren = false
                )
            }
    }

    private fun isEmptyLeaf(facet: FacetTree, view: View): Boolean {
        // The level checked is the one above the last, and the row also counts as empty only if
        // its children container holds no views.
        val isEmpty = !facet.dataManager.hasSelectedAtDepth(facet.dataManager.maxLevel - 1)

        return isEmpty && view.findViewById<ViewGroup>(R.id.children).childCount == 0
    }

    interface NestedCheckboxItemClickListener {
        fun onItemClick(facet: FacetTree, itemPosition: Int)
    }
}
