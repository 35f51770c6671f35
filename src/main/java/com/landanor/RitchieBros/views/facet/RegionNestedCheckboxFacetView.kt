/*
 * Shows a region facet as one clickable row, with indented checkboxes for the regions that are
 * already selected. onFacetBound rebuilds the list on each bind: it clears it, adds the row and
 * reports clicks on the row to onRegionNestedCheckboxFacetView. The row's nested checkboxes are
 * taken from the items selected in orderByStates. In intercept mode only the first selected item
 * is shown, and it toggles through the facet's dataManager. Otherwise up to the facet's visible
 * limit are shown, and they toggle through FacetCheckboxRenderer.
 */
package com.landanor.RitchieBros.views.facet

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import com.landanor.RitchieBros.R
import facet.FacetCheckboxRenderer
import facet.FacetView2
import app.facet.FacetItem
import app.facet.RegionNestedCheckboxFacet
import kotlin.math.min

class RegionNestedCheckboxFacetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FacetView2<RegionNestedCheckboxFacet.RegionFacetData, RegionNestedCheckboxFacet>(context, attrs, defStyleAttr) {

    /**
     * Looks up nested_checkboxes inside the receiver group, so the receiver must contain that
     * layout; the inflated item gets the nested indent as its top padding.
     */
    fun ViewGroup.addNestedCheckbox(
        selectableItem: FacetItem,
        onClickAction: (View) -> Unit
    ) {
        val nestedCheckboxesLayout: ViewGroup = findViewById(R.id.nested_checkboxes)

        val onClickListener = View.OnClickListener { onClickAction(it) }

        val itemIndent: Int =
            context.resources.getDimensionPixelOffset(R.dimen.facet_item_nested_indent)
        val view: View = FacetCheckboxRenderer.inflateItem(
            context,
            R.layout.checkbox_item_facet2,
            selectableItem,
            "facet.nestedcheckbox.title",
            "facet.nestedcheckbox",
            onClickListener
        ).apply {
            setPadding(paddingLeft, itemIndent, 0, 0)
        }

        val checkBox = view.findViewById<CompoundButton>(R.id.checkbox)
        val colorBlue: Int =
            ContextCompat.getColor(context, com.landanor.RitchieBros.R.color.blue)
        val colorGray: Int =
            ContextCompat.getColor(context, com.landanor.RitchieBros.R.color.gray08)

        // Unchecked boxes are tinted gray08 and checked ones blue.
        CompoundButtonCompat.setButtonTintList(
            checkBox, ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                ),
                intArrayOf(colorGray, colorBlue)
            )
        )

        // Checked whenever the data manager has any selection at all, not according to this
        // particular item.
        checkBox.isChecked = facet.dataManager.selected.isNotEmpty()

        view.findViewById<TextView>(R.id.checkbox_text).apply {
            setTextColor(colorBlue)
            // The left padding of 16 is in raw pixels, not a dimension resource.
            setPadding(16, 0, paddingRight, 0)
        }

        nestedCheckboxesLayout.addView(view)
    }

    /**
     * While this is null, a click on the row does nothing.
     */
    var onRegionNestedCheckboxFacetView: RegionSelectListener? = null

    fun interface RegionSelectListener {
        fun onRegionSelected(facet: RegionNestedCheckboxFacet)
    }

    override fun onFacetBound(facet: RegionNestedCheckboxFacet) {
        // Clears the rows from any earlier bind before the single row is added again.
        listView.removeAllViews()
        addRow(0) { container, _, _, value ->
            container.findViewById<View>(R.id.image).visibility = View.INVISIBLE
            value.contentDescription = "facet.region"

            container.setOnClickListener {
                onRegionNestedCheckboxFacetView?.onRegionSelected(facet)
            }

            // With no order-by state, the row is shown without any nested checkboxes.
            if (orderByStates != null) {
                val selectedItems: List<FacetItem> =
                    facet.dataManager.findItems(orderByStates!!.selected)

                // Example: 5 selected items and a limit of 3 give 3 checkboxes, while 2 selected
                // items give 2.
                val maxVisibleItems: Int = min(selectedItems.size, CheckboxFacetView.getMaxVisible(facet))

                if ((orderByStates!! as RegionNestedCheckboxFacet.RegionFacetState).isInterceptEnabled &&
                    selectedItems.isNotEmpty()
                ) {
                    // The clicked view's tag is cast to RegionItem and toggled in the data manager
                    // for this facet.
                    container.addNestedCheckbox(selectableItem = selectedItems.first()) { view: View ->
                        facet.dataManager.toggleItem(
                            facet,
                            view.tag as RegionNestedCheckboxFacet.RegionItem
                        )
                    }
                } else {
                    container.addNestedCheckboxes(
                        selectedItems.subList(0, maxVisibleItems).asSequence()
                    ) { view: View ->
                        FacetCheckboxRenderer.toggleItem(context, view)
                    }
                }
            }
        }
    }
}
