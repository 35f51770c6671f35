/*
 * Holds an auction's id, location, start date and optional event timestamp as a value object.
 * Equality and hashing both cover all four fields, so equal instances collide in hash-based
 * collections as they should.
 */
package app.facet

import com.landanor.database.Timestamp
import java.util.Calendar

class SaleNumberAuction(
    private val id: String,
    val location: String,
    val startDate: Calendar,
    val eventTimeStamp: Timestamp?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other !is SaleNumberAuction)) return false

        if (id != other.id) return false
        if (location != other.location) return false
        if (startDate != other.startDate) return false
        if (eventTimeStamp != other.eventTimeStamp) return false

        return true
    }

    /**
     * Combines the field hashes with the usual multiplier of 31, in the same field order that
     * equals checks. A null timestamp contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + (eventTimeStamp?.hashCode() ?: 0)
        return result
    }

    /**
     * Includes the private id, so two unequal instances always print differently.
     */
    override fun toString(): String {
        return "SaleNumberAuction(id=$id, location=$location, startDate=$startDate, eventTimeStamp=$eventTimeStamp)"
    }
}
