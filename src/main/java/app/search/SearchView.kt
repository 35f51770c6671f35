/*
 * Declares what a presenter can ask the search screen to do: lifecycle, page and search loading,
 * navigation to details, filters, terms checks and loading state.
 */
package app.search

import app.auction.entry.FilterOptions
import base.BaseView

interface SearchView : BaseView {
    fun start()
    fun stop()
    fun loadPage(pageNumber: Int)
    fun loadSearch(force: Boolean)
    fun openSaleDetails(saleNumber: String, enableFindOnMap: String, equipmentItem: String)
    fun openAuctionEvent(auctionEventId: String, eventName: String, auctionEventPageUrl: String)
    fun showFilters(filterOptions: FilterOptions)
    fun checkTermsAndConditions(termsUrl: String, gdprUrl: String)
    fun setLoading(loading: Boolean)
    fun refresh()
}
