/*
 * Marks view-type factories for BaseViewHolder as neither placeholder nor expandable by default.
 */
package equipment.holder

import com.landanor.RitchieBros.views.ViewTypeFactory

interface BindableViewHolder : ViewTypeFactory<BaseViewHolder> {
  override fun isPlaceholder() = false

  override fun isExpandable() = false
}
