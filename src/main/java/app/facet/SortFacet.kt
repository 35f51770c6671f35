/*
 * Holds the chosen sort order for results as a facet, with one selectable item for each ascending
 * option present in its config. Setting sortOption selects the matching item and, for a descending
 * option, switches the formatter so items apply the descending parameter name. The facet counts as
 * modified unless the option is the default. The updating flag, also exposed as isActive, silences
 * notifications and stops items from calling apply back while the facet changes its own selection.
 * buildSortConfig builds a config of this shape, tagging the preselected value with the label that
 * onInit looks for.
 */
package app.facet

import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig
import com.landanor.RitchieBros.api.datamodel.hawk.FacetValue

class SortFacet(manager: FacetManager, strategy: FacetStrategy, facetData: FacetConfig, override val title: String, private val stringProvider: StringProvider): AbstractFacet<SortFacet.SortState>(manager, strategy, facetData), FacetOwner, Titled {

    /**
     * Enabled for any option other than the default.
     */
    class SortState(val value: SortOption) : FacetState(value != SortOption.BEST_MATCH)

    /**
     * Resolves string resource ids to labels.
     */
    interface StringProvider {
        fun getString(stringId: Int): String
    }

    class SelectableItem (private val owner: SortFacet, override val name: String, override var value: String) : FacetItem {
        private var selected = false

        override fun getOwner(): SortFacet {
            return owner
        }

        override fun isSelected(): Boolean {
            return selected
        }

        /**
         * Only a real change notifies and propagates, and propagation runs for a deselect as well
         * as a select.
         */
        override fun setSelected(selected: Boolean) {
            if(this.selected != selected)
            {
                notifyOwner()
                this.selected = selected
                propagateChange()
            }
        }

        override fun propagateChange() {
            if(!owner.isActive()) {
                // When the facet is not updating, applies the item's parameter name through the
                // current formatter. With a descending order in effect, "manufactureYear_asc"
                // applies as "manufactureYear_desc".
                owner.apply(owner.currentFormatter.invoke(value), isSelected())
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectableItem) {
                return false
            }
            if (owner != other.owner) {
                return false
            }
            if (name != other.name) {
                return false
            }
            if (value != other.value) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // Combines the same three fields that equals compares.
            return ((owner.hashCode() * 31 + name.hashCode()) * 31) + value.hashCode()
        }

        override fun toString(): String {
            return "DefaultSelectableItem(owner=$owner, name=$name, value=$value)"
        }
    }

    private var updating = false
    private val identityFormatter = { paramName: String -> paramName }
    /**
     * Unknown names map to the default option, whose toDesc returns itself.
     */
    private val descendingFormatter =  {paramName :String -> SortOption.fromParamName(paramName).toDesc().paramName}
    private var currentFormatter = identityFormatter
    private val availableOptions: MutableSet<SortOption> = HashSet<SortOption>()
    val items: MutableList<FacetItem> = ArrayList()

    companion object {
        private val defaultState: SortState = SortState(SortOption.BEST_MATCH)

        private fun formatLabel(option: SortOption, facet: SortFacet): String {
            return facet.stringProvider.getString(option.stringId)
        }

        // Requires a non-empty rawFacets and a non-null "sort" entry in customFacetsMap; otherwise
        // a NullPointerException is thrown.
        fun buildSortConfig(rawFacets: List<FacetConfig>, customFacetsMap: HashMap<String, String?>, sorting: Map<String, Any>, facetConfigProvider: FacetConfigProvider): FacetConfig {
            val iterator = rawFacets.iterator()
            var minFacet: FacetConfig? = null
            if (iterator.hasNext()) {
                minFacet = iterator.next()
                if (iterator.hasNext()) {
                    var sortOrder = minFacet.sortOrder
                    do {
                        val candidate = iterator.next()
                        val candidateSortOrder = candidate.sortOrder
                        // The strict comparison keeps the first of equal minimums: orders 30, 20,
                        // 20 select the first 20.
                        if (sortOrder > candidateSortOrder) {
                            minFacet = candidate
                            sortOrder = candidateSortOrder
                        }
                    } while (iterator.hasNext())
                }
            }

            val facet = minFacet!!
            // Ten below the smallest order, so the sort facet orders ahead of all the given
            // facets; the example above gives 10.
            val sortOrder = facet.sortOrder - 10
            val list = ArrayList<FacetValue>()
            val sortParams = customFacetsMap["sort"]!!  // value of key "sort"
            // A value of "a,b" yields two facet values.
            val paramNames = sortParams.split(",")
            val collection = ArrayList<FacetValue>(paramNames.size)
            for (s in paramNames) {
                collection.add(FacetValue(value = s))
            }
            list.addAll(collection)
            val selectedValue = sorting["Value"]
            val valueIterator: Iterator<*> = list.iterator()
            var found: FacetValue? = null
            while (valueIterator.hasNext()) {
                val facetValue = valueIterator.next() as FacetValue
                if (facetValue.value == selectedValue) {
                    found = facetValue
                    break
                }
            }

            val value = found
            if (value != null) {
                // Only the first match is tagged; onInit reads this label to preselect the option.
                value.label = "SELECTED"
            }

            return FacetConfig(facetConfigProvider.context.getString(R.string.sort_by_title), FacetType.SORT_BY.type, FacetType.SORT_BY.type, FacetType.SORT_BY.type, sortOrder, list)
        }
    }

