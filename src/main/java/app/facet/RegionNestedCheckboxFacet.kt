/*
 * Shows a location facet as a tree of regions built from config values, where each value is a
 * slash-separated path that gives the item's place in the tree. RegionFacetData indexes the items
 * by value, finds children by depth and parent path, and keeps the set of selected values.
 * RegionItem pushes a selection change down to its children and up to its parent, and two flags
 * stop the change from bouncing back. The intercept flag, the search-pending flag and the last
 * custom region live in the companion, so every instance shares them. applyState switches between
 * a default behavior and an exclusive single-value behavior, and that behavior then builds the
 * query string returned by computeSelectionValue.
 */
package app.facet

import android.content.Context
import android.os.SystemClock
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig
import com.landanor.RitchieBros.event.InterceptSearchEvent
import com.landanor.RitchieBros.search.data.Selection
import com.landanor.RitchieBros.util.hasText

class RegionNestedCheckboxFacet(
    manager: FacetManager,
    strategy: FacetStrategy,
    facetData: FacetConfig,
    facetConfigProvider: FacetConfigProvider
) :
    TreeSelectionBase<RegionNestedCheckboxFacet.RegionFacetData>(
        manager,
        strategy,
        facetData,
        object : TreeSelectionBase.TitleProvider {
            override fun getTitle(selectionCount: Int): String {
                return context().getString(R.string.location_facet_heading)
            }

            override fun getButtonTitle(position: Int): String {
                return context().getString(R.string.location_title_select)
            }

            /**
             * The first Subtitle argument is always empty. The second is the select prompt while
             * nothing is selected, otherwise a fixed "selected" text that does not depend on the
             * count.
             */
            override fun createSubtitle(
                position: Int,
                dataManager: TreeSelectionBase.TreeDataSource
            ): TreeSelectionBase.Subtitle {
                val subtitle: String
                if (dataManager.selected.isEmpty()) {
                    subtitle = getButtonTitle(position)
                } else {
                    subtitle = context()
                        .getString(R.string.location_item_selected)
                }
                return TreeSelectionBase.Subtitle("", subtitle)
            }

            /**
             * The context comes from the constructor's facetConfigProvider, which this anonymous
             * provider captures.
             */
            private fun context(): Context {
                return facetConfigProvider.context
            }
        },
        RegionNestedCheckboxFacet.RegionFacetData()
    ), Titled {
    override lateinit var title: String

    // A snapshot of the two shared companion flags together with the selected values. applyState
    // reads the intercept flag from it to choose which behavior to apply.
    class RegionFacetState(
        private val interceptEnabled: Boolean,
        private val searchPending: Boolean,
        selectedItems: MutableSet<String>
    ) :
        TreeState(selectedItems) {

        fun isSearchPending(): Boolean {
            return searchPending
        }

        val isInterceptEnabled: Boolean
            get() = interceptEnabled
    }

    // Each implementation pairs how the current selection becomes a query value with how a saved
    // state is restored. The two must agree on the shape of the selected set.
    private interface FacetStateBehavior {
        fun describe(regionNestedCheckboxFacet: RegionNestedCheckboxFacet): String?
        fun applyState(regionNestedCheckboxFacet: RegionNestedCheckboxFacet, states: TreeState)
    }

    // Declared inner so each item can reach the enclosing facet's dataManager and return that
    // facet as its owner.
    inner class RegionItem(
        override val name: String,
        override var value: String,
        val code: String
    ) : FacetItem {
        private var selected: Boolean = false

        override fun isSelected(): Boolean = selected

        /**
         * Does nothing when the flag already matches. Otherwise the item sets its own flag, pushes
         * the value to its children, refreshes its parent, and reports the change once the owner's
         * previous active flag is back. Example: selecting "a/b" checks "a/b/c" and "a/b/d" while
         * propagateChildren is off, so those children do not refresh "a/b". Then "a" is refreshed
         * with propagateParent off, so the change to "a" does not push back down into "a"'s other
         * children.
         */
        override fun setSelected(selected: Boolean) {
                if (this.selected != selected) {
                    notifyOwner()
                    runPaused(getOwner()) {
                        this.selected = selected
                        val treeFacetData = dataManager
                        if (hasChildren() && treeFacetData.isPropagatingParent()) {
                            treeFacetData.applyToChildren(this, selected)
                        }
                        if (treeFacetData.containsValue(parentValue) && treeFacetData.isPropagatingChildren()) {
                            treeFacetData.refreshItem(parentValue)
                        }
                    }
                    propagateChange()
                }
            }

        /**
         * Equals the number of slashes, or -1 when there is none. For example, "a/b/c" gives 2 and
         * "a" gives -1. This matches findChildren, where a key "a" looks for depth 1.
         */
        val depth = if (value.contains("/")) value.split('/').size - 1 else -1

        /**
         * For example, "a/b/c" gives "a/b". A top-level value gets the empty string, which
         * containsValue normally rejects, so top-level items refresh no parent.
         */
        val parentValue = if (value.contains("/"))
            value.substring(0, value.lastIndexOf('/'))
        else
            ""

        /**
         * Looked up on first access and then cached, so items added to the data later never appear
         * in a list that has already been computed.
         */
        private var childrenList: List<RegionItem>? = null

        val children: List<RegionItem>
            get() {
                if (childrenList == null) {
                    childrenList = dataManager.findChildren(value)
                }
                return childrenList as List<RegionItem>
            }

        fun hasChildren(): Boolean {
            return children.isNotEmpty()
        }

        /**
         * A leaf counts as fully selected, so refreshing a parent that has no children selects it.
         */
        fun areAllChildrenSelected(): Boolean {
            return if (hasChildren()) children.all { child: RegionItem -> child.isSelected() } else true
        }

        /**
         * Adds this item unless includeDeselected is true. Every recursive call passes false, so
         * all descendants are added in pre-order.
         */
        fun collectLeaves(includeDeselected: Boolean, completeSelectableItems: MutableList<RegionItem>) {
            if (!includeDeselected) {
                completeSelectableItems.add(this)
            }
            if (hasChildren()) {
                for (regionItem in children) {
                    regionItem.collectLeaves(false, completeSelectableItems)
                }
            }
        }

        override fun getOwner(): FacetOwner {
            return this@RegionNestedCheckboxFacet
        }

        /**
         * Returns the topmost selected items. A selected item stands for its whole subtree, so its
         * children are not visited. For example, if "a/b" and all its children are selected, only
         * "a/b" is returned.
         */
        fun getSelectedLeaves(): List<FacetItem> {
            val selectedItems: MutableList<FacetItem> = ArrayList<FacetItem>()
            if (isSelected()) {
                selectedItems.add(this)
            } else if (hasChildren()) {
                for (child in children) {
                    selectedItems.addAll(child.getSelectedLeaves())
                }
            }
            return selectedItems
        }

        /**
         * Works post-order: children are settled first, then each parent is set from them, and the
         * result rises bottom-up. Leaves keep their own flag.
         */
        fun refreshSelection() {
            if (hasChildren()) {
                for (child in children) {
                    child.refreshSelection()
                }
                setSelected(children.all { child: RegionItem -> child.isSelected() })
            }
        }

        override fun toString(): String {
            return name + "(" + code + "): " + value
        }
    }

    class RegionFacetData : TreeSelectionBase.TreeDataSource {

        /**
         * Set to the first config value that has no slash. Reading it before register assigns it
         * throws.
         */
        lateinit var root: RegionItem
        private val selectedValues: HashSet<String> = HashSet<String>()
        private val valuesByKey: MutableMap<String, RegionItem> = HashMap<String, RegionItem>()
        val items: ArrayList<RegionItem> = ArrayList<RegionItem>()

        private var propagateChildren: Boolean = true
        private var propagateParent: Boolean = true

        override val selected: HashSet<String>
            get() = this.selectedValues

        /**
         * Creates one item per config value in config order and indexes it by value, so a repeated
         * value replaces the earlier index entry but both stay in items.
         */
        override fun register(owner: FacetOwner, facetData: FacetConfig) {
            SystemClock.currentThreadTimeMillis()
            var isFirstItem = true
            for (facetValue in facetData.values) {
                val item = (owner as RegionNestedCheckboxFacet)
                    .RegionItem(facetValue.label, facetValue.value, facetValue.code)
                if (isFirstItem) {
                    if (facetValue.value.indexOf("/") < 0) {
                        root = item
                        isFirstItem = false
                    }
                }
                valuesByKey.put(facetValue.value, item)
                items.add(item)
            }
            // The custom region is made again for this owner, so toggling it updates this facet.
            getLastRegion()?.let { (owner as RegionNestedCheckboxFacet).addRegion(it.name, it.code) }
        }

        /**
         * The key's segment count is the depth its children have. For example, key "a/b" has size
         * 2 and matches "a/b/x", whose depth is 2 and whose parent is "a/b".
         */
        fun findChildren(key: String): List<RegionItem> {
            val depth = key.split('/').size
            val filtered: MutableList<RegionItem> = ArrayList<RegionItem>()
            for (item in items) {
                if (item.depth == depth && item.parentValue == key) {
                    filtered.add(item)
                }
            }
            return filtered
        }

        /**
         * A null selection returns every item, including any custom region. A selection holding
         * only the root value returns the root's direct children. With bare values, {"b"} matches
         * every item whose last segment is "b", such as "a/b" and "x/b".
         */
        fun findItems(selection: Set<String>?): List<FacetItem> {
            if (selection == null) {
                return items
            }
            // Without any path in the selection, items are matched by their last path segment
            val containsValuesOnly: Boolean =
                selection.none { value: String -> value.contains("/") }
            if (selection.size == 1 && selection.first() == root.value) {
                return root.children
            }
            val filteredItems: MutableList<RegionItem> = ArrayList<RegionItem>()
            for (item in items) {
                val checkVal =
                    if (containsValuesOnly) item.value.split('/').last() else item.value
                if (selection.contains(checkVal)) {
                    filteredItems.add(item)
                }
            }
            return filteredItems
        }

        /**
         * The non-null assertion throws for a key that was never registered, for example the
         * custom "-1" region, which is kept only in items.
         */
        override fun getItem(key: String): RegionItem {
            return valuesByKey.get(key)!!
        }

        override fun findItem(key: String): RegionItem? {
            return valuesByKey.get(key)
        }

        fun containsValue(key: String): Boolean {
            return valuesByKey.containsKey(key)
        }

        /**
         * Clears only the value set. Items keep their checked flags.
         */
        fun clearSelection() {
            selected.clear()
        }

        fun selectItem(regionSelectableItem: RegionItem) {
            selected.add(regionSelectableItem.value)
        }

        /**
         * Flips the value in the selected set without touching the item's own flag, and sets the
         * shared intercept flag to match. Adding a value while a search is pending posts a sticky
         * InterceptSearchEvent to the facet's manager.
         */
        fun toggleItem(regionNestedCheckboxFacet: RegionNestedCheckboxFacet, regionSelectableItem: RegionItem) {
            regionSelectableItem.notifyOwner()
            if (selected.contains(regionSelectableItem.value)) {
                selected.remove(regionSelectableItem.value)
                setInterceptEnabled(false)
            } else {
                selected.add(regionSelectableItem.value)
                setInterceptEnabled(true)
                if (isSearchPending()) {
                    InterceptSearchEvent(regionNestedCheckboxFacet.manager).postSticky()
                }
            }
            regionSelectableItem.propagateChange()
        }

        /**
         * Child changes must not refresh this parent one by one halfway through the loop, because
         * the parent is already being set explicitly.
         */
        fun applyToChildren(parent: RegionItem, isSelected: Boolean) {
            propagateChildren = false

            for (child in parent.children) {
                child.setSelected(isSelected)
            }
            propagateChildren = true
        }

        /**
         * Stops the parent's new flag from cascading back down and overwriting a partial selection
         * among its children.
         */
        fun refreshItem(key: String) {
            propagateParent = false
            val item = getItem(key)
            item.setSelected(item.areAllChildrenSelected())
            propagateParent = true
        }

        fun isPropagatingParent(): Boolean {
            return propagateParent
        }

        fun isPropagatingChildren(): Boolean {
            return propagateChildren
        }
    }

    // Replaces the previously added custom region, which uses "-1" as its value
    fun addRegion(regionName: String, regionCode: String): RegionItem {
        // The contains check compares item references. Another instance's lastRegion is therefore
        // not found here, and the new region is simply appended.
        val dataManager = dataManager as RegionFacetData
        if (dataManager.items.contains(lastRegion)) {
            dataManager.items.remove(lastRegion)
        }
        // Its value has no slash, so it has depth -1 and is never anyone's child. It is also not
        // indexed in valuesByKey.
        val region = RegionItem(regionName, "-1", regionCode)
        // lastRegion is held in the companion, so this region is the one that register adds again
        // for later instances.
        lastRegion = region
        dataManager.items.add(region)
        return region
    }

    fun updateSearchPending(pending: Boolean) {
        setSearchPending(pending)
    }

    fun updateInterceptEnabled(interceptEnabled: Boolean) {
        setInterceptEnabled(interceptEnabled)
    }

    override fun onReset() {
        val dataManager = dataManager as RegionFacetData

        // The custom region's value is dropped from the set before the base reset runs.
        dataManager.selected.remove("-1")
        super.onReset()
    }

    override fun computeSelectionValue(): String? {
        return behavior.describe(this)
    }

    // First re-derives every parent from its children while the facet is active. When intercept is
    // off, the value set is rebuilt only from the topmost selected items. When intercept is on,
    // the values already in the set, such as an exclusive value or "-1", are kept and the tree's
    // values are added to them.
    override fun apply(value: String, responseSuccessful: Boolean) {
        runPaused(
            this
        ) {
            val dataManager = this.dataManager as RegionFacetData

            dataManager.root.refreshSelection()
        }
        if (!isInterceptEnabled()) {
            dataManager.selected.clear()
        }

        val treeFacetData = dataManager as RegionFacetData
        for (regionItem in treeFacetData.root.getSelectedLeaves()) {
            treeFacetData.selected.add(regionItem.value)
        }
        setModified(!treeFacetData.selected.isEmpty())
        notifyModifiedChanged()
    }

    override fun getState(): TreeState {
            return RegionFacetState(
                isInterceptEnabled(),
                isSearchPending(),
                dataManager.selected
            )
        }

    override fun applyState(states: TreeState) {
            val regionState = states as RegionFacetState
            // The chosen behavior stays in use after this call, so later computeSelectionValue
            // calls describe the selection in the same way.
            behavior = if (regionState.isInterceptEnabled) exclusiveBehavior else defaultBehavior
            behavior.applyState(this, regionState)
        }

    private var behavior: FacetStateBehavior = defaultBehavior

    // These fields are per process, not per facet, so every instance reads and writes the same
    // flags and the same custom region.
    companion object helper {
        private var searchPending: Boolean = false
        private var lastRegion: RegionItem? = null
        private var interceptEnabled: Boolean = false

        fun isInterceptEnabled(): Boolean {
            return interceptEnabled
        }

        fun isSearchPending(): Boolean {
            return searchPending
        }


        fun setInterceptEnabled(b: Boolean) {
            interceptEnabled = b
        }

        fun setSearchPending(b: Boolean) {
            searchPending = b
        }


        fun getLastRegion(): RegionItem? {
            return lastRegion
        }

        // Runs the block with the owner marked active, then restores the previous flag
        private fun runPaused(facetOwner: FacetOwner, runContinuation: (FacetOwner) -> Unit) {
            val previousActiveValue = facetOwner.isActive()
            facetOwner.setActive(true)
            runContinuation(facetOwner)
            facetOwner.setActive(previousActiveValue)
        }

        /**
         * Builds a state from a Selection's item values, using whatever the shared flags hold at
         * that moment.
         */
        fun createState(selection: Selection): RegionFacetState {
            val selectedValues: MutableSet<String> = HashSet<String>()
            for (selectionItem in selection.items) {
                selectedValues.add(selectionItem.value)
            }
            return RegionFacetState(this.isInterceptEnabled(), this.isSearchPending(), selectedValues)
        }

        private val defaultBehavior: FacetStateBehavior = object : FacetStateBehavior {
            // An empty set gives null. A set holding only the root expands to the second segments
            // of the root's children: with root "w" and children "w/na" and "w/eu", the result is
            // "na,eu". Otherwise the result joins each value's last segment, so {"w/na/ca","w/eu"}
            // gives "ca,eu". Order follows HashSet iteration.
            override fun describe(regionNestedCheckboxFacet: RegionNestedCheckboxFacet): String? {
                val treeFacetData = regionNestedCheckboxFacet.dataManager as RegionFacetData
                var regionValueQualifier: String? = null
                val selection: MutableSet<String> = treeFacetData.selected

                if (selection.isEmpty()) {

                    regionValueQualifier = null
                } else if (selection.size == 1 && selection.contains(treeFacetData.root.value)) {

                    val regions: MutableSet<String> = HashSet<String>()
                    for (regionItem in treeFacetData.root.children) {
                        regions.add(regionItem.value.split("/")[1])
                    }
                    regionValueQualifier = regions.joinToString(",") { path: String ->
                        path.split('/').last()
                    }
                } else {

                    regionValueQualifier = selection.joinToString(",") { path: String ->
                        path.split('/').last()
                    }
                }
                return regionValueQualifier
            }

            // Turns intercept off, unchecks every item, then checks each match. Only the values of
            // the matched items go into the set, even though checking an item also checks its
            // children.
            override fun applyState(regionNestedCheckboxFacet: RegionNestedCheckboxFacet, states: TreeState) {
                val dataManager = regionNestedCheckboxFacet.dataManager as RegionFacetData
                setInterceptEnabled(false)
                runPaused(
                    regionNestedCheckboxFacet
                ) {
                    dataManager.selected.clear()
                    for (item in dataManager.findItems(null)) {
                        item.setSelected(false)
                    }
                    for (item in dataManager.findItems(states.selected)) {
                        item.setSelected(true)
                        dataManager.selected.add(item.value)
                    }
                }
                regionNestedCheckboxFacet.setModified(!dataManager.selected.isEmpty())
            }
        }

        private val exclusiveBehavior: FacetStateBehavior = object : FacetStateBehavior {
            // Uses only the first value in HashSet iteration order. Any other values in the set
            // are ignored.
            override fun describe(regionNestedCheckboxFacet: RegionNestedCheckboxFacet): String? {
                val treeFacetData = regionNestedCheckboxFacet.dataManager as RegionFacetData
                val selection: MutableSet<String> = treeFacetData.selected

                return if (!selection.isEmpty()) selection.first().split('/').last() else null
            }

            // Turns intercept on and unchecks every item. It then stores only the first saved
            // value as it is, without looking for an item that matches it. The modified flag is
            // set only when hasText accepts that value; otherwise it is left as it was.
            override fun applyState(regionNestedCheckboxFacet: RegionNestedCheckboxFacet, states: TreeState) {
                val dataManager = regionNestedCheckboxFacet.dataManager as RegionFacetData
                setInterceptEnabled(true)
                dataManager.selected.clear()
                for (item in dataManager.findItems(null)) {
                    item.setSelected(false)
                }
                if (!states.selected.isEmpty() && hasText(states.selected.first())) {
                    dataManager.selected.add(states.selected.first())
                    regionNestedCheckboxFacet.setModified(
                        !dataManager.selected.isEmpty()
                    )
                }
            }
        }
    }
}
