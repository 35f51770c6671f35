package geolocation

import com.landanor.RitchieBros.api.datamodel.hawk.RegionTree

/**
 * The region tree cached for the device's position and locale.
 */
data class Geolocation(
    val regionTrees: List<RegionTree>,
    val latitude: Double,
    val longitude: Double,
    val locale: String
)
