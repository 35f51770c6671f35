/*
 * Focus event type for slider facets; refocus is false unless given.
 */
package app.focus

import app.facet.SliderFacet
import java.lang.ref.WeakReference

class ItemFacetEvent(focused: Boolean,
                     facetRef: WeakReference<SliderFacet>,
                     refocus: Boolean = false) :
    FacetRefEvent<SliderFacet>(focused, facetRef, refocus)
