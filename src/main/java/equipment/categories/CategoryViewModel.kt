package equipment.categories

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.CardItemBinding
import com.landanor.RitchieBros.api.datamodel.hawk.Taxonomy

/**
 * One category card of the grid. Equal when the categories are, so an unchanged list is not redrawn.
 */
data class CategoryViewModel(
    private val category: Taxonomy.Category?,
    private val listener: CategoryAdapter.ClickListener<in CategoryViewModel>?
) : CategoryItemViewModel {
    val leaf: Taxonomy.Category
        get() = category!!

    override val type: Int
        get() = 1

    override fun isPlaceholder() = false

    override fun isExpandable() = false

    override fun createView(context: Context, parent: ViewGroup): CategoryViewHolder =
        EquipmentCategoryViewHolder(CardItemBinding.inflate(LayoutInflater.from(context), parent, false), listener)
}
