package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder of a [DelegateAdapter] row; bind receives the adapter as metadata and the row.
 */
abstract class BidNavigation<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(metadata: Any, viewModel: T)
}
