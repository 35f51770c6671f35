package app.map

import map.MapPoint
import java.io.Serializable

/**
 * The places a map screen marks, in order; the first one is centred.
 */
class MapData(val points: List<MapPoint>) : Serializable
