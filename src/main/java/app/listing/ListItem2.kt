/*
 * List item contract whose items report that they are neither placeholders nor expandable unless
 * they override it.
 */
package app.listing

import com.landanor.RitchieBros.views.ViewTypeFactory

interface ListItem2: ViewTypeFactory<ItemViewHolder> {
    override fun isPlaceholder(): Boolean = false

    override fun isExpandable(): Boolean = false
}
