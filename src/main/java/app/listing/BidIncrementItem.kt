/*
 * Describes one bid-increment button in a multi-type list, and creates and fills its view holder.
 * The item carries the amount, currency symbol, color and background resources, content
 * description, enabled flag and click handler. The holder inflates a layout containing one button
 * and copies those values onto it on each render.
 */
package app.listing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.dalleLia.BidIncrement
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.views.ViewTypeFactory

class BidIncrementItem(
    val bidValue: BidIncrement,
    val currencySymbol: String,
    @ColorRes val colorRes: Int,
    @DrawableRes val backgroundRes: Int,
    val contentDescription: String,
    val enabled: Boolean,
    val clickHandler: (BidIncrementItem) -> Unit
) : ListItem2 {


    /**
     * The type id is the enum ordinal, which the adapters use as the key for looking up a view
     * factory.
     */
    override val type: Int
        get() = ItemType.BidIncrement.ordinal

    override fun createView(context: Context, parent: ViewGroup): ItemViewHolder {
        return BidIncrementViewHolder.create(context, parent)
    }

    class BidIncrementViewHolder(itemView: View): ItemViewHolder(itemView) {
        private val button: Button = itemView.findViewById(R.id.button)

        override fun render(metadata: Any, viewModel: ListItem2) = bind(metadata, viewModel as ListItem2)

        fun bind(metadata: Any, viewModel: ListItem2){
            (viewModel as BidIncrementItem).apply {
                with(button) {
                    // Formatting follows the BidIncrement's own enabled flag, not the item's
                    // enabled field used for isEnabled below: precise when true, plain when false.
                    text = when(this@apply.bidValue.enabled) {
                        true -> CurrencyFormatter.formatPrecise(currencySymbol, this@apply.bidValue.amount)
                        false -> CurrencyFormatter.formatPlain(currencySymbol, this@apply.bidValue.amount)
                    }
                    // Passes the item itself to the handler so the caller knows which increment
                    // was tapped.
                    setOnClickListener { clickHandler(this@apply) }
                    setTextColor(itemView.resources.getColorStateList(colorRes))
                    setBackgroundResource(backgroundRes)
                    this.contentDescription = this@apply.contentDescription
                    isEnabled = this@apply.enabled
                }
            }
        }

        companion object Factory {

            fun create(context: Context, parent: ViewGroup): BidIncrementViewHolder {
                return LayoutInflater.from(context)
                    .inflate(R.layout.app_ui_list_item_bid_increment_button, parent, false)
                    .let { BidIncrementViewHolder(it) }
            }
        }
    }
}
