/*
 * Ties each custom facet to its raw key; toCustomFacet finds a constant by exact key and returns
 * null when none matches.
 */
package app.facet

enum class CustomFacetField(val value: String) {
    EEI_PUBLISH("eei_publish"),
    IS_IRONCLAD("is_ironclad"),
    EEI_WARRANTY_ELIGIBLE("eei_warranty_eligible"),
    IN_YARD("inyard"),
    SERIAL_NUMBER("serial_no"),
    KEYWORDS("keywords"),
    UNUSED("unused");

    companion object {
        @JvmStatic
        fun toCustomFacet(str: String): CustomFacetField? = entries
            .firstOrNull { it.value == str }
    }
}
