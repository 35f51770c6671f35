/*
 * Notified with both the previous and the new SearchResultLayout when the layout changes.
 */
package app.search2

interface ViewTypeListener {
    fun onViewTypeChanged(oldViewType: SearchResultLayout, viewType: SearchResultLayout)
}
