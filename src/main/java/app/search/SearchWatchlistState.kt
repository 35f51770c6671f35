/*
 * Pairs a watchlist response with the search events loaded alongside it.
 */
package app.search

import com.landanor.RitchieBros.api.datamodel.WatchListNoDetailsResponse
import com.landanor.RitchieBros.search.data.SearchEvents

class SearchWatchlistState internal constructor(
    val watchlistNoDetailsResponse: WatchListNoDetailsResponse,
    val searchEvents: SearchEvents
)
