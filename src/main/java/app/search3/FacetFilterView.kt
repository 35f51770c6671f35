/*
 * Declares what a presenter calls on the facet filter screen: showing facets with order-by states
 * and highlights, reporting errors, and ending loading.
 */
package app.search3

import app.facet.AbstractFacet
import app.facet.FacetState
import com.landanor.RitchieBros.search.data.SearchResponse
import common.base.BasePresenter
import base.BaseView

interface FacetFilterView<T> : BasePresenter<T, BaseView> {
    fun showFacets(facets: List<AbstractFacet<*>>, orderByStates: Map<String, FacetState>, highlights: SearchResponse, showSuggestions: Boolean, showDisabled: Boolean)
    fun showError(code: Int, message: String)
    fun hideLoading()
}
