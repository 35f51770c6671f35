package com.landanor.RitchieBros.search.view

/**
 * A result row's holder: bound to the search metadata and the row's view model, cleared when it is
 * recycled.
 */
interface Clearable {
    fun bind(metadata: AuctionSearchMetadata, viewModel: SearchResultsAdapter.ResultViewModel)

    fun clear()
}
