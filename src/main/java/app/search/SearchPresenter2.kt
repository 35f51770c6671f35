/*
 * Declares the callbacks a search presenter receives from its SearchView and from data loads:
 * results, errors, empty results, refresh, paging, filter and sale changes, and lifecycle.
 */
package app.search

import base.BasePresenter
import com.landanor.RitchieBros.api.datamodel.WatchListNoDetailsResponse
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.search.data.SearchParams
import com.landanor.RitchieBros.search.data.SearchResponse

interface SearchPresenter2<R> : BasePresenter<R, SearchView> {
    fun onSearchCleared()
    /**
     * Takes the sale data, search parameters and exception of a failed load; each may be null.
     */
    fun onDataLoadError(data: SaleEventData?,
                        searchParams: SearchParams?,
                        exception: ApiException?)
    fun onNoResults()
    fun showProgress()
    override fun hideProgress()
    fun onRetry()
    fun onWatchlistLoaded(watchlist : WatchListNoDetailsResponse?);
    fun onSearchResults(searchResponse: SearchResponse?);
    fun isRefreshing() : Boolean;
    fun onResume();
    fun onPause();
    /**
     * Receives a search response and watchlist delivered together; either may be null.
     */
    fun onSearchAndWatchlistLoaded(searchResponse: SearchResponse?, watchlistWrapper: WatchListNoDetailsResponse?)
    fun onSaleSelected()
    fun onSaleNumberChanged(saleNumber: String)
    fun onFilterCleared()
    fun onLoadMore()
    fun onSearchAndWatchlistRefreshed(searchResponse: SearchResponse?, watchlistWrapper: WatchListNoDetailsResponse?)
    fun onViewReady()
}
