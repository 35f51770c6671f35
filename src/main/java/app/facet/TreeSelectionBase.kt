/*
 * Base for tree-shaped selection facets whose selected keys live in a data source's mutable set,
 * which this facet edits. applyState and onReset raise the active flag while they deselect items
 * and rewrite that set. deactivate announces the resulting state, and onInit registers the facet
 * with the data source.
 */
package app.facet

import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig

abstract class TreeSelectionBase<D : TreeSelectionBase.TreeDataSource>(
    manager: FacetManager,
    strategy: FacetStrategy,
    facetData: FacetConfig,
    val titleProvider: TitleProvider,
    val dataManager: D
) : AbstractFacet<TreeSelectionBase.TreeState>(manager, strategy, facetData), FacetOwner {

    private var updating = false

    /**
     * TreeState copies the set, so later selection changes leave a stored state untouched.
     */
    override fun getState() = TreeState(dataManager.selected)

    override fun applyState(states: TreeState) {
        setActive(true)
        for (item in dataManager.selected) {
            dataManager.findItem(item)?.setSelected(false)
        }
        dataManager.selected.clear()

        // Keys that findItem cannot resolve are left out of the selection, while the modified flag
        // below still follows the requested set.
        for (item in states.selected) {
            dataManager.findItem(item)?.let {
                it.setSelected(true)
                dataManager.selected.add(item)
            }
        }

        setModified(states.selected.isNotEmpty())
        // Unlike onReset, this ends inactive whatever the flag was before.
        setActive(false)
    }

    override fun isActive(): Boolean = updating

    override fun setActive(active: Boolean) {
        updating = active
    }

    override fun deactivate() {
        notifyStateChanged()
    }

    override fun onInit() {
        dataManager.register(this, facetConfig)
    }

    override fun onReset() {
        val wasActive = isActive()
        setActive(true)
        // iterate over a snapshot of the selection
        for (item in dataManager.selected.toList()) {
            dataManager.getItem(item).setSelected(false)
        }
        dataManager.selected.clear()
        // Restoring the earlier flag keeps a reset inside another update from ending that update's
        // active state.
        setActive(wasActive)
    }

    interface TreeDataSource {
        fun findItem(key: String): FacetItem?
        fun register(owner: FacetOwner, facetConfig: FacetConfig)
        fun getItem(key: String): FacetItem
        val selected: MutableSet<String>
    }

    interface TitleProvider {
        fun getTitle(position: Int): String
        fun getButtonTitle(position: Int): String
        fun createSubtitle(position: Int, dataSource: TreeDataSource): Subtitle
    }

    data class Subtitle(val subTitle: String, val btnTitle: String, val isDefault: Boolean = true)

    open class TreeState(_selectedItems: MutableSet<String>) :
        FacetState(_selectedItems.isNotEmpty()) {
        val selected: MutableSet<String> = HashSet(_selectedItems)
    }
}
