/*
 * Shows a fixed terms text: TermsItem stores the string, createView inflates details_terms_item
 * through the aliased inflate extension, and render copies the string into the row's TextView.
 */
package app.listing

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.views.inflate as inflate2

class TermsItem(private val termsAndConditions: String): ListItem2 {

    override val type: Int get() = ItemType.TermsAndConditions.ordinal

    override fun createView(context: Context, parent: ViewGroup): ItemViewHolder
            = TermsViewHolder.create(context, parent)

    private class TermsViewHolder(itemView: View): ItemViewHolder(itemView) {
        companion object {
            fun create(context: Context, parent: ViewGroup): TermsViewHolder {
                val view = context.inflate2(R.layout.details_terms_item, parent)
                return TermsViewHolder(view)
            }
        }

        private val textView: TextView = itemView.findViewById(R.id.details_terms_text_view)

        override fun render(metadata: Any, viewModel: ListItem2) {
            // The cast throws ClassCastException if this holder is bound to any other ListItem2.
            val m = viewModel as TermsItem

            // The nested holder can read the outer class's private field.
            textView.text = m.termsAndConditions
        }
    }
}
