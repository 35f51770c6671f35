package com.landanor.RitchieBros.search.view

import android.view.View
import equipment.holder.BaseViewHolder

/**
 * The constructor is protected and hands its row view to BaseViewHolder.
 */
abstract class AuctionSuggestionItemViewHolder protected constructor(itemView: View) :
    BaseViewHolder(itemView)
