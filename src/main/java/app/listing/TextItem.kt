/*
 * Shows one string resource with its own content description, in a layout chosen per item that
 * defaults to pb_simple_text_item.
 */
package app.listing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landanor.RitchieBros.R

class TextItem(val textResId: Int, val description: String, private val layoutResId: Int = R.layout.pb_simple_text_item): ListItem2 {

    override val type: Int get() = ItemType.Text.ordinal

    override fun createView(context: Context, parent: ViewGroup): ItemViewHolder
            = TextViewHolder.create(context, parent, layoutResId)

    class TextViewHolder(itemView: View): ItemViewHolder(itemView) {
        companion object {
            fun create(context: Context, parent: ViewGroup, layoutResId: Int): ItemViewHolder {
                val view = LayoutInflater.from(context).inflate(layoutResId, parent, false)
                return TextViewHolder(view)
            }
        }

        // Any layout passed in must contain payment_options_footer_text_view, or creating the
        // holder fails.
        private val textView: TextView = itemView.findViewById(R.id.payment_options_footer_text_view)

        override fun render(metadata: Any, viewModel: ListItem2) {
            val m = viewModel as TextItem
            // The resource id is resolved against the view's context on each render, so the text
            // comes from the current resources.
            textView.text = itemView.context.getString(m.textResId)
            // The description is set for accessibility separately from the shown text.
            textView.contentDescription = m.description
        }
    }
}
