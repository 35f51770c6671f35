/*
 * Shows a whitelist of custom-facet fields as a multi-select checkbox facet. Each checked item
 * becomes its own request parameter set to "true", so no single selection value exists and
 * computeSelectionValue throws. The companion derives the initial selection from a custom-facets
 * map, tests whether any whitelisted field is present, and builds the config. That config's items
 * are the whitelisted fields found in the map, each labelled from a string resource, and the facet
 * is placed just before the serial-number facet.
 */
package app.facet

import app.di.AppConfig
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig
import com.landanor.RitchieBros.api.datamodel.hawk.FacetValue

class ServicesCheckboxFacet(
        manager: FacetManager,
        strategy: FacetStrategy,
        facetData: FacetConfig,
        title: String
) : MultiSelectFacet(manager, strategy, facetData, title), FacetOwner {

    override fun addToParams(params: MutableMap<String, String>) {
        // An unmodified facet adds no parameters at all, even if items report being selected.
        if (!isModified()) {
            return
        }

        getItems().filter { it.isSelected() }.forEach {
            // The item value is the parameter name, e.g. a checked "inyard" item adds
            // params["inyard"] = "true".
            params[it.value] = "true"
        }
    }

    /**
     * Throws IllegalStateException on every call; this facet's selection reaches the request only
     * through addToParams.
     */
    override fun computeSelectionValue(): String? =
        throw IllegalStateException("BuyServicesCheckboxFacet.getSearchTerm() shouldn't be called, ever")

    companion object {

        fun getWhitelist(): Set<CustomFacetField> {
            // Parsed again through AppConfig.parseCustomFacets each time the whitelist is needed.
            return AppConfig.parseCustomFacets("eei_warranty_eligible,inyard,is_ironclad,unused")
        }

        fun createState(customFacetsMap: HashMap<String, String?>): SelectionState {
            // A field counts as checked only when its key is present with a non-null value; a key
            // mapped to null still gets an item in createConfig but starts unchecked.
            return getWhitelist()
                    .filter { customFacetsMap.containsKey(it.value) }
                    .filter { customFacetsMap[it.value] != null }
                    .map { it.value }.toSet().let { SelectionState(it) }
        }

        fun containsAnyWhitelisted(customFacetsSet: HashMap<String, String?>): Boolean =
                getWhitelist().any { customFacetsSet.containsKey(it.value) }

        fun createConfig(rawFacets: List<FacetConfig>, customFacetsMap: HashMap<String, String?>, facetConfigProvider: FacetConfigProvider): FacetConfig {
            val sortedFacets = rawFacets.sortedBy { it.sortOrder }
            // One below the serial-number facet if there is one, e.g. 50 gives 49; otherwise one
            // past the highest, e.g. 30 gives 31; with no facets, 100.
            val sortOrder = sortedFacets.find { it.field == FacetField.SERIAL_NUMBER.field }?.sortOrder?.minus(1)
                    ?: if (sortedFacets.isNotEmpty()) sortedFacets.last().sortOrder + 1 else 100
            val items = ArrayList<FacetValue>()
            getWhitelist().filter { customFacetsMap.containsKey(it.value) }.forEach {
                items.add(FacetValue(
                        label = facetConfigProvider.context.getString(
                                when (it.value) {
                                    // A field missing from this mapping is labelled with the
                                    // error_server string.
                                    CustomFacetField.EEI_PUBLISH.value -> R.string.applianceHostReinstatement
                                    CustomFacetField.EEI_WARRANTY_ELIGIBLE.value -> R.string.equipmentOntrackEligible
                                    CustomFacetField.IN_YARD.value -> R.string.inyardFacet
                                    CustomFacetField.IS_IRONCLAD.value -> R.string.ironcladFacet
                                    CustomFacetField.UNUSED.value -> R.string.unusedFacet
                                    else -> R.string.error_server
                                }
                        ),
                        value = it.value
                ))
            }
            // Order items by the declaration order of their custom facet field
            items.sortBy { item -> CustomFacetField.values().first { it.value == item.value }.ordinal }
            // The services type string serves as facet type, parameter name and field alike.
            return FacetConfig(
                    name = facetConfigProvider.context.getString(R.string.value_services),
                    sortOrder = sortOrder,
                    facetType = FacetType.SERVICES.type,
                    paramName = FacetType.SERVICES.type,
                    field = FacetType.SERVICES.type,
                    values = items
            )
        }
    }
}