    var sortOption = SortOption.BEST_MATCH
        set(value) {
            if (field == value) {
                return
            }
            // Notifications fire only outside updating, once before the change and once after it.
            if (!isActive()) {
                notifyStateChanged()
            }

            if (value != SortOption.BEST_MATCH) {
                // The default option leaves the previous formatter in place.
                currentFormatter = if (value.isAscending) identityFormatter else descendingFormatter
            }

            field = value
            // Selects the item whose sort type matches the new option.
            val wasActive = isActive()
            for (item in items) {
                // Each item is selected with the facet marked active, so its propagateChange does
                // not call apply and re-enter this setter; the prior flag is then restored.
                setActive(true)
                // Items exist only for ascending options, so YEAR_DESC selects the item holding
                // "manufactureYear_asc" because both share a type.
                item.setSelected(value.type == unitKeyPrefix(item.value))
                setActive(wasActive)
            }

            updateActive()
            if (!isActive()) {
                notifyModifiedChanged()
            }
        }

    private fun updateActive() {
        // Modified exactly when the option is not the default.
        setModified(this.sortOption != SortOption.BEST_MATCH)
    }

    override fun getState(): SortState {
        if(isModified()) {
            return SortState(sortOption)
        }
        else {
            return defaultState
        }
    }

    override fun applyState(states: SortState) {
        // Suppresses setter notifications while the stored option is restored.
        updating = true
        sortOption = states.value
        updating = false
        updateActive()
    }

    override fun isActive(): Boolean {
        // The updating flag doubles as the owner's active flag.
        return updating
    }

    override fun setActive(active: Boolean) {
        updating = active
    }

    override fun apply(value: String, selected: Boolean) {
        // Unknown names fall back to the default option. When called from an item, the setter has
        // already notified, because the facet is not updating.
        sortOption = SortOption.fromParamName(value)
        updateActive()
        notifyModifiedChanged()
    }

    override fun onInit() {
        super.onInit()
        updating = true
        for (value in facetConfig.values) {
            // Config values that match no option add the default option.
            availableOptions.add(SortOption.fromParamName(value.value))
        }

        // Fixed display order; an option absent from the config gets no item, and only ascending
        // forms are listed.
        for (option in listOf(SortOption.BEST_MATCH,
            SortOption.USAGE_ASC,
            SortOption.YEAR_ASC,
            SortOption.DATE_ASC,
            SortOption.LOT_ASC
        )) {
            if (availableOptions.contains(option)) {
                val item = SelectableItem(this, formatLabel(option, this), option.paramName)
                // Selecting here does not call apply, because updating is true.
                item.setSelected((option.type == sortOption.type))
                items.add(item)
            }
        }
        // Picks the value tagged by buildSortConfig.
        val value = facetConfig.values.firstOrNull {it.label == "SELECTED"}
        if(value != null) {
            sortOption = SortOption.fromParamName(value.value)
        }

        updating = false
    }

    override fun deactivate() {
        // Only announces the state and leaves the option unchanged.
        notifyStateChanged()
    }

    override fun computeSelectionValue(): String? {
        if (!this.isModified()) {
            return null
        }
        // For example, DATE_DESC gives "eventDate_desc".
        return sortOption.paramName
    }

    override fun onReset() {
        // The formatter returns to ascending, and updating keeps the setter quiet, so only the
        // single modified notification below is sent.
        currentFormatter = identityFormatter
        updating = true
        sortOption = SortOption.BEST_MATCH
        setModified(false)
        notifyModifiedChanged()
        updating = false
    }
}
