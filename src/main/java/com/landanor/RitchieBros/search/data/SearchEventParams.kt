/*
 * Carries two flags for an event search, with value equality, so two instances with the same flags
 * compare and hash alike.
 */
package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class SearchEventParams(
    private val splitByDay: Boolean = false,
    val includeLocationAggregations: Boolean = false
) : JsonModel {

    companion object {
        /**
         * Returns an instance with both flags false.
         */
        fun createDefault(): SearchEventParams = SearchEventParams()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SearchEventParams){
            return false
        }

        if (splitByDay != other.splitByDay) return false
        return includeLocationAggregations == other.includeLocationAggregations
    }

    /**
     * Combines the Boolean hashes of both flags; for both false, 31 * 1237 + 1237 gives 39584.
     */
    override fun hashCode(): Int {
        var result = splitByDay.hashCode()
        result = 31 * result + includeLocationAggregations.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchEventParams(splitByDay=$splitByDay, includeLocationAggregations=$includeLocationAggregations)"
    }

}
