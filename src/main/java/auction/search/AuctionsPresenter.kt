/*
 * Loads the auction calendar and keeps the list and region filter in step. start, retry and
 * refresh all go through load, which passes the fragment as lifecycle owner to the result
 * callback. A successful load keeps the filtered events, rebuilds the region facet from the
 * response's regions and then draws the list. The header opens the filter dialog with that facet,
 * and dismissing the dialog redraws the list from the kept events without loading again.
 */
package auction.search

import analytics3.ApiMethod
import androidx.lifecycle.LifecycleOwner
import app.facet.RegionNestedCheckboxFacet
import app.network.errors.ExceptionActionLog
import app.search.SearchResultsFragment
import app.search3.SearchConfig
import app.viewmodel.operation.SilentResourceCallback
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.search.data.Event
import com.landanor.RitchieBros.search.data.SearchEvents
import com.landanor.RitchieBros.util.EventFilter
import events.EventListItem

/**
 * Drives the auction calendar: loads the auctions and the regions they are held in, narrows the
 * list to the regions picked in the filter, and opens an auction's results.
 */
class AuctionsPresenter(
    private val view: AuctionsView,
    private val lifecycleOwner: LifecycleOwner,
    private val interactor: AuctionInteractor
) {
    /**
     * The last loaded events; showAuctions narrows this list, so a filter change needs no new
     * request.
     */
    private var events: List<Event> = emptyList()
    /**
     * Null until the first successful load, so a header click before then opens nothing.
     */
    private var regionFacet: RegionNestedCheckboxFacet? = null

    /**
     * remote = false lets the interactor answer from its cache, while retry and refresh pass true
     * to go to the server.
     */
    fun start() = load(false)

    fun stop() {}

    fun retry() = load(true)

    fun refresh() = load(true)

    fun onHeaderClicked() {
        regionFacet?.let { view.showRegionFilter(it) }
    }

    fun onDialogDismissed() = showAuctions()

    fun openAuctionDetails(event: Event) {
        SearchResultsFragment()
            .withSearchSession(SearchConfig().setSaleNumber(event.saleNumber).setSaleEventGuid(event.saleEventId))
            .openEquipmentTab()
    }

    private fun load(remote: Boolean) {
        view.showProgress()
        interactor.loadAuctions(remote, object : SilentResourceCallback<SearchEvents>(lifecycleOwner, ApiMethod.GetAuctions) {
            override fun onSuccess(value: SearchEvents, exception: ApiException?) {
                events = value.filteredEvents
                // The facet built so far is handed back in along with the regions picked from this
                // response.
                regionFacet = RegionFacetBuilder.createRegionFacet(
                    regionFacet,
                    RegionFacetBuilder.selectRegions(value.regions),
                    interactor.facetConfigProvider
                )
                view.hideProgress()
                view.hideStatus()
                showAuctions()
            }

            override fun onError(value: SearchEvents?, exception: ApiException, exceptionActionLog: ExceptionActionLog) {
                view.hideProgress()
                // Shows the underlying cause when there is one, else the ApiException itself.
                view.showError(exception.cause ?: exception)
            }
        })
    }

    private fun showAuctions() {
        val data = regionFacet?.dataManager
        val items = data?.items ?: emptyList()
        // Zero when there is no facet or it has no items; otherwise the count of selected leaves,
        // so three ticked regions give 3.
        val filterCount = if (data != null && data.items.isNotEmpty()) data.root.getSelectedLeaves().size else 0
        view.showAuctions(EventFilter.filterByItems(events, items).map { EventListItem(it, false) }, filterCount)
    }
}
