/*
 * View-type factories for SimpleViewHolder rows; none is expandable.
 */
package equipment.holder

import com.landanor.RitchieBros.views.ViewTypeFactory

interface HolderViewModel : ViewTypeFactory<SimpleViewHolder> {
  override fun isExpandable() = false
}
