/*
 * Writes a text event's content into a search-term facet and refreshes it; a null event leaves an
 * empty term.
 */
package com.landanor.RitchieBros.views.facet

import app.facet.AbstractFacet
import app.facet.SearchTermFacet
import app.focus.FacetRefEvent
import app.focus.FieldTextEvent

internal object FacetTextUpdater :
    Function3<FacetRefEvent<*>, FieldTextEvent?, AbstractFacet<*>?, Unit> {
    override fun invoke(facetRef: FacetRefEvent<*>, event: FieldTextEvent?, facet: AbstractFacet<*>?) {
        (facet as SearchTermFacet).also {
            it.searchTerm = event?.text.orEmpty()
            it.refresh()
        }
    }
}
