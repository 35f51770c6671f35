/*
 * Holds a free-text term as a facet whose modified flag follows whether the term is non-blank.
 * Assigning searchTerm directly refreshes that flag and notifies listeners of both state and
 * modified changes. applyState and onReset raise the private updating flag first, so the setter
 * skips those notifications while they run. The companion reads the term from a custom-facets map
 * under the serial-number key, strips characters other than ASCII letters, digits and hyphens, and
 * builds a serial-number facet config placed after every existing facet.
 */
package app.facet

import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig
import com.landanor.RitchieBros.api.datamodel.hawk.FacetValue

class SearchTermFacet(
        manager: FacetManager,
        strategy: FacetStrategy,
        facetData: FacetConfig
) : AbstractFacet<SearchTermFacet.SearchTermState>(manager, strategy, facetData) {

    class SearchTermState(val value: String) : FacetState(value.isNotBlank())

    private var updating = false

    /**
     * An inactive facet always yields the shared emptyState instance, so a blank term and a reset
     * facet report the same state object.
     */
    override fun getState(): SearchTermState = if (isModified()) SearchTermState(searchTerm) else emptyState

    override fun applyState(states: SearchTermState) {
            // With updating raised, the setter still refreshes the flag but stays silent, so
            // restoring a state fires no listener callbacks.
            updating = true
            searchTerm = states.value
            updating = false

            refreshActive()
        }

    private fun refreshActive() {
        val active = searchTerm.isNotBlank()
        setModified(active)
    }

    var searchTerm: String = ""
        set(value) {
            // An unchanged term returns early, so assigning the same text twice neither refreshes
            // the flag nor notifies anyone.
            if (field == value) {
                return
            }
            field = value

            refreshActive()

            if (!updating) {
                // Fires once the term and its modified flag are set, so the search the listeners
                // run carries the new term.
                notifyStateChanged()
                notifyModifiedChanged()
            }
        }

    /**
     * Null whenever the term is blank, because modified is true only for a non-blank term.
     */
    override fun computeSelectionValue(): String? = if (isModified()) searchTerm else null

    override fun onReset() {
        // The setter runs silently here, so this method sends the modified notification itself; no
        // state-changed notification is sent on reset.
        updating = true
        searchTerm = ""
        setModified(false)
        notifyModifiedChanged()
        updating = false
    }

    companion object {
        private val sanitizePattern: Regex = "[^A-Za-z0-9-]".toRegex()

        private val emptyState = SearchTermState("")

        fun stateFrom(customFacetsMap: HashMap<String, String?>): SearchTermState {
            // A missing key and a key mapped to null both give an empty, and so inactive, state.
            return SearchTermState(customFacetsMap[CustomFacetField.SERIAL_NUMBER.value] ?: "")
        }

        /**
         * Use this to remove any "illegal" characters if the user has entered some
         */
        fun sanitize(input: String): String {
            // Input with nothing to strip is returned as it is; otherwise every disallowed
            // character is removed, e.g. "AB-12 x" becomes "AB-12x".
            return if (sanitizePattern.containsMatchIn(input)) {
                sanitizePattern.replace(input, "")
            } else input
        }

        fun hasSerialNumber(customFacetsSet: HashMap<String, String?>): Boolean =
                customFacetsSet.containsKey(CustomFacetField.SERIAL_NUMBER.value)

        fun createConfig(rawFacets: List<FacetConfig>, facetConfigProvider: FacetConfigProvider): FacetConfig {
            // Throws when rawFacets is empty; otherwise the new facet sorts 10 past the highest,
            // e.g. a highest sortOrder of 40 gives 50.
            val sortOrder = rawFacets.maxByOrNull { it.sortOrder }!!.sortOrder + 10
            return FacetConfig(
                    name = facetConfigProvider.context.getString(R.string.searchables_serialNumber),
                    sortOrder = sortOrder,
                    facetType = FacetType.SERIAL_NUMBER.type,
                    paramName = FacetType.SERIAL_NUMBER.type,
                    field = FacetType.SERIAL_NUMBER.type,
                    values = ArrayList<FacetValue>()
            )
        }
    }
}
