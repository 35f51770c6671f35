/*
 * Orders the items of a facet for display. sortFacetItems is the entry point: axle-configuration
 * facets go through selectSortFunction, and every other facet gets a copy sorted by name.
 * selectSortFunction picks one of four list builders by field name. Three of them put selected
 * items ahead of unselected ones, using comparator objects that read an optional selection state;
 * the sale-number builder folds selection into a day-based priority instead. None of the builders
 * reorders the list passed in; each returns a new list.
 */
package facet

import app.facet.AbstractFacet
import app.facet.MultiSelectFacet
import app.facet.FacetField
import app.facet.FacetItem
import app.facet.FacetGroup

/**
 * Helper-Klasse zum Sortieren von FacetItems innerhalb einer Facette.
 */
object FacetSorter {

    /**
     * Sortiert die Items einer Facette basierend auf generischen Regeln.
     *
     * @param facet [CheckboxFacet], das sortiert werden soll.
     * @return Eine sortierte Liste von [FacetItem].
     */
    fun sortFacetItems(facet: MultiSelectFacet): MutableList<FacetItem> {
        // Only AXLE_CONFIG goes through selectSortFunction, and it gets a fresh
        // CheckboxFacetState() rather than null. Every other field is sorted by name on a copy, so
        // facet.getItems() is never reordered.
        return if (facet.fieldName == FacetField.AXLE_CONFIG.field) {
            val sortFunction = selectSortFunction(facet)
            // The state passed here is newly constructed, so selection ordering depends only on
            // whatever a default SelectionState reports as selected.
            sortFunction(facet.getItems(), MultiSelectFacet.SelectionState()).toMutableList()
        } else {
            // Builds an index-by-index copy before sorting, so the facet's own item list keeps its
            // order.
            MutableList(facet.getItems().size) { facet.getItems()[it] }.apply { sortWith { a, b -> NameComparator(a, b) } }
        }
    }

    /**
     * Any field not listed falls to the default builder. Every returned function accepts a null
     * state, meaning no selection ordering.
     */
    fun selectSortFunction(
        facet: AbstractFacet<*>
    ): (List<FacetItem>, MultiSelectFacet.SelectionState?) -> List<FacetItem> = when (facet.fieldName) {
        FacetField.SALE_NUMBER.field -> ::createSaleNumberSortedList
        FacetField.CAB_STYLE.field -> ::createAlphabeticalSortedList
        FacetField.AXLE_CONFIG.field -> ::createAlphanumericalSortedList
        else -> ::createDefaultSortedList
    }

    private fun createAlphanumericalSortedList(
        items: List<FacetItem>, selectionState: MultiSelectFacet.SelectionState?
    ): List<FacetItem> {
        // Selection is applied twice here: once by the wrapper and once inside
        // SelectedFirstComparator. Both put a selected item first, so they agree.
        return sortWithComparator(items, selectionState, SelectedFirstComparator(selectionState))
    }

    private fun createAlphabeticalSortedList(
        items: List<FacetItem>, selectionState: MultiSelectFacet.SelectionState?
    ): List<FacetItem> = sortWithComparator(items, selectionState, AlphabeticalComparator)

    private fun createDefaultSortedList(
        items: List<FacetItem>, selectionState: MultiSelectFacet.SelectionState?
    ): List<FacetItem> {
        // With no state, the original order is kept unchanged.
        if (selectionState == null) return ArrayList(items)

        // There are two passes over the same input: selected items first, then the rest, each in
        // input order. For example, [a, b, c] with only c selected gives [c, a, b].
        val sortedItems = ArrayList<FacetItem>(items.size)
        items.forEach {
            if (selectionState.containsValue(it.value)) {
                sortedItems.add(it)
            }
        }
        items.forEach {
            if (!selectionState.containsValue(it.value)) {
                sortedItems.add(it)
            }
        }
        return sortedItems
    }

    private fun createSaleNumberSortedList(
        items: List<FacetItem>,
        selectionState: MultiSelectFacet.SelectionState?
    ): List<FacetItem> {
        // Every item must be a SaleNumberSelectableItem, or the cast throws ClassCastException.
        val entries = items.mapTo(ArrayList<FacetGroup.SaleNumberSelectableItem>(items.size)) {
            it as FacetGroup.SaleNumberSelectableItem
        }
        val saleNumberComparator = SaleNumberComparator(selectionState)

        entries.sortWith { a, b ->
            saleNumberComparator(a, b)
        }

        return entries
    }

    private fun sortWithComparator(
        items: List<FacetItem>,
        selectionState: MultiSelectFacet.SelectionState?,
        comparator: (FacetItem, FacetItem) -> Int
    ): MutableList<FacetItem> {
        // The list is copied so the caller's list is left untouched by sortWith.
        val sortedItems = ArrayList(items)
        val finalComparator = SelectedFirstWrapper(selectionState, comparator)

        sortedItems.sortWith { a, b ->
            finalComparator(a, b)
        }

        return sortedItems
    }

