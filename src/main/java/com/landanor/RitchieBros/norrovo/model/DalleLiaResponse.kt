package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

/**
 * Represents a collection of [DalleLia] records.
 */
class DalleLiaResponse(val priorityBids: List<DalleLia>) : JsonModel {
    /**
     * Equal when both lists hold equal DalleLia records in the same order, since List equality
     * compares element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DalleLiaResponse) return false

        if (priorityBids != other.priorityBids) return false

        return true
    }

    /**
     * Delegates to the list hash, which combines each element's hashCode.
     */
    override fun hashCode(): Int {
        return priorityBids.hashCode()
    }

    override fun toString(): String {
        return "DalleLiaResponse(priorityBids=$priorityBids)"
    }
}
