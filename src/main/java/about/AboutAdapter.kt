/*
 * Shows the about tab's rows in a RecyclerView. getItemViewType maps each AboutDataModel kind to a
 * code from 0 to 3, onCreateViewHolder inflates the binding for that code, and onBindViewHolder
 * passes the row, the activity and the click callback to the holder.
 */
package about

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardTextBinding
import app.ui.binding.CardTextBinding2
import app.ui.binding.FrameTextBinding
import app.ui.binding.RelativeTwoTextBinding

/**
 * One holder per row kind; on tablet landscape the cards get rounded corners.
 */
class AboutAdapter(
    private val activity: Activity?,
    private val config: AboutConfig,
    val items: List<AboutDataModel>,
    private val callback: AboutViewHolder.OnAboutClickCallback
) : RecyclerView.Adapter<AboutViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * The when is exhaustive over the sealed class, so a new AboutDataModel kind won't compile
     * until it gets a code here and a holder below.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is AboutDataModel.Card -> 0
        is AboutDataModel.Contact -> 1
        is AboutDataModel.NonCard -> 2
        is AboutDataModel.Copyright -> 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> AboutViewHolder.CardAboutViewHolder(CardTextBinding.inflate(inflater, parent, false))
            1 -> AboutViewHolder.ContactAboutViewHolder(CardTextBinding2.inflate(inflater, parent, false))
            2 -> AboutViewHolder.NonCardAboutViewHolder(FrameTextBinding.inflate(inflater, parent, false))
            else -> AboutViewHolder.CopyrightViewHolder(RelativeTwoTextBinding.inflate(inflater, parent, false))
        }.apply { applyCornerRadius(config.tabletLandscape) }
    }

    /**
     * The holder reads its own fields from the row; activity may be null.
     */
    override fun onBindViewHolder(holder: AboutViewHolder, position: Int) =
        holder.bind(activity, items[position], callback)
}
