/*
 * Shows region list items in a RecyclerView, creating holders for each view type through a factory
 * taken from the items. submitItems diffs the new list against the current one, records factories
 * for new types, then dispatches updates that create and bind holders. Created holders are tracked
 * weakly, so forEachHolder reaches only live ones.
 */
package app.region.list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.landanor.RitchieBros.views.ViewFactory
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedList

class RegionItemAdapter(private val context: Context) : RecyclerView.Adapter<RegionItemViewHolder>() {

    /**
     * The first item seen for a type supplies its factory, and later items of that type never
     * replace it.
     */
    private val viewTypeFactories = HashMap<Int, ViewFactory<RegionItemViewHolder>>()
    private var items = emptyList<RegionListItem>()
    private val holders = LinkedList<WeakReference<RegionItemViewHolder>>()

    fun forEachHolder(updater: (RegionItemViewHolder) -> Unit) {
        val iterator = holders.listIterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val holder = next.get()
            // Holders that have been garbage collected are dropped from the list as they are met.
            if (holder == null) {
                iterator.remove()
                continue
            }

            updater.invoke(holder)
        }
    }

    override fun onBindViewHolder(holder: RegionItemViewHolder, position: Int) {
        holder.render(this, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionItemViewHolder {
        val holder = viewTypeFactories[viewType]!!.createView(context, parent)
        holders.add(WeakReference(holder))
        return holder
    }

    override fun onViewRecycled(holder: RegionItemViewHolder) {
        holder.clear()
    }

    fun submitItems(v: List<RegionListItem>) {
        val diffCallback =
                RegionItemDiffCallback(items, v)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items = v

        // These factories must be registered before dispatchUpdatesTo, since onCreateViewHolder
        // looks them up with !! and would throw on an unknown type.
        for (item in v) {
            if (!viewTypeFactories.containsKey(item.type)) {
                viewTypeFactories[item.type] = item.getFactory()
            }
        }
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

}
