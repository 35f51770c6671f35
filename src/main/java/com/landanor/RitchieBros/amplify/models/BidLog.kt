/*
 * Describes one bid log entry as an Amplify model with six optional fields, plus the query name, a
 * comma-separated field selection, and shared empty values to use in place of real data.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelConfig
import com.amplifyframework.core.model.annotations.ModelField

@ModelConfig(pluralName = "BidLog")
class BidLog(
    @ModelField(targetType = "String") val userId: String?,
    @ModelField(targetType = "Double") val bidAmount: Double?,
    @ModelField(targetType = "Double") val maxBidAmount: Double?,
    @ModelField(targetType = "Long") val creationDate: Long? = null,
    @ModelField(targetType = "String") val actionType: String? = null,
    @ModelField(targetType = "Int") val bidCount: Int? = null,
) : Model {
    /**
     * True only when all six fields are null, as in EMPTY_OBJECT; a BidLog with any single field
     * set, for example bidCount = 0, is not empty.
     */
    fun isEmpty(): Boolean = userId == null && bidAmount == null && maxBidAmount == null && creationDate == null &&
            actionType == null && bidCount == null

    companion object {
        const val OPERATION_NAME = "getBidLog"
        const val RESPONSE_KEYS = "userId, bidAmount, maxBidAmount, creationDate, actionType, bidCount"
        val EMPTY_OBJECT = BidLog(null, null, null, null, null, null)
        val EMPTY_LIST = arrayListOf<BidLog>()
    }
}
