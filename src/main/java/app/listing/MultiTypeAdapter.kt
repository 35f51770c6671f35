/*
 * RecyclerView adapter over an ItemSource, with factories registered explicitly per ItemType
 * instead of taken from the items. Callers must register a factory for every type the source
 * contains before rows are created, or onCreateViewHolder fails on the missing map entry.
 */
package app.listing

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.views.ViewFactory

class MultiTypeAdapter(private val context: Context) : RecyclerView.Adapter<ItemViewHolder>(){

    private var items: ItemSource? = null
    private val factories = HashMap<Int, ViewFactory<out ItemViewHolder>>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return factories[viewType]!!.createView(context, parent)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.render(this, items!!.get(position))
    }

    /**
     * A null source or a null item gives type 0.
     */
    override fun getItemViewType(position: Int): Int = items?.get(position)?.type ?: 0

    override fun getItemCount(): Int = items?.count ?: 0

    override fun onViewRecycled(holder: ItemViewHolder) {
        holder.clear()
    }

    fun registerFactory(type: ItemType, viewHolderFactory: ViewFactory<out ItemViewHolder>) {
        factories[type.ordinal] = viewHolderFactory
    }

    /**
     * Passing null empties the list, since the count then falls to 0.
     */
    fun setItems(items: ItemSource?) {
        this.items = items
        notifyDataSetChanged()
    }
}
