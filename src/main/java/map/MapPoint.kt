package map

import java.io.Serializable

/**
 * One place on a map, with the title its marker shows.
 */
class MapPoint(val latitude: Double, val longitude: Double, val title: String?) : Serializable
