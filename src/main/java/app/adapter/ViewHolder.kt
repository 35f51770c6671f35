package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.di.ThrottledClickBinder

/**
 * A list row's holder; bind shows the row's item and wires its clicks through the binder.
 */
abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(metadata: ThrottledClickBinder, viewModel: AdapterItem)
}

/**
 * The progress row at the end of a list; it shows no item.
 */
class LoadingViewHolder(itemView: View) : ViewHolder(itemView) {
    override fun bind(metadata: ThrottledClickBinder, viewModel: AdapterItem) = Unit
}

/**
 * An empty row that keeps space in a list.
 */
class SpacerViewHolder(itemView: View) : ViewHolder(itemView) {
    override fun bind(metadata: ThrottledClickBinder, viewModel: AdapterItem) = Unit
}
