/*
 * Implements SearchRepository by forwarding each lookup to a backing source and returning that
 * source's Observable, changing only its threading. Four lookups go to marketplaceApi, and auction
 * event pages go to ContentfulManager, which is reached as a shared object rather than through a
 * constructor argument.
 */
package search

import com.landanor.RitchieBros.api.HawkApi
import com.landanor.RitchieBros.api.MarketplaceApi
import com.landanor.RitchieBros.contentful.ContentfulManager
import com.landanor.RitchieBros.contentful.models.AuctionEventPage
import com.landanor.RitchieBros.search.data.AutoSuggestionParams
import com.landanor.RitchieBros.search.data.AutoSuggestionResponse
import com.landanor.RitchieBros.search.data.SaleEventDetails
import com.landanor.RitchieBros.search.data.SearchEventParams
import com.landanor.RitchieBros.search.data.SearchEvents
import com.landanor.RitchieBros.search.data.SearchParams
import com.landanor.RitchieBros.search.data.SearchResponse

import io.reactivex.rxjava3.core.Observable

import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Both APIs are supplied by the caller, and the class keeps no other state.
 */
class SearchRepositoryImpl(private val hawkApi: HawkApi,
                           private val marketplaceApi: MarketplaceApi) : SearchRepository {

    /**
     * Each marketplace call sets its subscription scheduler to Schedulers.io() here, so callers
     * need not set one.
     */
    override fun doSearch(request: SearchParams): Observable<SearchResponse> {
        return marketplaceApi.doSearch(request)
                .subscribeOn(Schedulers.io())
    }

    override fun getSaleEvent(saleEventIdentifier: String): Observable<SaleEventDetails> {
        return marketplaceApi.getSaleEvents(saleEventIdentifier)
                .subscribeOn(Schedulers.io())
    }

    override fun getAutoSuggestions(request: AutoSuggestionParams): Observable<AutoSuggestionResponse> {
        return marketplaceApi.getAutoSuggestions(request)
                .subscribeOn(Schedulers.io())
    }

    override fun getSearchEvents(params: SearchEventParams): Observable<SearchEvents> {
        return marketplaceApi.getSearchEvents(params)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Unlike the marketplace calls, no subscribeOn is applied here, so the stream runs on whatever
     * scheduler ContentfulManager.loadContent or the subscriber sets.
     */
    override fun loadAuctionEventPages(query: Map<String, String>): Observable<List<AuctionEventPage>> {
        // The query map is passed on unchanged, and the class token selects AuctionEventPage as
        // the content type to load.
        return ContentfulManager.loadContent(AuctionEventPage::class.java, query)
    }

}
