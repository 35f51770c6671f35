/*
 * Checkbox region row carrying a depth, enabled and locked flags, the facet region item and a
 * listener. It builds its holder from the nested-checkbox layout.
 */
package app.region.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.fragments.subfacet.RegionSelectableItemViewHolder
import app.facet.RegionNestedCheckboxFacet

class RegionSelectableItem(
        viewType: Int,
        val isEnabled: Boolean,
        val depth: Int,
        val selectableItem: RegionNestedCheckboxFacet.RegionItem,
        val actionListener: RegionItemActionListener,
        val isLocked: Boolean
) : RegionListItem {

    override val type: Int = viewType

    /**
     * This flag is mutable and ignored by the diff, which compares instances only.
     */
    var isSelected: Boolean = false

    override fun createView(context: Context, parent: ViewGroup): RegionSelectableItemViewHolder {
        val inflater = LayoutInflater.from(context)
        // The view is inflated without attaching it, since RecyclerView adds the view itself.
        val view = inflater.inflate(R.layout.view_holder_nested_checkbox, parent, false)
        return RegionSelectableItemViewHolder(view)
    }
}
