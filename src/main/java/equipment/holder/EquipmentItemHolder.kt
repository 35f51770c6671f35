/*
 * Binds an industry grid card: it sets the label and image, and gives the card, title and image
 * content descriptions keyed by adapter position. Clicks on the card or its image go through the
 * click debouncer to the view model's listener. release and onHidden are passed on to the image
 * view.
 */
package equipment.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.di.Releasable
import app.search2.halfPlaceholder
import app.ui.binding.CardItemBinding
import com.landanor.RitchieBros.equipment.adapters.EquipmentGridAdapter.IndustryViewModel
import com.landanor.RitchieBros.util.ClickDebouncer

class EquipmentItemHolder(binding: CardItemBinding) :
  SimpleViewHolder(binding.root), Releasable {
  private val categoryView = binding.text
  private var imageView = binding.photo

  override fun bind(metadata: ClickDebouncer, viewModel: HolderViewModel) {
    val equipmentItemViewModel = viewModel as IndustryViewModel
    val elementName = "equipments.grid.$bindingAdapterPosition"
    categoryView.text = equipmentItemViewModel.industry.label
    categoryView.contentDescription = "$elementName.title"

    with(imageView) {
      tag = bindingAdapterPosition
      setImageProvider(equipmentItemViewModel.industry, halfPlaceholder())
      contentDescription = "$elementName.image"
    }
    itemView.contentDescription = elementName

    // The card and its image share one listener, so both report the same industry.
    val listener =
      View.OnClickListener { onItemClick(this@EquipmentItemHolder, equipmentItemViewModel, it) }
    metadata.setClickListener(itemView, listener)
    metadata.setClickListener(imageView, listener)
  }

  override fun release() {
    imageView.release()
  }

  override fun onHidden() {
    imageView.onHidden()
  }

  private fun onItemClick(
    holder: EquipmentItemHolder,
    viewModel: IndustryViewModel,
    view: View,
  ) {
    // A click can arrive after the holder is detached, when the position is NO_POSITION; such
    // clicks are dropped.
    if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
      viewModel.equipmentClickListener.onIndustrySelected(view, viewModel.head, viewModel.industry)
    }
  }
}
