/*
 * A FacetStrategy whose four callbacks do nothing; it is open, so subclasses override only those
 * they need.
 */
package app.facet

internal open class NoOpStrategy : FacetStrategy {
    override fun onUpdate(owner: AbstractFacet<*>) {}
    override fun onFieldChanged(owner: AbstractFacet<*>, field: String, value: Boolean) {}
    override fun onRegister(owner: AbstractFacet<*>) {}
    override fun onRelatedFieldChanged(owner: AbstractFacet<*>, field: String, value: Boolean) {}
}
