package search

import com.landanor.RitchieBros.contentful.models.AuctionEventPage
import com.landanor.RitchieBros.data.source.SourceModel
import com.landanor.RitchieBros.search.data.AutoSuggestionParams
import com.landanor.RitchieBros.search.data.AutoSuggestionResponse
import com.landanor.RitchieBros.search.data.SaleEventDetails
import com.landanor.RitchieBros.search.data.SearchEventParams
import com.landanor.RitchieBros.search.data.SearchEvents
import com.landanor.RitchieBros.search.data.SearchParams
import com.landanor.RitchieBros.search.data.SearchResponse

import io.reactivex.rxjava3.core.Observable

/**
 * Each lookup returns an Observable stream of its response type. Auction event pages are loaded from a
 * query map, not a typed params object.
 */
interface SearchRepository : SourceModel {

    fun doSearch(request: SearchParams): Observable<SearchResponse>

    fun getSaleEvent(saleEventIdentifier: String): Observable<SaleEventDetails>

    fun getAutoSuggestions(request: AutoSuggestionParams): Observable<AutoSuggestionResponse>

    fun getSearchEvents(params: SearchEventParams): Observable<SearchEvents>
    /**
     * The map is passed through as the content query.
     */
    fun loadAuctionEventPages(query: Map<String, String>): Observable<List<AuctionEventPage>>
}