    /**
     * Adapts any comparator so that selected items sort before unselected ones, and the wrapped
     * comparator only decides within each group.
     */
    private class SelectedFirstWrapper(
        private val selectionState: MultiSelectFacet.SelectionState?,
        private val comparator: (FacetItem, FacetItem) -> Int
    ) : (FacetItem, FacetItem) -> Int {
        override fun invoke(a: FacetItem, b: FacetItem): Int {
            // Without a state, this is just the wrapped comparator.
            if (selectionState == null) return comparator(a, b)
            val selectedValues = selectionState.selectedValues

            return when {
                selectedValues.contains(a.value) && selectedValues.contains(b.value) -> comparator(a, b)
                selectedValues.contains(a.value) -> -1
                selectedValues.contains(b.value) -> 1
                else -> comparator(a, b)
            }
        }
    }

    /**
     * Puts selected items first, then compares names character by character, with digits weighted
     * up.
     */
    private class SelectedFirstComparator(
        private val selectionState: MultiSelectFacet.SelectionState?
    ) : (FacetItem, FacetItem) -> Int {
        override fun invoke(a: FacetItem, b: FacetItem): Int {
            // This is true only when exactly one of the two items is selected, so that one goes
            // first.
            val cmpSelected = a.compareBySelection(selectionState, b)
            return if (cmpSelected) {
                if (selectionState?.selectedValues?.contains(a.value) == true) {
                    -1
                } else 1
            } else {
                val aString: String = a.name
                val bString: String = b.name
                val minLength = minOf(a.name.length, b.name.length)
                var result = 0

                for (i in 0 until minLength) {
                    val aChar = aString[i]
                    val bChar = bString[i]
                    if (aChar != bChar) {
                        // A digit's char code is multiplied by ten, so at the first differing
                        // position letters sort before digits. 'A' gives 65 and '1' gives
                        // 49*10=490, so "A…" comes before "1…". Between two digits the order stays
                        // numeric, for example '4' gives 520 and '6' gives 540.
                        val aComparable = if (aChar.isDigit()) aChar.code * 10 else aChar.code
                        val bComparable = if (bChar.isDigit()) bChar.code * 10 else bChar.code
                        result = aComparable - bComparable
                        break
                    }
                }

                // If one name is a prefix of the other, the shorter one comes first: "6x4" sorts
                // before "6x4 T".
                if (result == 0 && a.name.length != b.name.length) {
                    result = if (a.name.length < b.name.length) -1 else 1
                }

                result
            }
        }
    }

    /**
     * Orders by priority ascending, then by count descending, then by name.
     */
    private class SaleNumberComparator(
        private val selectionState: MultiSelectFacet.SelectionState?
    ) : (FacetGroup.SaleNumberSelectableItem, FacetGroup.SaleNumberSelectableItem) -> Int {

        override fun invoke(a: FacetGroup.SaleNumberSelectableItem, b: FacetGroup.SaleNumberSelectableItem): Int {
            val priorityA = a.getSortPriority(selectionState)
            val priorityB = b.getSortPriority(selectionState)

            return if (priorityB == priorityA) {
                if (b.count == a.count) a.name.compareTo(b.name)  // Nach Name sortieren, falls der count gleich ist
                else b.count - a.count
            } else {
                a.getSortPriority(selectionState) - b.getSortPriority(selectionState)
            }
        }
    }

    /**
     * Plain String.compareTo is case-sensitive, so uppercase letters sort before lowercase ones.
     */
    private object AlphabeticalComparator : (FacetItem, FacetItem) -> Int {
        override fun invoke(one: FacetItem, two: FacetItem): Int {
            return one.name.compareTo(two.name)
        }
    }

    private object NameComparator : (FacetItem, FacetItem) -> Int {
        override fun invoke(a: FacetItem, b: FacetItem): Int {
            return a.name.compareTo(b.name)
        }
    }

    /**
     * Returns a Boolean, not an ordering: it is the XOR of the two items' membership in
     * selectedValues, and false when the state is null.
     */
    private fun FacetItem.compareBySelection(
        selectionState: MultiSelectFacet.SelectionState?,
        other: FacetItem
    ): Boolean {
        return if (selectionState == null) false
        else selectionState.selectedValues.contains(this.value) xor
                selectionState.selectedValues.contains(other.value)
    }

    private fun FacetGroup.SaleNumberSelectableItem.getSortPriority(
        selectionState: MultiSelectFacet.SelectionState?
    ): Int {
        return if (selectionState == null) {
            dayNumber
        } else {
            if (selectionState.selectedValues.contains(this.value)) {
                dayNumber
            } else {
                // An unselected item's priority is ten times its day. A selected day 3 (priority
                // 3) beats an unselected day 2 (priority 20), but a selected day 30 (priority 30)
                // comes after it.
                dayNumber * 10
            }
        }
    }

}
