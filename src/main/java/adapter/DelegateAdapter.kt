package adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows rows of several types. Each type is registered once through a sample row, whose
 * createViewHolder then makes the holders of that type.
 */
class DelegateAdapter(private val context: Context) : RecyclerView.Adapter<BidNavigation<BidNavigator>>() {

    private val delegates = HashMap<Int, BidNavigator>()
    private var items: List<BidNavigator> = emptyList()

    fun addDelegate(delegate: BidNavigator) {
        delegates[delegate.type] = delegate
    }

    fun setItems(items: List<Any>) {
        this.items = items.filterIsInstance<BidNavigator>()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BidNavigation<BidNavigator> =
        delegates[viewType]!!.createViewHolder(context, parent)

    override fun onBindViewHolder(holder: BidNavigation<BidNavigator>, position: Int) {
        holder.bind(this, items[position])
    }

    override fun getItemCount(): Int = items.size
}
