/*
 * Names the state renderer that takes search metadata and result view models.
 */
package com.landanor.RitchieBros.search.view

import com.landanor.RitchieBros.search.view.SearchResultsAdapter.ResultViewModel
import com.landanor.RitchieBros.views.StateRenderer

interface AuctionSearchRenderer : StateRenderer<AuctionSearchMetadata, ResultViewModel> {
}
