/*
 * Builds the concrete facet for one FacetConfig: it localizes the display name, picks a strategy
 * from the field's subtype, and then picks a facet class from the type resolved from facetType and
 * field. The sort field gets its own SortByStrategy, which keeps the sort option in step with the
 * lot-number and sale-number facets. Every other facet shares a single NoOpStrategy instance.
 */
package app.facet

import app.facet.FacetSubtype.SUBTYPE_SORT_BY
import app.facet.FacetSubtype.SUBTYPE_STANDARD
import app.facet.FacetType.CATEGORY_NESTED_CHECKBOX
import app.facet.FacetType.CHECKBOX
import app.facet.FacetType.KEYWORDS
import app.facet.FacetType.LOT_NUMBER_SLIDER
import app.facet.FacetType.REGION_NESTED_CHECKBOX
import app.facet.FacetType.SALE_NUMBER_CHECKBOX
import app.facet.FacetType.SERIAL_NUMBER
import app.facet.FacetType.SERVICES
import app.facet.FacetType.SLIDER
import app.facet.FacetType.SORT_BY
import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig

object FacetFactory {
  fun create(
    facetManager: FacetManager,
    facetConfig: FacetConfig,
    facetConfigProvider: FacetConfigProvider
  ): AbstractFacet<*> {
    val name = facetConfigProvider.localizer.format(facetConfig.field, facetConfig.name)
    val subtype = FacetSubtype.fromField(facetConfig.field)
    // Each sort facet gets a new SortByStrategy because it carries its own sortedByLotNumber flag,
    // while the standard strategy instance is reused.
    val strategy = when (subtype) {
      SUBTYPE_STANDARD -> standardStrategy
      SUBTYPE_SORT_BY -> SortByStrategy()
    }
    // UNKNOWN falls to PlaceholderFacet, which FacetManager.setFacets leaves out of its ordered
    // facet list. Example: type "slider" with field "lotNumberRange" resolves to LOT_NUMBER_SLIDER
    // and yields a RangeFacet.
    when (FacetType.fromTypeAndField(facetConfig.facetType, facetConfig.field)) {
      SLIDER ->
        return SliderFacet(
          facetManager,
          strategy,
          facetConfig,
          name,
          FacetUnitProvider.unitsFor(
            facetConfigProvider.context,
            FacetField.fromField(facetConfig.field))
        )
      CHECKBOX -> return MultiSelectFacet(facetManager, strategy, facetConfig, name)
      LOT_NUMBER_SLIDER ->
        return RangeFacet(facetManager, strategy, facetConfig, name,
          FacetUnitProvider.unitsFor(
            facetConfigProvider.context,
            FacetField.fromField(facetConfig.field)))
      SERVICES -> return ServicesCheckboxFacet(facetManager, strategy, facetConfig, name)
      SERIAL_NUMBER -> return SearchTermFacet(facetManager, strategy, facetConfig)
      KEYWORDS -> return KeywordsFacet(facetManager, strategy, facetConfig)
      SALE_NUMBER_CHECKBOX -> return FacetGroup(facetManager, strategy, facetConfig, name)
      CATEGORY_NESTED_CHECKBOX ->
        return FacetTree(facetManager, strategy, facetConfig, facetConfigProvider)
      REGION_NESTED_CHECKBOX -> return RegionNestedCheckboxFacet(
        facetManager, strategy, facetConfig, facetConfigProvider).apply { title = name }
      SORT_BY -> return SortFacet(facetManager, strategy, facetConfig, name,
        facetConfigProvider.sortProvider)
      else -> return PlaceholderFacet(facetManager, strategy, facetConfig)
    }
  }

  private val standardStrategy = NoOpStrategy()

  private class SortByStrategy : NoOpStrategy() {
    private var sortedByLotNumber: Boolean = false

    // Records whether the sort type equals SortOption.getLotType() while the lot-number facet is
    // modified. It runs at registration and after FacetManager applies or restores states.
    override fun onUpdate(owner: AbstractFacet<*>) {
      owner as SortFacet
      this.sortedByLotNumber = isBestMatchSort(owner) && owner.manager.isFacetModified(
          FacetField.LOT_NUMBER)
    }

    // Reached through FacetManager.notifyFacetModified with the changed facet's field and modified
    // flag.
    override fun onFieldChanged(owner: AbstractFacet<*>, field: String, value: Boolean) {
      owner as SortFacet

      when (FacetField.fromField(field)) {
        FacetField.LOT_NUMBER -> {
          // If the lot-number filter is cleared while sorting by the lot type, the sort falls back
          // to BEST_MATCH.
          if (!value && isBestMatchSort(owner)) {
            owner.sortOption = SortOption.BEST_MATCH
          }
        }
        FacetField.SALE_NUMBER -> {
          // A sale-number change undoes a lot sort recorded by onUpdate only once lot number is
          // unmodified, and clearing the flag makes this happen once.
          if (this.sortedByLotNumber && isBestMatchSort(owner) && !owner.manager.isFacetModified(
              FacetField.LOT_NUMBER)) {
            owner.sortOption = SortOption.BEST_MATCH
            this.sortedByLotNumber = false
          }
        }
        else -> {
        }
      }

    }

    override fun onRegister(owner: AbstractFacet<*>) = onUpdate(owner)

    private fun isBestMatchSort(sortFacet: SortFacet): Boolean {
      return sortFacet.sortOption.type == SortOption.getLotType()
    }
  }
}
