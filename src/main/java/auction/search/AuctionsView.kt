package auction.search

import app.facet.RegionNestedCheckboxFacet
import com.landanor.RitchieBros.models.ListItem

/**
 * The auction calendar screen as its presenter drives it.
 */
interface AuctionsView {
    /** Shows the auctions; [filterCount] is the number of regions the list is narrowed to. */
    fun showAuctions(list: List<@JvmSuppressWildcards ListItem>, filterCount: Int)

    fun showError(throwable: Throwable)

    fun showProgress()

    fun hideProgress()

    fun hideStatus()

    fun showRegionFilter(regionFacet: RegionNestedCheckboxFacet)
}
