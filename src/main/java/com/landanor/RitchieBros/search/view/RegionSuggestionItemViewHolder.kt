package com.landanor.RitchieBros.search.view

import android.view.View
import equipment.holder.BaseViewHolder

/**
 * Takes its row view and passes it to the BaseViewHolder constructor.
 */
abstract class RegionSuggestionItemViewHolder protected constructor(itemView: View) : BaseViewHolder(itemView)
