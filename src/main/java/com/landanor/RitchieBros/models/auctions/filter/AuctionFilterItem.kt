/*
 * Builds a tree node for auction filter choices through chained setters, and keeps each node's
 * checked state in step with its AuctionFilter tag. Checking can cascade down to children, and
 * unchecking can also climb through parents.
 */
package com.landanor.RitchieBros.models.auctions.filter

class AuctionFilterItem {
    lateinit var tag: Any
    var depth: Int = 0
    lateinit var name: String
    var subItems: List<AuctionFilterItem> = ArrayList()
    private var parent: AuctionFilterItem? = null
    var checkable = true

    fun withCheckable(checkable: Boolean): AuctionFilterItem {
        this.checkable = checkable
        return this
    }

    /**
     * Does nothing when not checkable. Children get validateParent false so they do not call back
     * up into this node. Tag must be an AuctionFilter here, or the final cast throws.
     */
    fun withChecked(isChecked: Boolean, changeAllSubItems: Boolean, validateParent: Boolean): AuctionFilterItem {
        if (checkable) {
            if (changeAllSubItems) {
                subItems.forEach {
                    if (it.tag is AuctionFilter) {
                        it.withChecked(isChecked, changeAllSubItems = true, validateParent = false)
                    }
                }
            }

            // Only unchecking climbs. The parent is called with changeAllSubItems false, so its
            // other children keep their state, and validateParent true carries the unchecking on
            // to the root.
            if (parent != null && !isChecked && validateParent) {
                parent?.withChecked(isChecked, false, true)
            }

            (tag as AuctionFilter).withSelected(isChecked)
        }
        return this
    }

    fun withDepth(depth: Int): AuctionFilterItem {
        this.depth = depth
        return this
    }

    fun withName(name: String): AuctionFilterItem {
        this.name = name
        return this
    }

    fun withParent(parent: AuctionFilterItem): AuctionFilterItem {
        this.parent = parent
        return this
    }

    fun withSubItems(subItems: List<AuctionFilterItem>) {
        this.subItems = subItems
    }

    fun withTag(tag: Any): AuctionFilterItem {
        this.tag = tag
        return this
    }
}
