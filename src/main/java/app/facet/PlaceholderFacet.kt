/*
 * A facet with no state: getState returns a fresh inactive EmptyState, applying or resetting does
 * nothing, and its selection value is always null.
 */
package app.facet

import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig

class PlaceholderFacet(
    manager: FacetManager,
    strategy: FacetStrategy,
    facetData: FacetConfig
) : AbstractFacet<PlaceholderFacet.EmptyState>(manager, strategy, facetData) {

    override fun getState(): EmptyState = EmptyState()

    override fun applyState(states: EmptyState) {}

    override fun computeSelectionValue(): String? = null

    override fun onReset() {}

    class EmptyState : FacetState(false)
}
