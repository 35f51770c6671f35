/*
 * Base holder that maps StateRenderer onto a single bind call: render forwards its debouncer and
 * view model to bind, and clear does nothing.
 */
package equipment.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.views.StateRenderer

abstract class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), StateRenderer<ClickDebouncer, HolderViewModel> {
  abstract fun bind(metadata: ClickDebouncer, viewModel: HolderViewModel)

  override fun render(model: ClickDebouncer, factory: HolderViewModel) = bind(model, factory)

  override fun clear() {}
}
