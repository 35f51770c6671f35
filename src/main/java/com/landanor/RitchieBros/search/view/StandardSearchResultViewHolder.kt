/*
 * Adds a shadow serial label to the extended search result holder and shows or hides the lot
 * gradient depending on whether the formatted lot text is empty.
 */
package com.landanor.RitchieBros.search.view

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.datamodel.SearchResultItem

class StandardSearchResultViewHolder : ExtendedSearchResultViewHolder {
    @BindView(R.id.shadow_serial_view)
    lateinit var shadowSerial: TextView

    constructor(itemView: View, searchItemCallbacks: SearchItemCallbacks) : super(
        itemView,
        searchItemCallbacks
    )

    override fun formatLot(item: SearchResultItem, hideLot: Boolean): String {
        val result = super.formatLot(item, hideLot)
        // An empty lot hides the gradient with INVISIBLE, so it keeps its space in the layout.
        gradient.visibility = if (result == "") View.INVISIBLE else View.VISIBLE
        return result
    }

    override fun bindSerial(item: SearchResultItem, hideSerial: Boolean) {
        super.bindSerial(item, hideSerial)
        // When the serial is hidden the shadow keeps its space; otherwise it is removed from the
        // layout.
        shadowSerial.visibility = if (hideSerial) View.INVISIBLE else View.GONE
    }
}
