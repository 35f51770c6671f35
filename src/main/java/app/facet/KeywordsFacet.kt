/*
 * Keeps a free-text search keyword as a facet whose modified flag tracks whether the keyword is
 * non-blank. Setting keyword directly announces state and modified changes. applyState and onReset
 * raise suppressNotify so that restoring or clearing the value stays quiet, except for what
 * onReset sends itself. The companion builds the facet's config and reads a keyword out of a
 * custom-facet map.
 */
package app.facet

import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig

class KeywordsFacet(
    manager: FacetManager,
    strategy: FacetStrategy,
    facetData: FacetConfig
) : AbstractFacet<KeywordsFacet.KeywordState>(manager, strategy, facetData) {

    companion object {
        // Config for the keyword facet, sorted ahead of all given facets
        fun createLeadingConfig(rawFacets: List<FacetConfig>): FacetConfig  {
            // rawFacets must be non-empty, or the !! throws; with sort orders 3, 1 and 5, the
            // keyword facet gets 0 and sorts first.
            val sortOrder = rawFacets.minByOrNull { it.sortOrder }!!.sortOrder
            return FacetConfig(
                field = FacetType.KEYWORDS.type,
                name = FacetType.KEYWORDS.type,
                facetType = FacetType.KEYWORDS.type,
                paramName = FacetType.KEYWORDS.type,
                sortOrder = sortOrder -1,
                values =  mutableListOf()
            )
        }

        /**
         * A missing key and a null entry both give an empty keyword.
         */
        fun valueFrom(customFacetsMap: HashMap<String, String?>) = KeywordState(customFacetsMap[key] ?: "")

        val key: String = CustomFacetField.KEYWORDS.value

        /**
         * An entry holding a null or empty string counts as no keyword.
         */
        fun hasKeyword(customFacetsSet: HashMap<String, String?>) = customFacetsSet.containsKey(key) && !customFacetsSet[key].isNullOrEmpty()

        private val EMPTY_STATE = KeywordState("")
    }

    var keyword: String = ""
        set(value) {
            field = value
            updateEnabled()
            // Listeners are told of the state change after the new value is stored, so they see the
            // new keyword.
            if (!suppressNotify) {
                notifyStateChanged()
                notifyModifiedChanged()
            }
        }

    private var suppressNotify = false

    /**
     * A blank keyword, such as only spaces, yields the shared EMPTY_STATE rather than a new state.
     */
    override fun getState() = if (isModified()) KeywordState(keyword) else EMPTY_STATE

    override fun applyState(states: KeywordState) {
        suppressNotify = true
        keyword = states.value
        suppressNotify = false
        updateEnabled()
    }

    private fun updateEnabled() {
        setModified(keyword.isNotBlank())
    }

    override fun addToParams(params: MutableMap<String, String>) {}

    override fun computeSelectionValue(): String? {
        return if (isModified()) keyword else null
    }

    override fun onReset() {
        suppressNotify = true
        keyword = ""
        // Only the modified change is announced, and no state-changed notification is sent on
        // reset.
        setModified(false)
        notifyModifiedChanged()
        suppressNotify = false
    }

    class KeywordState(val value: String) : FacetState(value.isNotBlank())
}
