/*
 * Hooks AbstractFacet delegates to: onRegister at init, onUpdate from updateFacet, and
 * field-change callbacks.
 */
package app.facet

interface FacetStrategy {
  fun onUpdate(facet: AbstractFacet<*>)

  fun onFieldChanged(facet: AbstractFacet<*>, field: String, modified: Boolean)

  fun onRelatedFieldChanged(facet: AbstractFacet<*>, field: String, modified: Boolean)

  fun onRegister(facet: AbstractFacet<*>)
}
