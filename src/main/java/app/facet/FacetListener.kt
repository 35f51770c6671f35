/*
 * Receives facet change, visibility and modified callbacks, and every method defaults to doing
 * nothing.
 */
package app.facet

interface FacetListener {
  @Suppress("UNUSED_PARAMETER")
  fun onFacetChanged(facet: AbstractFacet<*>) {}
  @Suppress("UNUSED_PARAMETER")
  fun onFacetVisibilityChanged(facet: AbstractFacet<*>, visible: Boolean) {}

  @Suppress("UNUSED_PARAMETER")
  fun onFacetModifiedChanged(facet: AbstractFacet<*>, modified: Boolean) {}
}
