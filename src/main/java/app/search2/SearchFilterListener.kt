/*
 * Callback that receives the SearchFilterOption that was chosen.
 */
package app.search2

interface SearchFilterListener {
    fun onFilterSelected(filter: SearchFilterOption)
}
