package app.dalleLia

import app.listing.ListItem2

/**
 * Star projections let one list hold item kinds with different type arguments.
 */
interface ResultListView {
    fun showItems(items: List<ListItem2<*, *>>)
}
