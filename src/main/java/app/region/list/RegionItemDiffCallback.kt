/*
 * Tells DiffUtil how two region item lists differ, treating two items as equal only when they are
 * the same instance.
 */
package app.region.list

import common.util.BaseDiffCallback

class RegionItemDiffCallback(
        oldList: List<RegionListItem>,
        newList: List<RegionListItem>
) : BaseDiffCallback<RegionListItem>(oldList, newList) {

    /**
     * Identity and contents share one test, so an equal but new instance counts as a removal plus
     * an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areContentsTheSame(oldItemPosition, newItemPosition)
    }

    // Items are compared by identity
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] === newList[newItemPosition]
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}
