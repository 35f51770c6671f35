/*
 * Region list item that by default is neither a placeholder nor expandable.
 */
package app.region.list

import com.landanor.RitchieBros.views.ViewTypeFactory

interface RegionListItem : ViewTypeFactory<RegionItemViewHolder> {
    override fun isPlaceholder(): Boolean = false

    override fun isExpandable(): Boolean = false
}
