package com.landanor.RitchieBros.search.view

import com.landanor.RitchieBros.api.datamodel.SearchResultItem

/**
 * Told when a search result row is tapped.
 */
interface SearchItemCallbacks {
    fun onItemClick(item: SearchResultItem)
}
