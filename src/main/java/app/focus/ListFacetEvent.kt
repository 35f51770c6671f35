/*
 * Open focus event type for search-term facets; refocus is false unless given.
 */
package app.focus

import app.facet.SearchTermFacet
import java.lang.ref.WeakReference

open class ListFacetEvent(focused: Boolean,
                     facetRef: WeakReference<SearchTermFacet>,
                          refocus: Boolean = false) :
    FacetRefEvent<SearchTermFacet>(focused, facetRef, refocus)
