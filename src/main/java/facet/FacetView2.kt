/*
 * Base view for a facet that lists rows built from a bound facet's title provider and can nest
 * checkbox rows made by FacetCheckboxRenderer. bindFacet stores the facet, registers this view
 * with the facet's manager and then calls the subclass hook onFacetBound. Setting orderByStates
 * calls the same hook, so it must only be set after bindFacet, or reading the lateinit facet
 * throws.
 */
package facet

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.facet.FacetItem
import app.facet.TreeSelectionBase
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.util.hasText

abstract class FacetView2<D : TreeSelectionBase.TreeDataSource, F : TreeSelectionBase<out D>> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FacetView(context, attrs, defStyleAttr) {

    internal lateinit var facet: F

    /**
     * Looked up once on first use and cached; the NONE mode takes no lock, so it suits access from
     * a single thread.
     */
    internal val listView: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.facet_list_layout)
    }

    var orderByStates: TreeSelectionBase.TreeState? = null
        set(value) {
            field = value
            onFacetBound(facet)
        }

    /**
     * Works on a ViewGroup that must contain nestedCheckboxContainer. It adds one row per item in
     * sequence order, and all rows share one listener that forwards the clicked row to
     * onClickAction. An empty sequence adds nothing.
     */
    fun ViewGroup.addNestedCheckboxes(sequence: Sequence<FacetItem>, onClickAction: (View) -> Unit) {
        val checkBoxContainer = findViewById<ViewGroup>(R.id.nestedCheckboxContainer)
        val onClickListener = View.OnClickListener { view ->
            onClickAction.invoke(view)
        }
        val paddingTop = context.resources.getDimensionPixelOffset(R.dimen.small_space)

        for (item in sequence) {
            val checkBoxView = FacetCheckboxRenderer.createItemView(
                context,
                item,
                "facet.nestedcheckbox.title",
                "facet.nestedcheckbox",
                onClickListener
            )
            // Sets the top padding to small_space and the bottom padding to zero, keeping the
            // row's left and right padding.
            checkBoxView.setPadding(checkBoxView.paddingLeft, paddingTop, checkBoxView.paddingRight, 0)
            checkBoxContainer.addView(checkBoxView)
        }
    }

    fun bindFacet(facet: F) {
        this.facet = facet
        facet.manager.listeners.add(this)
        onFacetBound(facet)
    }

    abstract fun onFacetBound(facet: F)

    /**
     * Builds the row for position index from the facet's title provider, lets exec adjust it, then
     * appends it to listView. This needs bindFacet first.
     */
    fun addRow(index: Int, exec: (container: ViewGroup, titleTV: TextView, descTV: TextView, statusTV: TextView) -> Unit) {
        @SuppressLint("InflateParams")
        val row = View.inflate(context, R.layout.sort_facet_list_item, null) as ViewGroup

        val titleTV = row.findViewById<TextView>(R.id.title)
        val descTV = row.findViewById<TextView>(R.id.desc)
        val statusTV = row.findViewById<TextView>(R.id.status)

        titleTV.text = facet.titleProvider.getTitle(index)
        titleTV.isEnabled = true
        statusTV.text = facet.titleProvider.createSubtitle(index, facet.dataManager).subTitle
        statusTV.isEnabled = true
        val descText = facet.titleProvider.createSubtitle(index, facet.dataManager).btnTitle
        // A button title selects desc_arrow_right_padding as the status right padding, otherwise
        // main_arrow_right_padding. The other sides copy this view's padding, not the row's.
        if (descText.hasText()) {
            descTV.text = descText
            statusTV.setPadding(paddingLeft, paddingTop, resources.getDimensionPixelOffset(R.dimen.desc_arrow_right_padding), paddingBottom)
        } else {
            statusTV.setPadding(paddingLeft, paddingTop, resources.getDimensionPixelOffset(R.dimen.main_arrow_right_padding), paddingBottom)
        }

        // exec runs before the row is attached, so it can override any text or padding set above.
        exec(row, titleTV, descTV, statusTV)
        listView.addView(row)
    }
}
