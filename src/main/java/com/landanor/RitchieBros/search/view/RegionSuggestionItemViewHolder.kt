package com.landanor.RitchieBros.search.view

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.landanor.RitchieBros.R
import equipment.holder.BaseViewHolder

/**
 * Takes its row view and passes it to the BaseViewHolder constructor.
 */
abstract class RegionSuggestionItemViewHolder protected constructor(itemView: View) : BaseViewHolder(itemView) {
    @BindView(R.id.region_name)
    lateinit var regionName: TextView
}
