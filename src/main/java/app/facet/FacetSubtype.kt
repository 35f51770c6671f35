package app.facet

/**
 * Some Facet types have an extended subtype, which changes the Facet from the standard Facet behavior to one with
 * different or more complex operations available.
 */
enum class FacetSubtype {
  SUBTYPE_SORT_BY,
  SUBTYPE_STANDARD;

  companion object {

    /**
     * Only the sort field maps to SUBTYPE_SORT_BY; every other field, including unknown ones, is
     * standard. parse takes a field name, not a subtype name.
     */
    fun fromField(field: String): FacetSubtype =
      when (field) {
        FacetField.SORT_BY.field -> FacetSubtype.SUBTYPE_SORT_BY
        else -> FacetSubtype.SUBTYPE_STANDARD
      }

    /* Parses and returns the FacetSubtype from the given string. */
    @JvmStatic
    fun parse(subtype: String) = fromField(subtype)
  }
}
