/*
 * Resolves a facet's kind from its config's facetType and field strings, or from a numeric id, so
 * FacetFactory can choose the facet class. Each constant pairs a type string with that id.
 */
package app.facet

enum class FacetType(val type: String, val id: Int) {
  CHECKBOX("checkbox", 0x0),
  NESTED_CHECKBOX("nestedcheckbox", 0x1),
  SLIDER("slider", 0x2),
  LOT_NUMBER_SLIDER(FacetField.LOT_NUMBER.field, 0x3),
  SALE_NUMBER_CHECKBOX("sale_number_checkbox", 0x4),
  SERVICES(FacetField.SERVICES.field, 5),
  SERIAL_NUMBER(FacetField.SERIAL_NUMBER.field, 6),
  KEYWORDS(FacetField.KEYWORDS.field, 7),
  SORT_BY(FacetField.SORT_BY.field, 8),
  CATEGORY_NESTED_CHECKBOX(FacetField.CATEGORY.field, 9),
  REGION_NESTED_CHECKBOX(FacetField.REGION.field, 10),
  UNKNOWN("unknown", -0x1);

  companion object {

    /**
     * Keyed by each constant's type string, so a field-named type such as "sort" maps straight to
     * SORT_BY.
     */
    val typeMap: HashMap<String, FacetType> =
      HashMap<String, FacetType>().apply { FacetType.values().forEach { put(it.type, it) } }

    @JvmStatic
    fun parse(id: Int): FacetType {
      return fromId(id)
    }

    @JvmStatic
    fun parse(facetType: String, fieldType: String): FacetType {
      return fromTypeAndField(facetType, fieldType)
    }

    /**
     * Linear scan, so an id with no constant, such as 42, returns UNKNOWN.
     */
    fun fromId(id: Int): FacetType {
      for (type in FacetType.values()) {
        if (type.id == id) {
          return type
        }
      }

      return UNKNOWN
    }

    /**
     * Attempts to map the string value of the facet type and field name into
     * one of the enum options that represent the facet.
     */
    fun fromTypeAndField(facetType: String, fieldString: String): FacetType {
      // A "checkbox" type stays CHECKBOX unless the field is sale_no, and "slider" becomes
      // LOT_NUMBER_SLIDER only for lotNumberRange. "nestedcheckbox" needs category or region, else
      // it is UNKNOWN, and any other type string goes through typeMap or becomes UNKNOWN. Example:
      // ("checkbox", "sale_no") gives SALE_NUMBER_CHECKBOX.
      val field = FacetField.fromField(fieldString)
      var facet = CHECKBOX

      if (facetType == CHECKBOX.type) {
        when (field) {
          FacetField.SALE_NUMBER -> facet = SALE_NUMBER_CHECKBOX
          else -> {
          }
        }
      } else if (facetType == SLIDER.type) {
        when (field) {
          FacetField.LOT_NUMBER -> facet = LOT_NUMBER_SLIDER
          else -> facet = SLIDER
        }
      } else if (facetType == NESTED_CHECKBOX.type) {
        facet =
          when (field) {
            FacetField.CATEGORY -> FacetType.CATEGORY_NESTED_CHECKBOX
            FacetField.REGION -> FacetType.REGION_NESTED_CHECKBOX
            else -> UNKNOWN
          }
      } else {
        if (typeMap.containsKey(facetType)) {
          facet = typeMap.get(facetType)!!
        } else {
          facet = UNKNOWN
        }
      }
      return facet
    }

    @JvmStatic
    fun getId(facet: AbstractFacet<*>): Int {
      // Re-resolves from the facet's own config strings, so the id matches the type FacetFactory
      // used to build it.
      return FacetType.fromTypeAndField(facet.facetType, facet.fieldName).id
    }
  }
}
