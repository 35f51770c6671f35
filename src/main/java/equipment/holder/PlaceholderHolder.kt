/*
 * Holder for placeholder rows: bind does nothing, so the inflated layout shows as is.
 */
package equipment.holder

import app.ui.binding.LinearLayoutBinding
import com.landanor.RitchieBros.util.ClickDebouncer

class PlaceholderHolder(binding: LinearLayoutBinding) :
  SimpleViewHolder(binding.root) {
  override fun bind(metadata: ClickDebouncer, viewModel: HolderViewModel) {
  }
}
