package app.dalleLia

import app.listing.ListItem2

/**
 * One list holds items of every kind.
 */
interface ResultListView {
    fun showItems(items: List<ListItem2>)
}
