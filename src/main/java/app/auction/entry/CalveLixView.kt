package app.auction.entry

import app.listing.ListItem2

/**
 * A step of the enter-auction dialog as CalveLixPresenter drives it.
 */
interface CalveLixView {
    fun setItems(items: List<ListItem2>)

    fun hideLoading()

    fun selectAccount(position: Int)
}
