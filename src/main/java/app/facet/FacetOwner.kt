package app.facet

/**
 * A facet that owns selectable items: items report their selection changes to it through apply,
 * unless the owner is active (busy changing its items itself).
 */
interface FacetOwner {
    fun apply(value: String, selected: Boolean)

    fun isActive(): Boolean

    fun setActive(active: Boolean)

    fun deactivate()
}
