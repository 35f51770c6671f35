/*
 * Describes the header cell of the categories grid and builds its view holder. The holder shows
 * the header's name, or its id when the name is null, and loads the header image with Glide when a
 * URL is given.
 */
package equipment.categories

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.di.ThrottledClickBinder
import app.ui.binding.ImageLabelBinding
import com.bumptech.glide.Glide

/**
 * The header row of the categories grid: the parent's name and picture; it takes the whole row.
 */
data class HeaderViewModel(val name: String?, val id: String, val imageUrl: String?) : CategoryItemViewModel {
    override val type: Int
        get() = 0

    override fun isPlaceholder() = true

    override fun isExpandable() = false

    override fun createView(context: Context, parent: ViewGroup): CategoryViewHolder =
        HeaderViewHolder(ImageLabelBinding.inflate(LayoutInflater.from(context), parent, false))

    private class HeaderViewHolder(private val binding: ImageLabelBinding) : CategoryViewHolder(binding.root) {
        // The item passed in is cast to HeaderViewModel, so binding any other item type throws
        // ClassCastException.
        override fun render(model: ThrottledClickBinder, factory: CategoryItemViewModel) {
            val header = factory as HeaderViewModel
            binding.label.text = header.name ?: header.id
            binding.label.contentDescription = "equipments.header.title"
            // With a null or empty URL no load starts and the image keeps what it showed before;
            // clear() empties it.
            if (!header.imageUrl.isNullOrEmpty()) {
                Glide.with(binding.image).load(header.imageUrl).into(binding.image)
            }
        }

        override fun clear() {
            binding.image.setImageDrawable(null)
        }
    }
}
