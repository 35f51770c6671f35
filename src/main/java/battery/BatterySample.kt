/*
 * Holds one battery level reading and orders it against other readings by its capture time.
 */
package battery

import java.util.Date

internal class BatterySample(private val date: Date, val level: Float) : Comparable<BatterySample> {
    override fun compareTo(other: BatterySample): Int {
        return date.compareTo(other.date)
    }
}
