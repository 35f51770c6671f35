/*
 * A facet whose options come from the config values and can each be toggled on or off. onInit
 * builds the items once, and selectedCount tracks how many are on, so the modified flag and
 * snapshots need no rescan. applyState sets all flags from a saved SelectionState, while apply
 * adjusts the count after a single toggle. During applyState the updating flag makes isActive
 * report true. The selection is reported as a sorted, comma-joined list of item values.
 */
package app.facet

import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig
import com.landanor.RitchieBros.api.datamodel.hawk.FacetValue

open class MultiSelectFacet(
    manager: FacetManager,
    strategy: FacetStrategy,
    facetData: FacetConfig,
    override val title: String
) : AbstractFacet<MultiSelectFacet.SelectionState>(manager, strategy, facetData), FacetOwner, Titled {

    private lateinit var items: MutableList<FacetItem>
    private var updating = false
    private var selectedCount = 0

    /**
     * Subclasses can override these two to drop config values or build other item types.
     */
    open fun shouldInclude(rawValue: FacetValue): Boolean = true
    open fun createItem(rawValue: FacetValue): FacetItem = DefaultSelectableItem(this, rawValue.label, rawValue.value)

    fun getItems(): List<FacetItem> = items

    override fun applyState(states: SelectionState) {
        setActive(true)
        selectedCount = 0
        // Counts requested values still waiting for a matching item; once zero, the rest are
        // cleared without a lookup. Example: values {a,b}, items a,b,c: a and b are selected,
        // remaining reaches 0, c is cleared and selectedCount ends at 2.
        var remaining = states.selectedValues.size
        for (item in getItems()) {
            when (remaining) {
                0 -> {
                    item.setSelected(false)
                }
                else -> {
                    item.setSelected(states.selectedValues.contains(item.value))
                    if (item.isSelected()) {
                        selectedCount++
                        remaining--
                    }
                }
            }
        }
        setActive(false)
        setModified(selectedCount > 0)
    }

    /**
     * Counts one up or down per toggle, so each call must follow a real selection change. Listeners
     * then hear of the new state (the filter screen runs the search again) and modified flag.
     */
    override fun apply(value: String, selected: Boolean) {
        when {
            selected -> selectedCount++
            !selected -> selectedCount--
        }
        setModified(selectedCount > 0)
        refresh()
    }

    override fun isActive(): Boolean = updating

    override fun deactivate() {
        notifyStateChanged()
    }

    override fun computeSelectionValue(): String? {
        // Example: selected items b and a give "a,b"; an unmodified facet gives null.
        if (!isModified()) return null
        return getItems()
            .filter { it.isSelected() }
            .map { it.value }
            .sorted()
            .joinToString(",")
    }

    override fun setActive(value: Boolean) {
        this.updating = value
    }

    override fun getState(): FacetState = if(!isModified()) EMPTY_STATE else
        SelectionState(getItems(), selectedCount)

    override fun onInit() {
        items = ArrayList<FacetItem>(facetConfig.values.size)
        facetConfig.values
            .filter { shouldInclude(it) }
            .forEach {
                items.add(createItem(it))
            }
        if (items.isEmpty()) setVisible(false)
    }

    class SelectionState : FacetState {
        constructor() : super(false)
        constructor(items: List<FacetItem>, count: Int) :
                super(count > 0) {
            forFirstSelected(items, count) {
                selectedValues.add(it.value)
            }
        }

        constructor(selectedStates: Set<String>) :
                super(selectedStates.isNotEmpty()) {
            selectedValues.addAll(selectedStates)
        }

        val selectedValues = HashSet<String>()

        fun containsValue(value: String): Boolean {
            return selectedValues.contains(value)
        }
    }

    override fun onReset() {
        // applyState ends by clearing the flag, so the earlier value is put back afterwards.
        val active = isActive()
        setActive(true)
        // An empty set clears every item and leaves the facet unmodified.
        applyState(SelectionState(HashSet<String>()))
        setActive(active)
    }

    companion object {
        private val EMPTY_STATE = SelectionState(mutableListOf<FacetItem>(), 0)

        // Passes the selected items to onItemFound, stopping once count of them were found.
        fun forFirstSelected(
            items: List<FacetItem>,
            count: Int,
            onItemFound: (FacetItem) -> Unit
        ) {
            var selectedCount = count
            for (item in items) {
                if (item.isSelected()) {
                    onItemFound(item)
                    selectedCount--
                }
                // Checked after each item, so the loop stops right after the count-th selected
                // item.
                if (selectedCount == 0) break
            }
        }
    }
}
