/*
 * Bundles a Location2 with an optional query text and an optional include-all flag.
 */
package search

class SearchAddressRequest(
    val address: Location2,
    val query: String? = null,
    val includeAll: Boolean? = null
)
