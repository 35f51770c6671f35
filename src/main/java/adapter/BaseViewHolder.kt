package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of an [AdapterRow]; bind hands the row, with the adapter's metadata, to bindViewModel.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindViewModel(metadata: Any, viewModel: AdapterRow)

    fun bind(metadata: Any, viewModel: AdapterRow) = bindViewModel(metadata, viewModel)
}
