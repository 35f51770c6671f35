package auction.search

import android.content.Context
import app.auth.AnalyticsTracker
import app.facet.FacetConfigProvider
import app.viewmodel.operation.ResourceCallback
import com.landanor.RitchieBros.search.data.SearchEventParams
import com.landanor.RitchieBros.search.data.SearchEvents

/**
 * Loads the calendar's auctions (with the regions they are held in) and holds what its region
 * filter needs.
 */
class AuctionInteractor(
    val facetConfigProvider: FacetConfigProvider,
    private val analyticsTracker: AnalyticsTracker,
    val applicationContext: Context,
    val context: Context,
    private val loader: AuctionCalendarLoader
) {
    private val params = SearchEventParams(includeLocationAggregations = true)

    /** Cached auctions when there are any, unless [remote]; else from the server. */
    fun loadAuctions(remote: Boolean, callback: ResourceCallback<SearchEvents>) {
        if (remote) {
            loader.loadCalendar(params, callback)
        } else {
            loader.fetchSearchEvents(params, callback)
        }
    }
}
