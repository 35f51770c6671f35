/*
 * Holds an all-optional, Serializable location: coordinates plus street, city and postal code.
 */
package search

import java.io.Serializable

class Location2(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val street : String? = null,
    val city : String? = null,
    val postalCode : String? = null
) : Serializable
