/*
 * Binds a FacetItem to a checkbox row and keeps the row's checkbox, label text and label color in
 * step with the item's selection. createItemView inflates the default row layout through
 * inflateItem, which hands the new row to bindItem. toggleItem later reads the item back from the
 * row's tag, so a row must be bound before it can be toggled.
 */
package facet

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.facet.FacetItem
import com.landanor.RitchieBros.R

object FacetCheckboxRenderer {
    /**
     * Selected items get the given color resource and unselected ones are always black, so the
     * color argument only matters while the item is selected.
     */
    fun setCheckBoxTextColor(context: Context, checkBoxText: TextView, item: FacetItem, color: Int) {
        checkBoxText.setTextColor(
            if (item.isSelected()) ContextCompat.getColor(context, color)
            else ContextCompat.getColor(context, R.color.black)
        )
    }

    /**
     * Fills an existing container that must hold views with the ids checkBoxText and checkBox, and
     * returns that same container.
     */
    fun bindItem(
        context: Context,
        checkboxContainer: ViewGroup,
        item: FacetItem,
        labelContentDescription: String,
        contentDescription: String,
        onClickListener: View.OnClickListener,
        color: Int = R.color.kelly_green
    ): ViewGroup {

        val checkBoxText = checkboxContainer.findViewById<TextView>(R.id.checkBoxText)
        val checkBox = checkboxContainer.findViewById<CheckBox>(R.id.checkBox)

        checkBoxText.text = item.name
        checkBoxText.contentDescription = labelContentDescription
        checkBox.isChecked = item.isSelected()
        checkBox.contentDescription = contentDescription
        setCheckBoxTextColor(context, checkBoxText, item, color)
        // toggleItem reads the item back from this tag, so a shared click listener can tell which
        // item a row stands for.
        checkboxContainer.tag = item
        checkboxContainer.setOnClickListener(onClickListener)

        return checkboxContainer
    }

    /**
     * Inflates with no parent, so layout params from the layout's root are not applied, and always
     * uses bindItem's default kelly_green color.
     */
    fun inflateItem(
        context: Context,
        layoutId: Int,
        item: FacetItem,
        labelContentDescription: String,
        contentDescription: String,
        onClickListener: View.OnClickListener
    ): ViewGroup = bindItem(context, View.inflate(context, layoutId, null) as ViewGroup, item, labelContentDescription, contentDescription, onClickListener)

    fun createItemView(
        context: Context,
        item: FacetItem,
        labelContentDescription: String,
        contentDescription: String,
        onClickListener: View.OnClickListener
    ): ViewGroup = inflateItem(context, R.layout.segment_checkbox_item, item, labelContentDescription, contentDescription, onClickListener)

    /**
     * Flips the checkbox, copies its new state into the tagged item, then recolors the label. Pass
     * the same color used at bind time, or the label color changes on toggle.
     */
    fun toggleItem(context: Context, v: View, color: Int = R.color.kelly_green) {
        val item = v.tag as FacetItem
        val checkBox = v.findViewById<CheckBox>(R.id.checkBox)
        val checkBoxText = v.findViewById<TextView>(R.id.checkBoxText)

        // The item reads isChecked after the flip, so an unchecked box becomes checked and the
        // item is then set selected.
        checkBox.isChecked = !checkBox.isChecked
        item.setSelected(checkBox.isChecked)

        setCheckBoxTextColor(context, checkBoxText, item, color)
    }
}
