package com.landanor.RitchieBros.search.view

import equipment.holder.BaseViewHolder

/**
 * The constructor is protected, takes no arguments and passes null to BaseViewHolder.
 */
class AuctionSuggestionItemViewHolder protected constructor() :
    BaseViewHolder(null)
