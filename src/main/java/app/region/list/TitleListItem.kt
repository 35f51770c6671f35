/*
 * Region list row holding a title string and a caller-chosen view type, which inflates the title
 * layout into a TitleViewHolder without attaching it to the parent.
 */
package app.region.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.fragments.subfacet.TitleViewHolder

class TitleListItem(
        viewType: Int,
        val title: String
) : RegionListItem {

    override val type: Int = viewType

    override fun createView(context: Context, parent: ViewGroup): TitleViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_holder_title, parent, false)
        return TitleViewHolder(view)
    }
}
