/*
 * RecyclerView adapter for a growing list of mixed ListItem2 rows. Each item's type id maps to a
 * view factory taken from the first item of that type, and binding passes the adapter itself as
 * metadata to the holder's render.
 */
package app.listing

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.views.ViewFactory

class ItemListAdapter(private val context: Context): RecyclerView.Adapter<ItemViewHolder>(){

    private val factories = HashMap<Int, ViewFactory<out ItemViewHolder>>()
    var items = mutableListOf<ListItem2>()
        private set

    private fun registerFactories(list: List<ListItem2>){
        list.forEach {
            // The first factory for a type is kept; later items of the same type reuse it.
            if(!factories.containsKey(it.type))
                factories.put(it.type, it.getFactory())
        }
    }

    fun addItems(itemList: List<ListItem2>) {
        registerFactories(itemList)
        val currentSize = items.size
        items.addAll(itemList)
        // New rows are inserted after the old end; for example, 3 existing items plus 2 new ones
        // notify positions 3 and 4.
        notifyItemRangeInserted(currentSize, itemList.size)
    }

    @CallSuper
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.render(this, items[position])
    }

    @CallSuper
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // A type without a factory throws here; addItems and setItems register one for every type
        // they receive.
        return factories[viewType]!!.createView(context, parent)
    }

    @CallSuper
    override fun onViewRecycled(holder: ItemViewHolder) {
        holder.clear()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int = items[position].type

    fun setItems(v: MutableList<ListItem2>) {
        // Keeps a reference to the caller's list, not a copy, so the caller's later changes to it
        // reach the adapter without any notification.
        this.items = v
        registerFactories(v)
        notifyDataSetChanged()
    }
}
