/*
 * RecyclerView adapter whose view type comes from each item's type. Holders are built by the
 * instance registered for that type and filled by the holder's render with a ThrottledClickBinder
 * for the position. All binders share the fragment's one debouncer.
 */
package equipment.categories

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di.ThrottledClickBinder
import com.landanor.RitchieBros.util.ClickDebouncer

class CategoryAdapter (
    private val context: Context,
    private val throttledOnClickHandler: ClickDebouncer
) : RecyclerView.Adapter<CategoryViewHolder>() {

    /**
     * Each assignment triggers a full notifyDataSetChanged, so callers should avoid assigning
     * unchanged lists.
     */
    var items: List<CategoryItemViewModel> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Holds one registered instance per type; registering the same type again replaces the earlier
     * one.
     */
    private val viewModelsByType = HashMap<Int, CategoryItemViewModel>()

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val clickHandler = ThrottledClickBinder(position, throttledOnClickHandler)
        holder.render(clickHandler, items[position])
    }

    /**
     * The !! throws if no instance is registered for the type, so registration has to happen
     * before any items are set.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        viewModelsByType[viewType]!!.createView(context, parent)

    override fun onViewRecycled(holder: CategoryViewHolder) {
        holder.clear()
    }

    fun registerViewModel(viewModel: CategoryItemViewModel) {
        viewModelsByType[viewModel.type] = viewModel
    }

    public override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    interface ClickListener<E: CategoryItemViewModel> {
        fun onItemClick(view: View, item: E)
    }
}
