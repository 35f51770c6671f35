/*
 * Renders one category cell: the label, the image and position-based content descriptions. Taps on
 * the cell or its image go to the listener together with the last rendered view model. clear,
 * release and onHidden act only on the image view.
 */
package equipment.categories

import android.view.View
import android.widget.TextView
import app.search2.halfPlaceholder
import app.ui.binding.CardItemBinding
import app.di.Releasable
import app.di.ThrottledClickBinder
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView

internal class EquipmentCategoryViewHolder(
        binding: CardItemBinding,
        private val listener: CategoryAdapter.ClickListener<in CategoryViewModel>?
) : CategoryViewHolder(binding.root), View.OnClickListener, Releasable {

    private val labelView: TextView = binding.text
    private val imageView: FixedRatioRoundedImageView = binding.photo

    /**
     * Set in render, which also attaches the click listeners, so onClick always sees a view model.
     */
    private lateinit var viewModel: CategoryViewModel

    override fun clear() {
        imageView.setImageResource(0)
    }

    override fun render(metadata: ThrottledClickBinder, viewModel: CategoryItemViewModel) {
        val categoryViewModel = viewModel as CategoryViewModel
        this.viewModel = categoryViewModel

        // The index is viewId minus one. For example, viewId 3 gives the prefix
        // "equipments.grid.2".
        val itemIndex = metadata.viewId - 1
        val itemPrefix = "equipments.grid.$itemIndex"

        labelView.text = categoryViewModel!!.leaf.label
        labelView.contentDescription = "$itemPrefix.title"
        imageView.tag = itemIndex
        imageView.setImageProvider(categoryViewModel!!.leaf, imageOptions)
        imageView.contentDescription = "$itemPrefix.image"
        itemView.contentDescription = itemPrefix

        // Both listeners go through the binder, so taps on the cell and on its image share the
        // same throttling.
        metadata.setOnClickListener(itemView, this)
        metadata.setOnClickListener(imageView, this)
    }

    override fun onClick(view: View) {
        listener?.onItemClick(view, viewModel)
    }

    override fun release() {
        imageView.release()
    }

    override fun onHidden() {
        imageView.onHidden()
    }

    companion object {
        /**
         * Created once in the companion and shared by every holder.
         */
        private val imageOptions = halfPlaceholder()
    }
}
