/*
 * A facet item that keeps its own selected flag and reports real changes to its owner.
 */
package app.facet

data class DefaultSelectableItem(
    private val owner: FacetOwner,
    override val name: String,
    override var value: String,
) : FacetItem {

    private var selected = false

    override fun setSelected(selected: Boolean) {
        // An equal value returns early, so repeated calls cause no notifications; notifyOwner runs
        // before the new flag is stored, propagateChange after.
        if (this.selected != selected) {
            notifyOwner()
            this.selected = selected
            propagateChange()
        }
    }

    override fun isSelected(): Boolean = selected

    override fun getOwner(): FacetOwner = owner

}
