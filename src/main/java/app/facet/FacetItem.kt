package app.facet

/**
 * One selectable entry of a facet (a checkbox, a tree node, a sort option), with its display name
 * and the value sent in the search request.
 */
interface FacetItem {
    val name: String
    var value: String

    fun getOwner(): FacetOwner

    fun isSelected(): Boolean

    fun setSelected(selected: Boolean)

    /**
     * Called before the selected flag changes; nothing by default.
     */
    fun notifyOwner() {}

    /**
     * Called after the selected flag changed: the owner applies the new selection unless it is
     * active, i.e. itself the source of the change.
     */
    fun propagateChange() {
        val owner = getOwner()
        if (!owner.isActive()) {
            owner.apply(value, isSelected())
        }
    }
}
