/*
 * Declares what the facet screen asks of its presenter: applying, clearing, sorting, loading,
 * refreshing and stopping.
 */
package app.search3

import app.facet.FacetManager
import base.BaseView

interface FacetPresenter : BaseView {
    fun applySelection(facetSearchConfig: SearchConfig)
    fun clear()
    fun setSort(sort: String?, facetManager: FacetManager?)
    fun setLoading(loading: Boolean)
    fun refresh(force: Boolean)
    fun stop()
}
