package com.landanor.RitchieBros.search.view

import equipment.holder.BaseViewHolder
import app.search2.SearchFilterOption

/**
 * Takes no arguments and passes null to the BaseViewHolder constructor.
 */
class RegionSuggestionItemViewHolder protected constructor() : BaseViewHolder<SearchFilterOption>(null)
