/*
 * Callback telling a listener which selectable region item, and which of its holders, was selected
 * or deselected.
 */
package app.region.list

import com.landanor.RitchieBros.fragments.subfacet.RegionSelectableItemViewHolder

interface RegionItemActionListener {
    fun onItemSelected(holder: RegionSelectableItemViewHolder, item: RegionSelectableItem)
    fun onItemDeselected(holder: RegionSelectableItemViewHolder, item: RegionSelectableItem)
}
